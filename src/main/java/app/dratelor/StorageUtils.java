/*
 * Picks the app's cache folder, falling back to internal storage when getExternalCacheDir returns
 * null.
 */
package app.dratelor;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** The app's external cache folder, or its internal one when there is none. */
    public static File getCacheDirectory() {
        Context context = AppContext.getContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
