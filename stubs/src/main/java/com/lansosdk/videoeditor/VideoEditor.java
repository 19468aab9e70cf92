// Stand-in for the LanSong video SDK's editor (com.lansosdk.videoeditor.VideoEditor): each operation
// runs Debian's ffmpeg as a process, writes a new file into LanSongFileUtil.getCreateFileDir() and
// returns its path, or null on failure.
package com.lansosdk.videoeditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoEditor {

    /** The multiple of 16 nearest to the value. */
    public static int make16Closest(int value) {
        return (value + 8) / 16 * 16;
    }

    public String executeOverLayVideoFrame(String videoPath, String picturePath, int x, int y) {
        return run(".mp4", "-i", videoPath, "-i", picturePath, "-filter_complex", "overlay=" + x + ":" + y,
                "-c:a", "copy");
    }

    /** Blurs the given area. */
    public String executeDeleteLogo(String videoPath, int x, int y, int width, int height) {
        return run(".mp4", "-i", videoPath, "-filter_complex", "[0:v]split[a][b];[b]" + crop(width, height, x, y)
                + ",boxblur=luma_radius=min(w\\,h)/4:chroma_radius=min(cw\\,ch)/4[c];[a][c]overlay=" + x + ":" + y,
                "-c:a", "copy");
    }

    public String executeGetVideoTrack(String videoPath) {
        return run(".mp4", "-i", videoPath, "-an", "-c:v", "copy");
    }

    public String executeGetAudioTrack(String videoPath) {
        return run(".m4a", "-i", videoPath, "-vn", "-c:a", "aac");
    }

    /** Start and length in seconds. */
    public String executeCutVideoExact(String videoPath, float startS, float durationS) {
        return run(".mp4", "-ss", String.valueOf(startS), "-i", videoPath, "-t", String.valueOf(durationS));
    }

    /** Joins the videos in order at the size of the first; the sound stays when every video has one. */
    public String executeConcatMP4(String[] videoPaths) {
        MediaInfo[] infos = new MediaInfo[videoPaths.length];
        boolean audio = true;
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new MediaInfo(videoPaths[i]);
            if (!infos[i].prepare()) {
                return null;
            }
            audio &= infos[i].isHaveAudio();
        }
        int w = infos[0].getWidth();
        int h = infos[0].getHeight();
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder segments = new StringBuilder();
        for (int i = 0; i < videoPaths.length; i++) {
            args.addAll(Arrays.asList("-i", videoPaths[i]));
            // Differing frame rates stall the concat filter, so every part is set to 30 fps.
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                    + "pad=%d:%d:-1:-1,setsar=1,fps=30[v%d];", i, w, h, w, h, i));
            segments.append("[v").append(i).append(']').append(audio ? "[" + i + ":a]" : "");
        }
        filter.append(segments).append("concat=n=").append(videoPaths.length).append(":v=1:a=")
                .append(audio ? "1[v][a]" : "0[v]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (audio) {
            args.addAll(Arrays.asList("-map", "[a]"));
        }
        return run(".mp4", args.toArray(new String[0]));
    }

    /** Re-encodes at the given share of the source's bit rate. */
    public String executeVideoCompress(String videoPath, float rate) {
        MediaInfo info = new MediaInfo(videoPath);
        if (!info.prepare() || info.getDuration() <= 0) {
            return null;
        }
        long bitRate = (long) (new File(videoPath).length() * 8 / info.getDuration() * rate);
        return run(".mp4", "-i", videoPath, "-b:v", String.valueOf(bitRate), "-c:a", "copy");
    }

    public String executeCropVideoFrame(String videoPath, int cropWidth, int cropHeight, int x, int y) {
        return run(".mp4", "-i", videoPath, "-vf", crop(cropWidth, cropHeight, x, y), "-c:a", "copy");
    }

    public String executeScaleVideoFrame(String videoPath, int width, int height) {
        return run(".mp4", "-i", videoPath, "-vf", "scale=" + width + ":" + height + ",setsar=1", "-c:a", "copy");
    }

    /** Plays the video speed times as fast (0.5 to 2 and beyond), sound included. */
    public String executeVideoSpeed(String videoPath, float speed) {
        return run(".mp4", "-i", videoPath, "-filter:v", "setpts=PTS/" + speed, "-filter:a", "atempo=" + speed);
    }

    /** Mirrors left to right. */
    public String executeVideoMirrorH(String videoPath) {
        return run(".mp4", "-i", videoPath, "-vf", "hflip", "-c:a", "copy");
    }

    /** Mirrors top to bottom. */
    public String executeVideoMirrorV(String videoPath) {
        return run(".mp4", "-i", videoPath, "-vf", "vflip", "-c:a", "copy");
    }

    /** Turns the picture clockwise by 90 or 270 degrees; null for any other angle. */
    public String executeVideoRotate(String videoPath, int degree) {
        if (degree != 90 && degree != 270) {
            return null;
        }
        return run(".mp4", "-i", videoPath, "-vf", degree == 90 ? "transpose=clock" : "transpose=cclock",
                "-c:a", "copy");
    }

    /** Plays the video backwards, sound included. */
    public String executeVideoReverse(String videoPath) {
        return run(".mp4", "-i", videoPath, "-vf", "reverse", "-af", "areverse");
    }

    /** A crop that stays inside the frame, with even sides for the encoder. */
    private static String crop(int width, int height, int x, int y) {
        return String.format(Locale.US, "crop=min(%d\\,iw):min(%d\\,ih):%d:%d", width & ~1, height & ~1, x, y);
    }

    /** Runs ffmpeg with the arguments and a new output file of the extension; its path, or null. */
    static String run(String extension, String... args) {
        File out;
        try {
            out = File.createTempFile("lso", extension, new File(LanSongFileUtil.getCreateFileDir()));
        } catch (IOException e) {
            return null;
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(out.getAbsolutePath());
        if (MediaInfo.exec(command) == null) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }
}
