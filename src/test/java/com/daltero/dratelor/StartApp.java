/*
 * Runs the app from its launcher intent without a device. After host wires the provider and the
 * bound service, start builds each activity named by the last started intent, handing queued
 * service starts to the one service instance, until an activity starts nothing new. It then lays
 * out the top window at 480x800, prints its visible texts and draws it to a PNG. texts, find and
 * click are shared helpers that other tests use to read and drive views.
 */
package com.daltero.dratelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.video.local.SmService;
import com.android.vy.SplashUI;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Starts the app as Android would: Robolectric creates MyApp; this does the rest of the host's part
 * (the manifest's provider and service, starting what the app starts) from the launcher's intent,
 * prints the activity on top and the texts on its screen, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The single service instance that host creates; start passes every queued start intent to it,
     * so host must run before start.
     */
    private static SmService service;

    /** Creates the manifest's provider and service, which Robolectric does not; returns the service. */
    public static SmService host() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        service = Robolectric.buildService(SmService.class).create().get();
        // Any bind to SmService now gets this instance's binder, so activities that bind talk to
        // the same service that the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmService.class), service.onBind(null));
        return service;
    }

    @Test
    public void start() throws Exception {
        host();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashUI.class);
        Activity top = null;
        // Each pass builds the named activity, runs one second of looper time for its delayed
        // work, then delivers queued service starts; the loop ends when no activity was started,
        // leaving top as the last one built.
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                service.onStartCommand(s, 0, 1);
            }
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 480x800, so that texts and
        // draw see a laid-out screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        texts(root).forEach(text -> System.out.println("  " + text));
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        find(view, v -> {
            // Views not shown and empty texts are skipped; the predicate always returns false, so
            // find walks the whole tree and returns null.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    /** The first view under root, in layout order, that the test accepts. */
    public static View find(View root, Predicate<View> test) {
        // Depth-first with the parent before its children, so the first match is the earliest in
        // layout order; null when nothing matches.
        if (test.test(root)) {
            return root;
        }
        // The type check sits in the loop condition, so a plain View simply has no children to
        // visit.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing the text. */
    public static void click(View root, String text) {
        // Throws NullPointerException when no TextView shows exactly that text; the looper is
        // idled afterwards so the work posted by the click runs.
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
