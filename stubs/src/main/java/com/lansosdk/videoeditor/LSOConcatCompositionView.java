// Stand-in for the LanSong video SDK's preview (com.lansosdk.videoeditor.LSOConcatCompositionView): a
// black box of the composition size with a play clock over the layers' length; it decodes and
// draws no video.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOConcatVideoLayer;
import com.lansosdk.box.OnLanSongSDKAddVideoProgressListener;

import java.util.ArrayList;
import java.util.List;

public class LSOConcatCompositionView extends FrameLayout {

    public interface OnCompositionSizeReadyListener {
        void onSizeReady();
    }

    public interface OnLanSongSDKErrorListener {
        void onLanSongSDKError(int errorCode);
    }

    public interface OnLanSongSDKPlayProgressListener {
        void onLanSongSDKPlayProgress(long currentPositionUs, int percentage);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLanSongSDKErrorListener errorListener;
    private OnLanSongSDKPlayProgressListener progressListener;
    private volatile long durationUs;
    private long positionUs;
    private long lastTick;
    private boolean running;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            positionUs = Math.min(durationUs, positionUs + (now - lastTick) * 1000);
            lastTick = now;
            playing = positionUs < durationUs;
            if (playing) {
                handler.postDelayed(this, 100);
            }
            if (progressListener != null) {
                progressListener.onLanSongSDKPlayProgress(positionUs, (int) (positionUs * 100 / durationUs));
            }
        }
    };

    public LSOConcatCompositionView(Context context) {
        this(context, null);
    }

    public LSOConcatCompositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Takes the size as the view's own, then calls back on the main thread. */
    public void setCompositionSizeAsync(final int width, final int height, final OnCompositionSizeReadyListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.width = width;
                    params.height = height;
                    setLayoutParams(params);
                }
                listener.onSizeReady();
            }
        });
    }

    /**
     * Makes one layer per asset on the calling thread, reporting progress after each; an asset
     * that is not media reports an error and completes with no layers.
     */
    public void addConcatLayerListAsync(List<LSOAsset> assets, OnLanSongSDKAddVideoProgressListener listener) {
        List<LSOConcatVideoLayer> layers = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < assets.size(); i++) {
            MediaInfo info = new MediaInfo(assets.get(i).getPath());
            if (!info.prepare()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onLanSongSDKError(-1);
                        }
                    }
                });
                listener.onAddVideoCompleted(new ArrayList<LSOConcatVideoLayer>(), false);
                return;
            }
            LSOConcatVideoLayer layer = new LSOConcatVideoLayer(info);
            layers.add(layer);
            total += layer.getDisplayDurationUs();
            listener.onAddVideoProgress((i + 1) * 100 / assets.size(), i + 1, assets.size());
        }
        durationUs = total;
        listener.onAddVideoCompleted(layers, true);
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        progressListener = listener;
    }

    /** Plays from the current position, or from the start once the end was reached. */
    public void startPreview() {
        running = true;
        if (playing || durationUs <= 0) {
            return;
        }
        if (positionUs >= durationUs) {
            positionUs = 0;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, 100);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** True once the preview was started. */
    public boolean isRunning() {
        return running;
    }

    public void seekToTimeUs(long timeUs) {
        positionUs = Math.max(0, Math.min(timeUs, durationUs));
    }
}
