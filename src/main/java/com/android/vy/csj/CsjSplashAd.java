// Ad stand-in for the CSJ (Pangle) splash ad: shows no ad and goes on at once.
package com.android.vy.csj;

import android.app.Activity;
import android.view.View;

import com.android.vy.AbstractSplashAd;

public class CsjSplashAd extends AbstractSplashAd {
    /**
     * Built with null activity, container and callback, so it serves only calls that read none of
     * them, such as preInit.
     */
    private static final CsjSplashAd INSTANCE = new CsjSplashAd(null, null, null);

    public static CsjSplashAd getInstance() {
        return INSTANCE;
    }

    public CsjSplashAd(Activity activity, View container, SplashAdCallback callback) {
        super(activity, container, callback);
    }
}
