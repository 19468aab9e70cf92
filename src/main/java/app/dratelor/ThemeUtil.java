/*
 * Sets the status bar colour from a colour resource on API 21 and later; older versions are left
 * unchanged.
 */
package app.dratelor;

import android.app.Activity;
import android.os.Build;

public class ThemeUtil {

    /** Colours the status bar with the colour resource (API 21 and later). */
    public static void setPrimaryColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
