/*
 * Connects a rewarded video ad to the BusUtils event bus between onAppStart and onAppStop. onNewAD
 * creates a fresh RewardVideo, replacing any earlier one, and onShowAD shows whichever was created
 * last, so a show does nothing until a create has run. Reward, not-ready and display-error
 * outcomes all post TAG_AD_JLSPAD_FINISH with the same from value the ad was created with.
 */
package com.android.vy;

import android.support.annotation.Keep;

import com.blankj.utilcode.util.BusUtils;
import com.daltero.constant.BusConfig;

import java.util.Map;

import app.dratelor.LogUtil;

public class JlspBusUtil implements BusConfig {
    //激励视频
    private RewardVideo rewardVideo;

    @Keep
    public void onNewAD(String from) {
        LogUtil.info(">>>BUS:onNewAD from:" + from);
        // The listener captures from, so a later finish event carries the tag of the request that
        // created this ad.
        rewardVideo = new RewardVideo(null, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.info(">>>onReward");
                //弹窗关闭
                BusUtils.post("TAG_AD_JLSPAD_FINISH", from);
            }

            @Override
            public void onNotReady() {
                LogUtil.debug("onNotReady");
                //弹窗关闭
                BusUtils.post("TAG_AD_JLSPAD_FINISH", from);
            }

            @Override
            public void onPoppingError() {
                LogUtil.debug("onPoppingError");
                //弹窗关闭
                BusUtils.post("TAG_AD_JLSPAD_FINISH", from);
            }
        });
    }

    @Keep
    public void onShowAD(String from) {
        LogUtil.info(">>>BUS:onShowAD, from:" + from);
        //弹窗展示
        if (rewardVideo != null)
            rewardVideo.showAd();
    }

    /**
     * Must run before any bus events can reach onNewAD or onShowAD; onAppStop undoes it.
     */
    public void onAppStart() {
        BusUtils.register(this);
    }

    public void onAppStop() {
        BusUtils.unregister(this);
    }
}
