// Stand-in for the LanSong video SDK's media probe (com.lansosdk.videoeditor.MediaInfo): runs
// Debian's ffprobe as a process and keeps the size, rotation, duration and audio presence it reports.
package com.lansosdk.videoeditor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MediaInfo implements Serializable {

    private static final String TAG = "MediaInfo";
    private final String path;
    private int width;
    private int height;
    private int rotation;
    private float duration;
    private boolean haveAudio;

    public MediaInfo(String path) {
        this.path = path;
    }

    /** Probes the file; false when it is missing or holds no video or audio stream. */
    public boolean prepare() {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        String out = exec(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height:stream_side_data=rotation:format=duration", "-of", "default=nw=1", path));
        if (out == null) {
            return false;
        }
        boolean haveVideo = false;
        for (String line : out.split("\n")) {
            String[] kv = line.trim().split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[0].equals("codec_type")) {
                haveVideo |= kv[1].equals("video");
                haveAudio |= kv[1].equals("audio");
            } else if (kv[0].equals("width") && width == 0) {
                width = Integer.parseInt(kv[1]);
            } else if (kv[0].equals("height") && height == 0) {
                height = Integer.parseInt(kv[1]);
            } else if (kv[0].equals("rotation")) {
                rotation = (int) Float.parseFloat(kv[1]);
            } else if (kv[0].equals("duration") && !kv[1].equals("N/A")) {
                duration = Float.parseFloat(kv[1]);
            }
        }
        return haveVideo || haveAudio;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Degrees the video is turned when shown. */
    public int getRotation() {
        return rotation;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public boolean isHaveAudio() {
        return haveAudio;
    }

    public static boolean checkFile(String path) {
        boolean ok = new MediaInfo(path).prepare();
        if (!ok) {
            Log.w(TAG, "not a media file: " + path);
        }
        return ok;
    }

    /** Runs the command; its output, or null when it cannot start or exits non-zero. */
    static String exec(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8");
            if (process.waitFor() != 0) {
                Log.e(TAG, command + " failed: " + text);
                return null;
            }
            return text;
        } catch (Exception e) {
            Log.e(TAG, command + " failed", e);
            return null;
        }
    }
}
