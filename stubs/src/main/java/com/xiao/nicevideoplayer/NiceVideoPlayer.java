// Stand-in for the NiceVideoPlayer library's player view (com.xiao.nicevideoplayer.NiceVideoPlayer): a
// black box that keeps the address, the play state and the full-screen state; it decodes nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private String url;
    private int state = STATE_IDLE;
    private boolean fullScreen;
    private NiceVideoPlayerController controller;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUp(String url, Map<String, String> headers) {
        // The headers are dropped, while the library passes them on with the address when it opens
        // the media.
        this.url = url;
    }

    /** There is no decoder to choose. */
    public void setPlayerType(int playerType) {
    }

    /** Shows the controller over the player. */
    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.mNiceVideoPlayer = this;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (url != null) {
            state = STATE_PLAYING;
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void restart() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** Hides the action bar. */
    public void enterFullScreen() {
        // The orientation is left as it is, while the library turns the screen to landscape here.
        fullScreen = true;
        NiceUtil.hideActionBar(getContext());
    }

    /** Shows the action bar again in portrait; false when not in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        fullScreen = false;
        NiceUtil.showActionBar(getContext());
        NiceUtil.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    public void release() {
        // No play position is saved first, unlike the library's release.
        exitFullScreen();
        state = STATE_IDLE;
    }
}
