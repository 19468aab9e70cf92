/*
 * Bundles what an image request needs into one Context that callers pass around: the component
 * registry, a factory for ImageView targets, default request options, a bitmap pool and a log
 * level. All fields are final, so the bundle stays fixed after construction. Memory-trim,
 * low-memory and configuration events that reach this Context are forwarded unchanged to the
 * callbacks object given at construction, so that object decides how to react.
 */
package app.dratelor;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Registry;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class GlideContext extends ContextWrapper implements ComponentCallbacks2 {

  private final Registry registry;
  private final ImageViewTargetFactory imageViewTargetFactory;
  private final RequestOptions options;
  private final BitmapPool bitmapPool;
  private final ComponentCallbacks2 callbacks;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final int logLevel;

  public GlideContext(Context context, Registry registry,
                      ImageViewTargetFactory imageViewTargetFactory, RequestOptions options,
                      BitmapPool bitmapPool, ComponentCallbacks2 componentCallbacks, int logLevel) {
    // The application context is wrapped instead of the one passed in, so this long-lived object
    // never holds on to a short-lived context such as an Activity.
    super(context.getApplicationContext());
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.options = options;
    this.bitmapPool = bitmapPool;
    this.callbacks = componentCallbacks;
    this.logLevel = logLevel;
  }

  public RequestOptions getOptions() {
    return options;
  }

  /**
   * Building is left entirely to the factory; the transcode class fixes the type parameter of the
   * builder it returns.
   */
  public <X> RequestBuilder<X> buildImageViewTarget(ImageView target, Class<X> transcodeClass) {
    return imageViewTargetFactory.buildTarget(target, transcodeClass);
  }

  public BitmapPool getBitmapPool() {
    return bitmapPool;
  }

  public Registry getRegistry() {
    return registry;
  }

  public int getLogLevel() {
    return logLevel;
  }

  // ComponentCallbacks2 interface implementation, delegated to the given callbacks
  @Override
  public void onTrimMemory(final int level) {
    callbacks.onTrimMemory(level);
  }

  @Override
  public void onConfigurationChanged(final Configuration configuration) {
    callbacks.onConfigurationChanged(configuration);
  }

  @Override
  public void onLowMemory() {
    callbacks.onLowMemory();
  }
}
