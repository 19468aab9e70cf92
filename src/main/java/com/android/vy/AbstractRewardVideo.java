// Ad stand-in: the base of the reward video ad. No ad service is reached here.
package com.android.vy;

import java.util.Map;

/**
 * Subclasses implement showAd and report its outcome through the listener below.
 */
public abstract class AbstractRewardVideo {

    /** What became of the reward ad; every outcome does nothing unless overridden. */
    public interface XmbRewardVideoADListener {
        default void onReward(Map<String, Object> map) {
        }

        default void onNotReady() {
        }

        default void onPoppingError() {
        }

        default void onADClose() {
        }
    }

    /**
     * RewardVideo's version calls onNotReady at once.
     */
    public abstract void showAd();
}
