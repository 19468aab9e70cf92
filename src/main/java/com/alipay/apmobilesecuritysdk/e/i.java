/*
 * Holds five token strings and a string cache keyed by "apdidTokenCache" plus an id, all in static
 * fields shared by every caller. Values arrive either from a b or c object through the a overloads
 * or one at a time through the single-argument setters, and g() packs the five fields into a new
 * c. a(Context, String) decides whether a stored timestamp is still fresh, and h() wipes
 * everything back to empty strings.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.HashMap;
import java.util.Map;

import app.dratelor.ValueChecker;

/**
 * In-memory token values and a keyed token cache.
 */
public final class i {
    public static String a = "";
    public static String b = "";
    public static String c = "";
    public static String d = "";
    public static String e = "";
    public static Map<String, String> f = new HashMap<>();

    /**
     * Returns the cached value for the id only when it is present and ValueChecker.isValid accepts
     * it; in every other case the result is an empty string.
     */
    public static synchronized String a(String id) {
        String cacheKey = "apdidTokenCache" + id;
        if(f.containsKey(cacheKey)) {
            String cached = f.get(cacheKey);
            if(ValueChecker.isValid(cached)) {
                return cached;
            }
        }

        return "";
    }

    public static synchronized void a() {
    }

    /**
     * Copies only a, b and c; d and e keep their previous values.
     */
    public static synchronized void a(b info) {
        if(info != null) {
            a = info.a;
            b = info.b;
            c = info.c;
        }

    }

    public static synchronized void a(c info) {
        if(info != null) {
            a = info.a;
            b = info.b;
            d = info.d;
            e = info.e;
            c = info.c;
        }

    }

    public static synchronized void a(String id, String value) {
        String cacheKey = "apdidTokenCache" + id;
        if(f.containsKey(cacheKey)) {
            f.remove(cacheKey);
        }

        f.put(cacheKey, value);
    }

    /**
     * True when the stored timestamp lies within the validity period of now in either direction,
     * because the difference is taken as an absolute value. With the one-day default, a timestamp
     * 23 hours old or 23 hours ahead passes, and one 25 hours old fails. Any failure while reading
     * the timestamp is logged and gives false.
     */
    public static synchronized boolean a(Context context, String id) {
        long validPeriod;
        try {
            validPeriod = h.a(context);
            if(validPeriod < 0L) {
                // default validity: one day
                validPeriod = DateUtils.DAY_IN_MILLIS;
            }
        } catch (Throwable t) {
            validPeriod = DateUtils.DAY_IN_MILLIS;
        }

        try {
            long timestamp = h.h(context, id);
            if(Math.abs(System.currentTimeMillis() - timestamp) < validPeriod) {
                return true;
            }
        } catch (Throwable t) {
            com.alipay.apmobilesecuritysdk.c.a.a(t);
        }

        return false;
    }

    public static synchronized String b() {
        return a;
    }

    public static void b(String value) {
        a = value;
    }

    public static synchronized String c() {
        return b;
    }

    public static void c(String value) {
        b = value;
    }

    public static synchronized String d() {
        return d;
    }

    /**
     * Writes field c, the one read by f(); in the same way e(String) writes d and f(String) writes
     * e.
     */
    public static void d(String value) {
        c = value;
    }

    public static synchronized String e() {
        return e;
    }

    public static void e(String value) {
        d = value;
    }

    public static synchronized String f() {
        return c;
    }

    public static void f(String value) {
        e = value;
    }

    /**
     * Snapshot in constructor order a, b, c, d, e.
     */
    public static synchronized c g() {
        return new c(a, b, c, d, e);
    }

    public static void h() {
        f.clear();
        a = "";
        b = "";
        d = "";
        e = "";
        c = "";
    }
}
