/*
 * Fetches string resources either by name, through a runtime lookup in the app's package, or by id
 * from a given context.
 */
package app.dratelor;

import android.content.Context;

public class ResourceStrings {

    /**
     * The app's string resource with this name, or null when there is none.
     */
    public static String getString(String name) {
        Context context = AppContext.getContext();
        // getIdentifier returns 0 for an unknown name, which becomes null below.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
