// Ad stand-in: the base of the splash ads. No ad service is reached here; the ads show no ad.
package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class AbstractSplashAd {

    /** How the splash goes on after its ad. */
    public interface SplashAdCallback {
        /**
         * loadMyAd calls this straight away, so the splash does not wait for an ad.
         */
        void next();

        /** Load the backup ad source; nothing by default. */
        default void nextReserve() {
        }

        void nextMainUI();
    }

    protected final Activity activity;
    protected final View container;
    protected final SplashAdCallback callback;

    /**
     * Stored as given; the base class itself reads only callback.
     */
    protected AbstractSplashAd(Activity activity, View container, SplashAdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    /** There is no ad service to prepare. */
    public void preInit(Context context) {
    }

    /** Shows no ad and goes on at once. */
    public void loadMyAd() {
        // callback must not be null here, or this throws NullPointerException.
        callback.next();
    }
}
