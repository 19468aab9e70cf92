// Stand-in for the LanSong video SDK's preview layer (com.lansosdk.box.LSOConcatVideoLayer): the
// duration from MediaInfo and one plain grey bitmap per whole or started second (no decoding).
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class LSOConcatVideoLayer {

    private final long durationUs;
    private final List<Bitmap> thumbnails = new ArrayList<>();

    /** From a prepared MediaInfo. */
    public LSOConcatVideoLayer(MediaInfo info) {
        durationUs = (long) (info.getDuration() * 1000 * 1000);
        int height = info.getWidth() > 0 ? Math.max(1, 64 * info.getHeight() / info.getWidth()) : 64;
        for (int i = 0; i < Math.ceil(info.getDuration()); i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            thumbnails.add(bitmap);
        }
    }

    public long getDisplayDurationUs() {
        return durationUs;
    }

    public List<Bitmap> getDisplayThumbnailList() {
        return thumbnails;
    }
}
