/*
 * Binds a Bitmap RequestBuilder to one ImageView, kept in a final package-private field.
 */
package app.dratelor;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Request that loads a Bitmap into its ImageView.
 */
public class ImageViewBitmapTarget extends RequestBuilder<Bitmap> {
    final ImageView view;

    public ImageViewBitmapTarget(ImageView view) {
        this.view = view;
    }
}
