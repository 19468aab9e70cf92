/*
 * Picks an ImageView target from the requested resource class: Bitmap itself, then any Drawable
 * type, and throws for any other class.
 */
package app.dratelor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {
  @SuppressWarnings("unchecked")
  public <Z> RequestBuilder<Z> buildTarget(ImageView view, Class<Z> clazz) {
    if (Bitmap.class.equals(clazz)) {
      return (RequestBuilder<Z>) new ImageViewBitmapTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (RequestBuilder<Z>) new ImageViewDrawableTarget(view);
    } else {
      throw new IllegalArgumentException(
          "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
