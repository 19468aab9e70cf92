/*
 * Reports whether a network is usable, falling back to a configured string when the app lacks
 * permission to query connectivity, and logs the answer when logging is enabled for this class's
 * tag.
 */
package app.dratelor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nil.sdk.utils.Spu;

public class NetworkUtils {
    private static final String TAG = "\u5cb2\u8616\u8cf6\u8d57\u8bcc\u51d8";

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        boolean hasPermission = PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.ACCESS_NETWORK_STATE});
        // Without ACCESS_NETWORK_STATE the ConnectivityManager can't be queried, so the result
        // comes from the NetworkStateKey resource string turned into a boolean.
        if (!hasPermission) {
            String key = "NetworkStateKey";
            String value = ResourceStrings.getString(key);
            result = StringUtils.toBoolean(value);
        } else {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo info = connMgr.getActiveNetworkInfo();
                    // A null context, a missing service or no active network all leave the result
                    // false.
                    result = info != null && info.isAvailable();
                }
            }
        }
        if (Spu.isLogEnabled(TAG)) {
            LogUtil.log(TAG, new Object[]{"isNetworkAvailable==" + result});
        }
        return result;
    }

}
