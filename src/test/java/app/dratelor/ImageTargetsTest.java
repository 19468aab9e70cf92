/*
 * Checks on Robolectric how targets and compat helpers are chosen. ImageViewTargetFactory builds a
 * target by resource class, GlideContext hands target building to its factory and forwards memory
 * callbacks, and SdkCompat.create picks an implementation by SDK level.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageTargetsTest {

    @Test
    public void targetFactoryPicksTargetByClass() {
        ImageViewTargetFactory factory = new ImageViewTargetFactory();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        assertSame(view, ((ImageViewBitmapTarget) factory.buildTarget(view, Bitmap.class)).view);
        // Casting through Object lets the cast to ImageViewDrawableTarget compile regardless of
        // the factory's declared return type.
        assertSame(view, ((ImageViewDrawableTarget) (Object) factory.buildTarget(view, BitmapDrawable.class)).view);
        try {
            // Any other class must throw IllegalArgumentException; fail runs only if nothing is
            // thrown.
            factory.buildTarget(view, String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void glideContextHandsLoadToFactoryAndForwardsMemoryCallbacks() {
        final List<Object> calls = new ArrayList<>();
        ComponentCallbacks2 callbacks = new ComponentCallbacks2() {
            public void onTrimMemory(int level) { calls.add(level); }
            public void onConfigurationChanged(Configuration configuration) { calls.add(configuration); }
            public void onLowMemory() { calls.add("low"); }
        };
        Application app = RuntimeEnvironment.getApplication();
        // Only the target factory and the callbacks are real here, so the calls below must get by
        // without the null parts.
        GlideContext context = new GlideContext(app, null, new ImageViewTargetFactory(), null, null, callbacks, 0);
        ImageView view = new ImageView(app);
        assertSame(view, ((ImageViewDrawableTarget) (Object) context.buildImageViewTarget(view, BitmapDrawable.class)).view);
        context.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        context.onLowMemory();
        // onConfigurationChanged is never called, so the list holds exactly these two entries, in
        // call order.
        assertEquals(Arrays.asList(ComponentCallbacks2.TRIM_MEMORY_MODERATE, "low"), calls);
    }

    private static Class<?> compatAt(int sdk) {
        // Overwrites SDK_INT by reflection so that create sees the faked level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        return SdkCompat.create(RuntimeEnvironment.getApplication()).getClass();
    }

    @Test
    public void sdkCompatPicksBySdkLevel() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Levels 8 and 9 sit on either side of the legacy boundary.
            assertEquals(LegacySdkCompat.class, compatAt(8));
            assertEquals(MidSdkCompat.class, compatAt(9));
            assertEquals(ModernSdkCompat.class, compatAt(14));
        } finally {
            // Restores the real level so that later tests in the same JVM are not affected.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
