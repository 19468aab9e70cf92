/*
 * Hands out the application context held in the static field of MyApp.
 */
package app.dratelor;

import android.content.Context;

import com.daltero.dratelor.MyApp;

public class AppContext {

    public static Context getContext() {
        return MyApp.appContext;
    }
}
