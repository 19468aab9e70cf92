/*
 * Exercises the edit tab (tab 1) of MainActivity. The first test compares the normal build with
 * SwitchesOff, whose resources force both feature switches off and empty the guider URL: the intro
 * text, the badges and buttons, and what the top buttons do all change with these settings. The
 * second test denies storage and drives one edit button through the explanation dialog and
 * permission request. It then checks that each of the 14 edit buttons opens VideoEditActivityNew
 * with a bean whose title and type match the button. setUp runs StartApp.host before each activity
 * is built.
 */
package com.daltero.dratelor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.StartApp;
import com.daltero.dratelor.R;
import com.daltero.dratelor.activity.VideoEditActivityNew;
import com.daltero.vedit.bean.VideoEditParameterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dratelor.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** MainActivity with the pay and douyin switches off and no guider URL in its settings. */
    public static class SwitchesOff extends MainActivity {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public boolean getBoolean(int id) {
                    // Returns false for either switch id whatever the resource says; every other
                    // id gives its real value.
                    return id != R.bool.pay_switch && id != R.bool.douyin_switch && super.getBoolean(id);
                }

                @Override
                public String getString(int id) {
                    // Only guider_url is replaced, by the empty string; every other string comes
                    // from the real resources.
                    return id == R.string.guider_url ? "" : super.getString(id);
                }
            };
        }
    }

    @Before
    public void setUp() {
        StartApp.host();
    }

    /**
     * Fragment indexes follow the order in which fragments were added, not tab numbers. The edit
     * fragment is at index 1 because it is the first tab opened after the start tab; the other
     * lookups in these tests rely on the same order.
     */
    private static View editTab(MainActivity activity) {
        activity.selectTab(1);
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Taps the view; the screen it started, if any. */
    private Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the intent off the started-activity queue, so each started screen is seen by
        // exactly one tap.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void introBadgesAndButtonsFollowTheSettingsAndTheTopItemsAct() {
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = editTab(on);
        assertEquals(on.getString(R.string.text_vip_intro), text(root, R.id.tv_vip_intro));
        for (int id : new int[]{R.id.iv_album_vip_img_1, R.id.iv_album_vip_img_6, R.id.btn_local_video, R.id.btn_guider}) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        }
        // With the switches on, the VIP intro button starts no activity; it shows an alert dialog
        // instead.
        assertNull(tap(root, R.id.btn_vip_intro));
        assertEquals("个人中心", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("android.app.ui.FeedbackUIV2", tap(root, R.id.btn_feedback).getComponent().getClassName());
        assertEquals("android.app.ui.WebHtmlActivity", tap(root, R.id.btn_guider).getComponent().getClassName());
        assertEquals("com.daltero.dratelor.activity.LocalVideoActivity", tap(root, R.id.btn_local_video).getComponent().getClassName());
        tap(root, R.id.btn_my_video);
        // The works fragment is at index 2 because it is the third fragment added in this
        // activity.
        Fragment works = on.getSupportFragmentManager().getFragments().get(2);
        assertTrue(works instanceof MyVideoFragment && works.isVisible());

        MainActivity off = Robolectric.buildActivity(SwitchesOff.class).setup().get();
        root = editTab(off);
        // With the switches off, the intro uses the personal text and all four views are GONE.
        assertEquals(off.getString(R.string.text_person_intro), text(root, R.id.tv_vip_intro));
        for (int id : new int[]{R.id.iv_album_vip_img_1, R.id.iv_album_vip_img_6, R.id.btn_local_video, R.id.btn_guider}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        tap(root, R.id.btn_vip_intro);
        // Here the button switches tabs, and the about fragment takes index 2 because the works
        // tab was never opened in this activity.
        assertTrue(off.getSupportFragmentManager().getFragments().get(2) instanceof AboutFragment);
    }

    @Test
    public void eachEditButtonAsksForStorageThenOpensTheEditorForItsFunction() {
        int[] buttons = {R.id.btn_blurWatermark, R.id.btn_cutWatermark, R.id.btn_cutDuration, R.id.btn_addBGM,
                R.id.btn_compress, R.id.btn_extractBGM, R.id.btn_merge, R.id.btn_scale, R.id.btn_addWatermark,
                R.id.btn_speed, R.id.btn_hFlip, R.id.btn_vFlip, R.id.btn_rotate, R.id.btn_reverse};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = editTab(activity);
        // Setting the all-files app-op to its default means that this access is not granted
        // through app-ops. Together with the denied runtime permissions, this makes the first tap
        // take the explanation path.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(app).denyPermissions(DialogHelper.permissions);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // refused: explained, then asked; granting opens the editor
        assertNull(tap(root, buttons[0]));
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频编辑", shadowOf(explain).getTitle().toString());
        // Accepting the explanation leads to the platform permission request, observed as the
        // REQUEST_PERMISSIONS intent.
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(DialogHelper.permissions);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The answer goes to the platform (not support) fragment tagged
        // app.dratelor.DialogHelper.ask, with request code 1. Both results are 0, which is
        // PackageManager.PERMISSION_GRANTED, so the first editor starts without another tap.
        activity.getFragmentManager().findFragmentByTag("app.dratelor.DialogHelper.ask")
                .onRequestPermissionsResult(1, DialogHelper.permissions, new int[]{0, 0});
        String[] names = activity.getResources().getStringArray(R.array.d);
        for (int i = 0; i < buttons.length; i++) {
            // For i == 0 the editor was already started by the permission flow, so its intent is
            // read from the queue instead of tapping again.
            Intent editor = i == 0 ? shadowOf(app).getNextStartedActivity() : tap(root, buttons[i]);
            assertEquals(VideoEditActivityNew.class.getName(), editor.getComponent().getClassName());
            VideoEditParameterBean bean = (VideoEditParameterBean) editor.getSerializableExtra("data");
            // the label of the button is the title of the function, in the order of the chooser's array
            String label = ((TextView) ((ViewGroup) root.findViewById(buttons[i])).getChildAt(0)).getText().toString();
            assertEquals(names[i], label);
            assertEquals(label, activity.getString(bean.getTitle()));
            // Types run consecutively from 21 in button order; for example btn_rotate at i = 12
            // must carry type 33.
            assertEquals(21 + i, bean.getType());
        }
    }
}
