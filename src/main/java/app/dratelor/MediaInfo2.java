/*
 * Holds mutable media properties such as dimensions, bitrate, duration, rotation, colours and
 * track links. Its fields are package-private, so only code in this package can set them, while
 * outside code reads width, height, index and count through the getters.
 */
package app.dratelor;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo2 {

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    int selectedId = -1;
    int bitrate;
    int width;
    int height;
    boolean enabled;
    int duration;
    int rotation;
    int count = 0;
    int index = 0;
    @ColorInt
    int backgroundColor;
    /**
     * The palette stays null until something assigns it, so readers must check for null before
     * indexing.
     */
    @ColorInt
    int[] palette = null;
    MediaTrack tracks;
    List<MediaTrack> children = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
