/*
 * Adds nothing to LegacySdkCompat; it only passes the context up.
 */
package app.dratelor;

import android.content.Context;

/**
 * {@link SdkCompat} for API 9 to 13.
 */
public class MidSdkCompat extends LegacySdkCompat {

    public MidSdkCompat(Context context) {
        super(context);
    }
}
