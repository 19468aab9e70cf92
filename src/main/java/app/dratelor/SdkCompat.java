package app.dratelor;

import android.content.Context;
import android.os.Build;

/**
 * Creates the implementation that fits the running Android SDK version.
 */
public abstract class SdkCompat {

    /**
     * @param context Context passed to the created implementation.
     * @return The {@link SdkCompat} for the running Android SDK version.
     */
    public static SdkCompat create(Context context) {
        // API 1–8 get LegacySdkCompat, 9–13 MidSdkCompat, and 14 and above ModernSdkCompat; e.g.
        // API 10 yields MidSdkCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacySdkCompat(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new MidSdkCompat(context);
        } else {
            return new ModernSdkCompat(context);
        }
    }

    public abstract int getSdkLevel();

    public abstract void setBounds(int x, int y, int width, int height, int savedPadding, int pssp, int pssa, int pcpsp, int pcp, int pcpssp);

    public abstract void setEnabled(boolean enable);

    public abstract boolean isEnabled();

    public abstract int getIndex();


    public abstract boolean isActive();

}
