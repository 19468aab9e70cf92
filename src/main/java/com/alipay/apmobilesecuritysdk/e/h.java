/*
 * Reads token settings from one private preferences file: a single validity period, and one
 * timestamp per id.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored token settings.
 */
public final class h {
    static final String PREFS = "apdid_token_settings";
    static final String VALID_PERIOD = "validPeriod";
    /**
     * The prefix is joined with the id, so each id has its own key, e.g. id "x" reads
     * "timestamp_x".
     */
    static final String TIMESTAMP = "timestamp_";

    private h() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stored validity period of a token in ms; -1 when none is stored.
     */
    public static long a(Context context) {
        // Shares the file with h(..), so both values live under PREFS.
        return prefs(context).getLong(VALID_PERIOD, -1L);
    }

    /**
     * Stored timestamp in ms of the token of id; 0 when none is stored.
     */
    public static long h(Context context, String id) {
        return prefs(context).getLong(TIMESTAMP + id, 0L);
    }
}
