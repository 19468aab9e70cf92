// Stand-in for the nil SDK's remote switches (com.nil.vvv.utils.AdSwitchUtils): fixed local values,
// no remote config; the ad sources are off.
package com.nil.vvv.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.regex.Pattern;

public class AdSwitchUtils {

    public static class Switch {
        public boolean flag;

        Switch(boolean flag) {
            this.flag = flag;
        }
    }

    public static class Value {
        public String value;

        Value(String value) {
            this.value = value;
        }
    }

    public static class Sws {
        /** Play videos inside the app. */
        public static final Switch C13 = new Switch(true);
        /** Offer the reward-video route for VIP exports. */
        public static final Switch Jlsp = new Switch(true);
    }

    public static class Ads {
        public static final Switch Csj = new Switch(false);
        public static final Switch Qq = new Switch(false);
    }

    public static class Vs {
        /** Empty: the callers' default keywords apply. */
        public static final Value kw_list = new Value("");
    }

    /**
     * Splits value by the separator into at most max entries; an empty value gives the defaults.
     */
    public static String[] getConfigArray(String value, String separator, String[] defaults, int max) {
        if (TextUtils.isEmpty(value)) {
            return defaults;
        }
        String[] parts = value.split(Pattern.quote(separator));
        return parts.length > max ? Arrays.copyOf(parts, max) : parts;
    }

    public static void logEvent(Context context, String event) {
        Log.i("AdSwitchUtils", event);
    }
}
