/*
 * Carries every setting of one video export as a mutable, serializable value: the source and the
 * clips to join, the time range, compression, rotation, speed, replacement audio, scale size,
 * watermark and crop region. It has no logic of its own. Each getter returns just what its setter
 * stored, and fields never set keep Java defaults, so false, 0, 0.0f or null must be read as
 * unset. Serialization also walks into mediaInfo and videos, since neither field is transient.
 * @Keep asks shrinkers to leave the class and its members in place.
 */
package com.daltero.vedit.bean;

import android.support.annotation.Keep;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.Serializable;

/**
 * 视频导出参数
 */
@Keep
public class ExportParameterBean implements Serializable {

    /**
     * 是否是VIP功能
     */
    private boolean isVIPFunction;

    /**
     * 标题（字符串资源），决定导出的功能
     */
    private int title;

    /**
     * 源视频
     */
    private MediaInfo mediaInfo;

    /**
     * 要拼接的视频
     */
    private String[] videos;

    /**
     * 剪切开始（毫秒）
     */
    private int timeBegin;

    /**
     * 剪切结束（毫秒）
     */
    private int timeEnd;

    /**
     * 压缩比例
     */
    private float compressRate;

    /**
     * 旋转：1 为 90 度，2 为 270 度
     */
    private int rotate;

    /**
     * 播放速度
     */
    private float speed;

    /**
     * 替换的音频
     */
    private String audioSrc;
    /**
     * Target width and height for scaling, stored as given; nothing here checks them against each
     * other or against the source.
     */
    private int scaleWidth;
    private int scaleHeight;

    /**
     * 水印图片
     */
    private String logoImgPath;

    /**
     * 画面区域（源视频像素）
     */
    private int cutX;
    /**
     * With cutX these place the region's top-left corner and give its size; nothing here keeps
     * them inside the source frame.
     */
    private int cutY;
    private int cutWidth;
    private int cutHeight;

    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        isVIPFunction = VIPFunction;
    }

    /**
     * Returns the string resource id, not text, so it must be resolved through Resources before it
     * is shown.
     */
    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * The same array reference goes in and comes out, so editing the array after setVideos shows
     * through this getter.
     */
    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public int getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(int timeBegin) {
        this.timeBegin = timeBegin;
    }

    /**
     * Nothing checks that timeEnd exceeds timeBegin; an int of milliseconds reaches at most
     * 2,147,483,647, which is about 24.8 days.
     */
    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public float getCompressRate() {
        return compressRate;
    }

    public void setCompressRate(float compressRate) {
        this.compressRate = compressRate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getAudioSrc() {
        return audioSrc;
    }

    public void setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public int getCutX() {
        return cutX;
    }

    public void setCutX(int cutX) {
        this.cutX = cutX;
    }

    public int getCutY() {
        return cutY;
    }

    public void setCutY(int cutY) {
        this.cutY = cutY;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public void setCutWidth(int cutWidth) {
        this.cutWidth = cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    public void setCutHeight(int cutHeight) {
        this.cutHeight = cutHeight;
    }
}
