/*
 * Splash activity that shows a launch-screen ad and then leaves for the main screen or simply
 * finishes. onCreate reads the launch extras, pre-initialises the enabled ad sources and picks CSJ
 * as the main ad, with an optional GDT fallback, or else GDT alone, then loads the main ad. Ad
 * callbacks go through gotoNext, whose canJump flag is cleared in onPause and set in onResume so
 * the jump waits until the activity is in the foreground. gotoMainUI finishes in auto-finish mode;
 * otherwise it starts the main activity by name, except when launched through startAsCP.
 */
package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.OpenAdSDK.R;
import com.android.vy.csj.CsjSplashAd;
import com.android.vy.gdt.GdtSplashAd;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;

import app.dratelor.ActivityLauncher;
import app.dratelor.AppContext;
import app.dratelor.LogUtil;
import app.dratelor.NetworkUtils;
import app.dratelor.ReflectUtils;
import app.dratelor.ResourceStrings;
import app.dratelor.StatusBarUtil;
import app.dratelor.StringUtils;

public class SplashUI extends BaseAppCompatActivity {
    private static final String TAG = "SplashUI";

    /**
     * Request code used with startForResult in startAsCP, so the calling activity receives this
     * splash's result under it.
     */
    public static final int START_AS_CP_REQUEST_CODE = 1040;
    AbstractSplashAd mainSplashAd;//主要的开屏广告
    AbstractSplashAd resSplashAd;//备用的开屏广告

    private boolean isStartAsCP;//是否通过startAsCP启动

    private boolean mIsAutoFinish = false;  //是否自动回主页面
    // 是否可以跳转
    private boolean canJump;

    /**
     * Marks the launch with isStartAsCP, which makes gotoMainUI open no main screen unless
     * auto_finish is also set.
     */
    public static void startAsCP(Activity activity, boolean isAutoFinish) {
        Intent i = new Intent(activity, SplashUI.class);
        i.putExtra("isStartAsCP", true);
        i.putExtra("auto_finish", isAutoFinish);
        ActivityLauncher.startForResult(activity, i, START_AS_CP_REQUEST_CODE);
    }

    /**
     * Any failure to start the activity is logged and swallowed, so callers never see an
     * exception.
     */
    public static void start(Context context, boolean isAutoFinish) {
        try {
            final Intent intent = new Intent(context, SplashUI.class);
            intent.putExtra("auto_finish", isAutoFinish);
            BaseUtils.startActivity(context, intent);
        } catch (Exception e) {
            LogUtil.error(TAG, StringUtils.getStackTrace(e));
            e.printStackTrace();
        }
    }

    public static void preInit() {
        preInitSplashAds(AppContext.getContext());
    }

    /**
     * Each ad source is pre-initialised only when its switch flag is on; with both off nothing
     * happens.
     */
    public static void preInitSplashAds(Context context) {
        //CSJ开屏
        if (AdSwitchUtils.Ads.Csj.flag) CsjSplashAd.getInstance().preInit(context);
        //GDT开屏
        if (AdSwitchUtils.Ads.Qq.flag) GdtSplashAd.getInstance().preInit(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras default to false, so a plain launch with no extras opens the main screen
        // after the ad.
        mIsAutoFinish = getIntent().getBooleanExtra("auto_finish", false);
        isStartAsCP = getIntent().getBooleanExtra("isStartAsCP", false);

        preInitSplashAds(getActivity());//预加载广告源

        StatusBarUtil.setLightMode(this, false);

        if (mIsAutoFinish) BaseUtils.log("回到APP，进入定时闪屏>>");

        //全屏
        setFullScreen();

        setContentView(R.layout.splash_ui);

        hideActionBar();

        // The whole window decor view serves as the container both ad implementations draw into.
        View splashContainer = getWindow().getDecorView();

        if (AdSwitchUtils.Ads.Csj.flag) {
            mainSplashAd = new CsjSplashAd(this, splashContainer, new AbstractSplashAd.SplashAdCallback() {

                @Override
                public void next() {
                    gotoNext();
                }

                @Override
                public void nextReserve() {
                    //触发备用方式加载
                    if (resSplashAd == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
                        gotoMainUI();//直接进入主界面
                    } else resSplashAd.loadMyAd();//备用方式加载
                }

                @Override
                public void nextMainUI() {
                    gotoMainUI();
                }
            });

            //判断gdt是否启用
            if (AdSwitchUtils.Ads.Qq.flag) {
                // The reserve ad is created but not loaded here; only nextReserve on the CSJ
                // callback loads it.
                resSplashAd = new GdtSplashAd(this, splashContainer, new AbstractSplashAd.SplashAdCallback() {

                    @Override
                    public void next() {
                        gotoNext();
                    }

                    @Override
                    public void nextMainUI() {
                        gotoMainUI();
                    }
                });
            }

        } else {
            //GDT开屏
            mainSplashAd = new GdtSplashAd(this, splashContainer, new AbstractSplashAd.SplashAdCallback() {

                @Override
                public void next() {
                    gotoNext();
                }

                @Override
                public void nextMainUI() {
                    gotoMainUI();
                }
            });
        }

        //加载广告
        mainSplashAd.loadMyAd();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed here so the splash cannot be left halfway through the ad.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                //拦截返回和HOME动作，避免闪屏到一半跳出
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到主页面
     */
    public void gotoMainUI() {
        //退出闪屏
        if (mIsAutoFinish) finish();
        else {
            // In startAsCP mode without auto_finish nothing is launched; otherwise the
            // main_activity string resource names the target, with TransferUI used only if that
            // string is empty and the class exists.
            if (!isStartAsCP) {
                String mainActivityName = ResourceStrings.getString(this, R.string.main_activity);
                if (StringUtils.isNotEmpty(mainActivityName))
                    BaseUtils.startActivityByName(this, mainActivityName, 0L);
                else if (ReflectUtils.classExists("android.app.ui.TransferUI")) {
                    BaseUtils.startActivityByName(this, "android.app.ui.TransferUI", 0L);
                }
            }
        }
    }

    /**
     * Needs two signals to jump: the first call with canJump false only sets it, and the next
     * call, from an ad callback or onResume, opens the main screen.
     */
    private void gotoNext() {
        if (canJump) {
            gotoMainUI();
        } else {
            canJump = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // While paused, an ad callback can only set canJump, so the jump is put off until the
        // activity resumes.
        canJump = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: an ad tap opens another screen, onPause clears canJump and the ad's next() sets
        // it to true; on return this branch calls gotoNext, which jumps at once.
        if (canJump) {
            gotoNext();
        }

        // After the first resume canJump is true, so the first ad callback that arrives in the
        // foreground jumps immediately.
        canJump = true;
    }

}
