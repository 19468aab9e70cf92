/*
 * Logs a throwable as a warning under a fixed tag and never rethrows it.
 */
package com.alipay.apmobilesecuritysdk.c;

import android.util.Log;

/**
 * Reports failures of the security SDK.
 */
public final class a {

    private a() {
    }

    public static void a(Throwable t) {
        Log.w("apmobilesecuritysdk", t);
    }
}
