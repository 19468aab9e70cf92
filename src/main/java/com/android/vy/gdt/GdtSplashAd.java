// Ad stand-in for the GDT (Tencent) splash ad: shows no ad and goes on at once.
package com.android.vy.gdt;

import android.app.Activity;
import android.view.View;

import com.android.vy.AbstractSplashAd;

public class GdtSplashAd extends AbstractSplashAd {
    /**
     * Built with null activity, container and callback, so it serves only calls that read none of
     * them, such as preInit.
     */
    private static final GdtSplashAd INSTANCE = new GdtSplashAd(null, null, null);

    public static GdtSplashAd getInstance() {
        return INSTANCE;
    }

    public GdtSplashAd(Activity activity, View container, SplashAdCallback callback) {
        super(activity, container, callback);
    }
}
