/*
 * Holds the settings for one video edit screen: a switch per edit operation (cut, rotate, audio
 * extraction, speed, logo, compress, scale, merge, drag view), a VIP marker, int title, tip,
 * layout and type values, and three file paths. Every accessor reads or writes its field directly
 * with no checks, so the defaults are false, 0 and null until something is set. Implementing
 * Serializable lets an instance go through Java serialization whole, and @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.daltero.vedit.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 视频编辑参数
 */
@Keep
public class VideoEditParameterBean implements Serializable {

    /**
     * 是否开启视频切割
     */
    private boolean isOpenCutDuration;
    /**
     * 标题
     */
    private int title;

    /**
     * 是否开启视频旋转
     */
    private boolean isOpenRotate;

    /**
     * 是否开启音频提取
     */
    private boolean isOpenPickAudio;

    /**
     * 是否开启视频播放速度调节
     */
    private boolean isOpenSpeed;

    /**
     * 提示
     */
    private int tip;

    /**
     * 是否开启对视频进行加logo
     */
    private boolean isOpenAddPic;

    /**
     * 是否开启视频压缩
     */
    private boolean isOpenCompress;

    /**
     * 是否开启视频缩放
     */
    private boolean isOpenScale;

    /**
     * 是否开启视频合并
     */
    private boolean isOpenMergeVideo;

    /**
     * 是否开启拖放View
     */
    private boolean isOpenDragView;

    /**
     * 是否是VIP功能
     */
    private boolean isVIPFunction;
    /**
     * 拖放View 布局
     */
    private int dragViewLayout;
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's
     * structure; adding, removing or retyping a member makes instances serialized earlier fail to
     * load.
     */
    private int type;
    /**
     * The three paths are stored exactly as given; nothing here checks that they are non-null,
     * non-empty or point at existing files.
     */
    private String videoPath;
    private String logoPicPath;
    private String audioPath;

    /**
     * tip and title are plain ints; this class never resolves or validates them.
     */
    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public boolean isOpenMergeVideo() {
        return isOpenMergeVideo;
    }

    /**
     * Setters for the boolean switches drop the is prefix (setOpenMergeVideo for
     * isOpenMergeVideo), while the getters keep it.
     */
    public void setOpenMergeVideo(boolean openMergeVideo) {
        isOpenMergeVideo = openMergeVideo;
    }

    public boolean isOpenAddPic() {
        return isOpenAddPic;
    }

    public boolean isVIPFunction() {
        return isVIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        isVIPFunction = VIPFunction;
    }

    public void setOpenAddPic(boolean openAddPic) {
        isOpenAddPic = openAddPic;
    }

    public boolean isOpenDragView() {
        return isOpenDragView;
    }

    public void setOpenDragView(boolean openDragView) {
        isOpenDragView = openDragView;
    }

    public int getDragViewLayout() {
        return dragViewLayout;
    }

    public void setDragViewLayout(int dragViewLayout) {
        this.dragViewLayout = dragViewLayout;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public boolean isOpenCutDuration() {
        return isOpenCutDuration;
    }

    public void setOpenCutDuration(boolean openCutDuration) {
        isOpenCutDuration = openCutDuration;
    }

    public boolean isOpenCompress() {
        return isOpenCompress;
    }

    public void setOpenCompress(boolean openCompress) {
        isOpenCompress = openCompress;
    }

    public boolean isOpenRotate() {
        return isOpenRotate;
    }

    public void setOpenRotate(boolean openRotate) {
        isOpenRotate = openRotate;
    }

    public boolean isOpenSpeed() {
        return isOpenSpeed;
    }

    public void setOpenSpeed(boolean openSpeed) {
        isOpenSpeed = openSpeed;
    }

    public boolean isOpenPickAudio() {
        return isOpenPickAudio;
    }

    public void setOpenPickAudio(boolean openPickAudio) {
        isOpenPickAudio = openPickAudio;
    }

    public boolean isOpenScale() {
        return isOpenScale;
    }

    public void setOpenScale(boolean openScale) {
        isOpenScale = openScale;
    }

    public int getType() {
        return type;
    }

    /**
     * type has no fixed range here; any int is accepted, and 0 is the default.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLogoPicPath() {
        return logoPicPath;
    }

    public void setLogoPicPath(String logoPicPath) {
        this.logoPicPath = logoPicPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
