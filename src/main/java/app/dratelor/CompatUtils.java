/*
 * Chooses behaviour by platform API level at run time. postOnNextFrame runs a task on the view's
 * next animation frame on Jelly Bean and later, and after a fixed delay on older versions.
 * getHighByte returns bits 8 to 15 of an int, and its two branches compute the same value.
 */
package app.dratelor;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * A convenience class for utilities related to platform compatibility.
 */
public class CompatUtils {
  public static void postOnNextFrame(View v, Runnable r) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      postOnAnimationCompat(v, r);
    } else {
      // Roughly one frame at 60 fps.
      v.postDelayed(r, /*delayMills=*/ 16);
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static void postOnAnimationCompat(View v, Runnable r) {
    v.postOnAnimation(r);
  }

  public static int getHighByte(int i) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return getHighByteApi11(i);
    } else {
      return getHighByteLegacy(i);
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static int getHighByteApi11(int i) {
    // For example, 0x1234 masked with 0xff00 gives 0x1200, and shifting right by 8 gives 0x12; the
    // mask keeps the result in 0 to 255 even when i is negative.
    return (i & 0x0000ff00) >> 8;
  }

  @TargetApi(Build.VERSION_CODES.ECLAIR)
  private static int getHighByteLegacy(int i) {
    return (i & 0x0000ff00) >> 8;
  }
}
