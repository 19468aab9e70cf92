/*
 * Converts dp to whole pixels with the system display density, rounding to the nearest pixel.
 */
package app.dratelor;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
