/*
 * Reads the feature switches, guide URL and folder list from app resources when getConfig builds a
 * new instance, so each instance keeps the values read at construction. The VIP check goes to the
 * payment SDK. The free export count lives in private SharedPreferences reached through
 * AppContext, so those static methods need the application context to be set first.
 */
package app.dratelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.xvx.sdk.payment.utils.PayUtils;

/**
 * The app settings from res/values/settings.xml, the VIP state from the billing service and the
 * stored count of free VIP exports.
 */
public class AppConfig2 {
    private static final String PREFS = "app_config";
    private static final String KEY_FREE_EXPORTS = "free_export_count";

    private final boolean paySwitch;
    private final boolean douyinSwitch;
    private final String guiderUrl;
    private final String douyinPaths;

    private AppConfig2(Resources res) {
        paySwitch = res.getBoolean(R.bool.pay_switch);
        douyinSwitch = res.getBoolean(R.bool.douyin_switch);
        guiderUrl = res.getString(R.string.guider_url);
        douyinPaths = res.getString(R.string.douyin_paths);
    }

    public static AppConfig2 getConfig(Context context) {
        return new AppConfig2(context.getResources());
    }

    public boolean isPaySwitch() {
        return paySwitch;
    }

    public boolean isDouyinSwitch() {
        return douyinSwitch;
    }

    public String getGuider_url() {
        return guiderUrl;
    }

    /** Folders under external storage, joined by ",". */
    public String getDouyinPaths() {
        return douyinPaths;
    }

    public static boolean isVip(Context context) {
        return PayUtils.isVip(context);
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Free VIP exports left; starts at the settings' free_export_count. */
    public static int getFreeExportCount() {
        // Until the first decrease writes a value, the resource default is returned: a default of
        // 3 reads 3, and after one decrease the stored 2 is read.
        return prefs().getInt(KEY_FREE_EXPORTS, AppContext.getContext().getResources().getInteger(R.integer.free_export_count));
    }

    /** Uses up one free VIP export; the count stops at 0. */
    public static void decreaseFreeExportCount() {
        // A read-modify-write saved with apply; at 0 it writes 0 again instead of going negative.
        prefs().edit().putInt(KEY_FREE_EXPORTS, Math.max(0, getFreeExportCount() - 1)).apply();
    }
}
