/*
 * Drives the launch path with Robolectric activity controllers. The splash starts MainActivity
 * only once it is resumed, and the main screen shows its four bottom tabs with the first tab's
 * fragment visible. Coming back from the background opens a splash that closes itself at once. The
 * second test delivers select_tab intents to the running activity and checks which fragment is
 * shown. Both need StartApp.host to set up the provider and the bound service first.
 */
package com.daltero.dratelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.video.local.VideoSegTabFragment;
import com.android.vy.SplashUI;
import com.daltero.dratelor.fragment.AboutFragment;
import com.daltero.dratelor.fragment.MyVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper first so that pending fragment transactions are applied, then returns
     * the first fragment not hidden, or null if every one is hidden.
     */
    static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void splashLeadsToTheFourTabsAndComesBackAfterTheBackground() {
        StartApp.host();
        ActivityController<SplashUI> splash = Robolectric.buildActivity(SplashUI.class).create().start();
        // the ad stand-in is done, but the splash leaves only once it has been resumed
        shadowOf(Looper.getMainLooper()).idle();
        // Before resume the splash has started nothing, even with the looper idle.
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from the very intent the splash started, so that intent's extras
        // reach it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.pause().stop().destroy();
        assertEquals(List.of("首页", "编辑", "作品", "我的"), StartApp.texts(main.get().findViewById(R.id.bottom_navigation_bar)));
        assertTrue(shown(main.get()) instanceof VideoSegTabFragment);
        assertEquals("首页", main.get().getTitle());

        // Stopping and restarting MainActivity must start a splash with auto_finish set; that
        // splash finishes during setup and starts nothing further.
        main.pause().stop();
        main.restart();
        next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("auto_finish", false));
        SplashUI again = Robolectric.buildActivity(SplashUI.class, next).setup().get();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void selectTabSwitchesTheShownTab() {
        StartApp.host();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // select_tab counts from 0 along the bottom bar: 2 is the third tab and 3 the fourth,
        // whose label also becomes the title.
        main.newIntent(new Intent().putExtra("select_tab", 2));
        assertTrue(shown(main.get()) instanceof MyVideoFragment);
        main.newIntent(new Intent().putExtra("select_tab", 3));
        assertTrue(shown(main.get()) instanceof AboutFragment);
        assertEquals("我的", main.get().getTitle());
        // An intent without select_tab leaves the current tab as it is.
        main.newIntent(new Intent());
        assertTrue(shown(main.get()) instanceof AboutFragment);
    }
}
