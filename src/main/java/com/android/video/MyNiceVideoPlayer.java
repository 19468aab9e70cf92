/*
 * Extends the NiceVideoPlayer view so that entering full screen also forces a landscape
 * orientation on the hosting activity, and leaving it hides the action bar. The address passed to
 * setUp is remembered so that resetPlayPosition can store a zero position under it.
 */
package com.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.Map;

/**
 * 封装的播放器
 */
public class MyNiceVideoPlayer extends NiceVideoPlayer {

    private Context mContext;
    /**
     * Set by setUp and null before that; it is the key that resetPlayPosition writes under.
     */
    private String mUrl;

    public MyNiceVideoPlayer(Context context) {
        this(context, null);
    }

    public MyNiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 退出全屏，并隐藏ActionBar。
     *
     * @return 父类exitFullScreen的返回值
     */
    @Override
    public boolean exitFullScreen() {
        boolean isExit = super.exitFullScreen();
        NiceUtil.hideActionBar(mContext);
        return isExit;
    }

    /**
     * 进入全屏，并将屏幕方向设为横屏。
     */
    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        Activity activity = NiceUtil.scanForActivity(mContext);
        // Sensor landscape lets the device pick either landscape direction instead of a fixed one.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE; // 全屏时的方向
        activity.setRequestedOrientation(orientation);
    }

    /**
     * 设置播放地址
     *
     * @param url     视频地址
     * @param headers 视频文件请求头
     */
    @Override
    public void setUp(String url, Map<String, String> headers) {
        super.setUp(url, headers);
        mUrl = url;
    }

    /**
     * 退出播放器,并释放资源
     */
    @Override
    public void release() {
        super.release();
    }

    /**
     * 重置播放位置
     */
    public void resetPlayPosition() {
        NiceUtil.savePlayPosition(mContext, mUrl, 0L);
    }

}
