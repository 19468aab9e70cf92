// Stand-in for the NiceVideoPlayer library's controller base (com.xiao.nicevideoplayer
// .NiceVideoPlayerController): a view laid over the player, which hands itself to it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * It gets no play-state callbacks, unlike the library's controller.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
