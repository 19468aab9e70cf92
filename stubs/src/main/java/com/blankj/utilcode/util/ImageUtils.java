// Stand-in for blankj utilcode's ImageUtils (com.blankj.utilcode.util.ImageUtils): scale only.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public class ImageUtils {
    /**
     * Scales src to width x height; with recycle, src is recycled when a new bitmap was made.
     */
    public static Bitmap scale(Bitmap src, int width, int height, boolean recycle) {
        // A null src throws here, whereas blankj returns null.
        Bitmap ret = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycle && ret != src) {
            src.recycle();
        }
        return ret;
    }
}
