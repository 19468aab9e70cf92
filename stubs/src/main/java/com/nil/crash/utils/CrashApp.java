// Stand-in for the nil SDK's crash-reporting Application (com.nil.crash.utils.CrashApp): it reports
// nothing; it only keeps the Application where the other stand-ins can reach it.
package com.nil.crash.utils;

import android.app.Application;

public class CrashApp extends Application {
    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
