// Stand-in for the NiceVideoPlayer library's manager (com.xiao.nicevideoplayer.NiceVideoPlayerManager):
// keeps the player that started last and suspends, resumes or releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        // The player kept before goes on unreleased; the library releases it when another takes
        // its place.
        current = player;
    }

    public void suspendNiceVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }

    public void resumeNiceVideoPlayer() {
        if (current != null && current.isPaused()) {
            current.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
