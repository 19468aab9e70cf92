/*
 * Debounces clicks with one static timestamp shared by all callers, so a click on one button can
 * mark a click on another as fast; the first call is never fast.
 */
package app.dratelor;

import android.os.SystemClock;

public class ClickUtils {
    private static long lastClick;

    /** True when the previous call was less than interval ms ago. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < interval;
        lastClick = now;
        return fast;
    }
}
