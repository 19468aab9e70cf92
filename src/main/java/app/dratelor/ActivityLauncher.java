/*
 * Thin wrapper that starts an activity for a result from the given activity.
 */
package app.dratelor;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
