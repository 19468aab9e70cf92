/*
 * Binds a Drawable RequestBuilder to one ImageView, kept in a final package-private field.
 */
package app.dratelor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Request that loads a Drawable into its ImageView.
 */
public class ImageViewDrawableTarget extends RequestBuilder<Drawable> {
    final ImageView view;

    public ImageViewDrawableTarget(ImageView view) {
        this.view = view;
    }
}
