/*
 * Defines a bitmap cache keyed by URL string that reports its current and maximum size, plus a
 * shared EMPTY instance that stores nothing.
 */
package app.dratelor;

import android.graphics.Bitmap;

public interface ImageCache {
    int size();

    Bitmap getBitmap(String url);

    void putBitmap(String url, Bitmap bitmap);

    int maxSize();

    /**
     * EMPTY drops every put, so getBitmap always returns null and both sizes stay zero.
     */
    ImageCache EMPTY = new ImageCache() {
        public int size() {
            return 0;
        }

        public Bitmap getBitmap(String url) {
            return null;
        }

        public void putBitmap(String url, Bitmap bitmap) {
        }

        public int maxSize() {
            return 0;
        }
    };
}
