/*
 * Answers whether the app holds runtime permissions, mapping the all-files permission to what each
 * Android version checks: the storage manager state from API 30, the write permission before that.
 * hasPermission supplies the app context. canAccessStorage picks the permission set by version and
 * goes through the same check. The splash ad switch is read from AdSwitchUtils flags.
 */
package app.dratelor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.nil.vvv.utils.AdSwitchUtils;

public class PermissionUtils {

    /**
     * All-files access is Environment.isExternalStorageManager(..) of the primary storage from API 30;
     * before that it is the write-storage permission. Other permissions are checked as they are. A null context has none.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        // Stops at the first missing permission; an empty array counts as all held.
        for (String p : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From API 30 the all-files grant is checked as the storage manager state
                    // instead of through checkSelfPermission, so the loop skips to the next
                    // permission.
                    if (!Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
                        return false;
                    }
                    continue;
                }
                // Before API 30 there is no all-files grant, so the write permission is checked in
                // its place.
                p = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(String permission) {
        return hasPermissions(AppContext.getContext(), new String[]{permission});
    }

    /** All-files access on API 30 and later, else read and write storage. */
    public static boolean canAccessStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return hasPermissions(context, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE});
        }
        return hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /** True when a splash ad source is switched on. */
    public static boolean isSplashAdEnabled() {
        // Either source's static flag is enough.
        return AdSwitchUtils.Ads.Csj.flag || AdSwitchUtils.Ads.Qq.flag;
    }
}
