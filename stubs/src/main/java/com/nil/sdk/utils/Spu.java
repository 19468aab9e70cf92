// Stand-in for the nil SDK's stored switches (com.nil.sdk.utils.Spu): no per-tag log switch is
// stored here, so tag logging is off.
package com.nil.sdk.utils;

public class Spu {
    public static boolean isLogEnabled(String tag) {
        return false;
    }
}
