/*
 * Keeps one long under a single key in a private preferences file; getSize reads it and setSize
 * writes it.
 */
package app.dratelor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored size filter of the video list: smaller files are not listed.
 */
public class SizeFilterPrefs {
    private static final String KEY = "size_filter";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("size_filter", Context.MODE_PRIVATE);
    }

    /** In bytes; 51200 (50 KB) until set. */
    public static long getSize() {
        return prefs().getLong(KEY, 51200L);
    }

    public static void setSize(long size) {
        // apply writes to disk in the background, but getSize sees the new value at once.
        prefs().edit().putLong(KEY, size).apply();
    }
}
