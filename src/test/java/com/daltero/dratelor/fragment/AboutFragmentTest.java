/*
 * Checks the about tab of MainActivity end to end. The test opens tab 3 and reads every text in
 * the window to check the version, VIP and support-QQ labels, then repeats this with the VIP flag
 * forced on. It then clicks each item through the click helpers: the VIP and code items show
 * dialogs, the five document items open WebHtmlActivity with a title and URL, feedback opens
 * FeedbackUIV2, and the remaining items answer with toasts. The field about must be set before any
 * helper runs.
 */
package com.daltero.dratelor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.StartApp;
import com.xvx.sdk.payment.utils.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root of the window showing the about tab; the test assigns it before the click helpers use
     * it.
     */
    private View about;

    /**
     * Clicks the view and idles the main looper so posted work runs, then takes the next started
     * activity from the shadow's queue, or null if none was started; a taken intent is gone for
     * later calls.
     */
    private Intent click(int id) {
        about.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Expects the click to open WebHtmlActivity with the given title and the URL from the string
     * resource; if nothing was started, web is null and the test fails with a NullPointerException
     * rather than an assertion.
     */
    private void opensWeb(int id, String title, int url) {
        Intent web = click(id);
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(app.getString(url), web.getStringExtra("url"));
    }

    private void toasts(int id, String text) {
        click(id);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutTabShowsVersionAndVipAndEachItemDoesItsJob() {
        StartApp.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The root view of any item is the whole window, so the text scan below covers every label
        // on the tab.
        about = main.findViewById(R.id.item_vip).getRootView();
        List<String> texts = StartApp.texts(about);
        // The full text list is the failure message, so a mismatch shows what the tab actually
        // displayed.
        assertTrue(texts.toString(), texts.contains("版本号：1.0") && texts.contains("未开通VIP"));
        assertTrue(texts.contains("客服QQ：" + app.getString(R.string.service_qq)));
        // Switching tabs away and back makes the tab rebuild its labels while the flag is on; the
        // flag is turned off again right after idling so later steps run as a non-VIP user, while
        // the labels already drawn stay as they were.
        PayUtils.setVipForTest(true);
        main.selectTab(0);
        main.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        PayUtils.setVipForTest(false);
        assertTrue(StartApp.texts(about).contains("VIP会员"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_vip).getVisibility());

        click(R.id.item_vip);
        // The VIP item opens a dialog rather than an activity, so its text is read from the latest
        // dialog's window.
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通VIP"));
        opensWeb(R.id.item_guider, "使用指南", R.string.guider_url);
        opensWeb(R.id.item_privacy_policy, "隐私政策", R.string.privacy_policy_url);
        opensWeb(R.id.item_agreement_title, "用户协议", R.string.agreement_url);
        opensWeb(R.id.item_personal_info_list_title, "个人信息收集清单", R.string.personal_info_list_url);
        opensWeb(R.id.item_third_info_list_title, "第三方信息共享清单", R.string.third_info_list_url);
        assertEquals(FeedbackUIV2.class.getName(), click(R.id.item_feed_back).getComponent().getClassName());
        toasts(R.id.item_kf_qq, "客服QQ已复制");
        // Besides the toast, the QQ item leaves the service_qq string on the clipboard.
        assertEquals(app.getString(R.string.service_qq), app.getSystemService(ClipboardManager.class).getText().toString());
        toasts(R.id.item_update, "当前已是最新版本");
        toasts(R.id.item_care, "关怀模式暂未开放");
        toasts(R.id.item_logoff, "未登录账号，无需注销");
        click(R.id.item_code);
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) StartApp.find(code, v -> v instanceof android.widget.EditText)).setText("1234");
        StartApp.click(code, "确定");
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
    }
}
