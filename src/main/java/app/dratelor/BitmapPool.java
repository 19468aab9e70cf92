package app.dratelor;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * An interface for a pool that allows users to reuse {@link Bitmap} objects.
 */
public interface BitmapPool {

    /**
     * Removes all bitmaps from the pool.
     */
    public abstract void clearMemory();

    /**
     * Reduces the size of the pool, evicting bitmaps as necessary.
     *
     * @param level Indicates how much memory should be freed.
     */
    public abstract void trimMemory(int level);

    /**
     * Adds the given bitmap to the pool.
     *
     * @param bitmap The {@link Bitmap} to add.
     */
    public abstract void put(Bitmap bitmap);

    /**
     * Returns a bitmap of the given width, height, and configuration whose previous pixels may
     * still be present; the caller must overwrite them.
     *
     * @param width  The desired width of the {@link Bitmap}.
     * @param height The desired height of the {@link Bitmap}.
     * @param config The desired {@link Bitmap.Config}.
     */
    @NonNull
    public abstract Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * Returns a bitmap of the given size and configuration. Per the annotation, it never returns
     * null.
     */
    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);
}
