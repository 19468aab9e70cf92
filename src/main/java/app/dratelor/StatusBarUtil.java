/*
 * Adjusts the status bar: its icon contrast on API 23 and later, and its height read from a
 * framework dimension.
 */
package app.dratelor;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /** Dark status bar icons for a light bar (API 23 and later), or light icons. */
    public static void setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current flags so other system UI flags stay; only the light-bar bit
            // is set or cleared, and below API 23 nothing changes.
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** In pixels; 0 when the system does not say. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looked up by name in the framework's own resources; an unknown name gives id 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
