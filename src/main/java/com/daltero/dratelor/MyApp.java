/*
 * Sets up the application at start-up: it stores the application context in a static field, turns
 * on logging under the tag VEdit and initialises the Lansong SDK. It then starts JlspBusUtil and
 * registers a callback that opens SplashUI on each activity that ActivityHelper reports as ready.
 * Splash ads are pre-initialised only when PermissionUtils allows them.
 */
package com.daltero.dratelor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.vy.JlspBusUtil;
import com.android.vy.SplashUI;
import com.lansosdk.LansongInit;
import com.nil.crash.utils.CrashApp;

import app.dratelor.ActivityHelper;
import app.dratelor.LogUtil;
import app.dratelor.PermissionUtils;

public class MyApp extends CrashApp {
    /**
     * Assigned in onCreate after super.onCreate; it holds null before that point.
     */
    public static Context appContext;
    private JlspBusUtil busUtil;

    public static String channel = "V";

    @Override
    public void onCreate() {
        super.onCreate();


        appContext = this;
        initConfig();
        LansongInit.initLanSo();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        busUtil = new JlspBusUtil();
        busUtil.onAppStart();

        //初始化Activity切换闪屏
        ActivityHelper.with(this).setOnActivityCallback(new ActivityHelper.OnActivityCallback() {
            @Override
            public void onActivityReady(Application application, Activity activity) {
                // Only the activity is passed on to SplashUI.start, together with the flag true.
                SplashUI.start(activity, true);
            }
        });
        if (PermissionUtils.isSplashAdEnabled()) {
            // preInitSplashAds runs only when the splash ad is enabled.
            SplashUI.preInitSplashAds(this);
        }
    }

    private void initConfig() {
        LogUtil.LogConfig config = LogUtil.getConfig();
        // Both flags are set to true on every start, with no condition.
        config.setDebug(true);
        config.setEnabled(true);
        config.setTag("VEdit");

    }
}
