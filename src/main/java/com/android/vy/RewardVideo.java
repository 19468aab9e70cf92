// Ad stand-in for the reward video ad: there is never an ad, so showAd reports it not ready.
package com.android.vy;

import android.app.Activity;

public class RewardVideo extends AbstractRewardVideo {
    /**
     * Must not be null, since showAd calls it without a check.
     */
    private final XmbRewardVideoADListener listener;

    public RewardVideo(Activity activity, boolean preload, XmbRewardVideoADListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        // Runs on the caller's thread, so onNotReady fires before showAd returns.
        listener.onNotReady();
    }
}
