/*
 * Keeps only an enabled flag: isActive mirrors isEnabled, getIndex is always 0 and setBounds does
 * nothing. getSdkLevel reports the device's real API level rather than a fixed one.
 */
package app.dratelor;

import android.content.Context;
import android.os.Build;

/**
 * {@link SdkCompat} for API 1 to 8; the newer levels build on it.
 */
public class LegacySdkCompat extends SdkCompat {
    private boolean enabled;

    /**
     * The context is not kept.
     */
    public LegacySdkCompat(Context context) {
    }

    @Override
    public int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void setBounds(int x, int y, int width, int height, int savedPadding, int pssp, int pssa, int pcpsp, int pcp, int pcpssp) {
        // Nothing is laid out at this level.
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }
}
