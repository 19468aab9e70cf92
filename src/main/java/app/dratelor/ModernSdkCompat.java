/*
 * Inherits everything from MidSdkCompat, passing the context up to LegacySdkCompat.
 */
package app.dratelor;

import android.content.Context;

/**
 * {@link SdkCompat} for API 14 and above.
 */
public class ModernSdkCompat extends MidSdkCompat {

    public ModernSdkCompat(Context context) {
        super(context);
    }
}
