/*
 * Formats byte counts and millisecond durations as text and answers questions about media files. A
 * file's kind comes from FileIntentUtils.getFileType. Its duration, orientation and a multi-line
 * info text come from a MediaInfo probe. formatSize and formatDuration are also used by the list
 * adapters and TimeFormat, and getFilterLabel pairs formatSize with the stored SizeFilterPrefs
 * value. Each metadata method runs its own probe, so a caller needing several facts pays for
 * several reads; getFileInfo uses one probe for both duration and resolution.
 */
package app.dratelor;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of sizes and durations, and facts about media files.
 */
public class MediaFileUtils {

    /** Bytes as B, KB, MB or GB with two decimals, e.g. 51200 gives "50.00KB". */
    public static String formatSize(long size) {
        // Under 1024 the count is printed whole with no decimals, e.g. 1000 gives "1000B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Starts in KB; each loop step divides by 1024 and moves one unit up, stopping at GB, e.g.
        // 3221225472 divides twice more to 3.00GB.
        double value = size / 1024d;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    /** Milliseconds as mm:ss, or H:mm:ss from one hour on. */
    public static String formatDuration(long ms) {
        // Integer division drops the sub-second part, e.g. 3725999 ms is 3725 s, shown as 1:02:05.
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        // E.g. 125000 ms is 125 s, shown as 02:05.
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The label of the size filter: files of at least this size are listed. */
    public static String getFilterLabel() {
        // Reads the preference on each call, so the label follows the latest setSize.
        return "≥" + formatSize(SizeFilterPrefs.getSize());
    }

    public static String getTitleFromPath(String path) {
        // Keeps everything after the last '/'; a path without one is returned whole, since
        // lastIndexOf gives -1 and the substring starts at 0.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isUrl(String path) {
        // The regex ignores case and must match the whole string, so only these scheme prefixes
        // count.
        return path != null && path.matches("(?i)^(https?|rtsp|rtmp|mms)://.*");
    }

    public static boolean isVideo(File file) {
        // Only type code 1 from FileIntentUtils.getFileType counts here.
        return FileIntentUtils.getFileType(file) == 1;
    }

    /** A video or audio file by its extension. */
    public static boolean isSupportedFile(File file) {
        // Every type code except 3 counts, so this shares the classification isVideo uses.
        return FileIntentUtils.getFileType(file) != 3;
    }

    public static boolean deleteFile(File file) {
        // Returns File.delete's result, where false covers both a missing file and a refused
        // delete; no media scan follows.
        return file.delete();
    }

    /** Reads width, height, rotation and duration through the engine's probe; null when the file cannot be read. */
    private static MediaInfo readMetadata(String path) {
        MediaInfo info = new MediaInfo(path);
        // A false prepare() becomes null, so callers test one value.
        return info.prepare() ? info : null;
    }

    /** Duration in milliseconds, -1 when unknown. */
    public static int parseDuration(String path) {
        MediaInfo m = readMetadata(path);
        // The probe's duration is multiplied by 1000, e.g. 12.5 gives 12500; the cast drops any
        // fraction below that.
        return m == null ? -1 : (int) (m.getDuration() * 1000);
    }

    /** Wider than high as shown, counting a 90 or 270 degree rotation. */
    public static boolean isLandscapeVideo(String path) {
        MediaInfo m = readMetadata(path);
        if (m == null) {
            return false;
        }
        // A 90 or 270 degree rotation swaps the stored sides, e.g. a 1080x1920 frame rotated 90
        // counts as landscape; a square frame never does.
        boolean turned = m.getRotation() % 180 != 0;
        return turned ? m.getHeight() > m.getWidth() : m.getWidth() > m.getHeight();
    }

    /** Name, folder, size, date, duration and resolution, one per line. */
    public static String getFileInfo(String path) {
        File file = new File(path);
        MediaInfo m = readMetadata(path);
        // Same conversion as parseDuration, done here so the one probe also serves the resolution
        // line.
        int duration = m == null ? -1 : (int) (m.getDuration() * 1000);
        // The labels are Chinese; an unknown duration or a zero width prints the unknown label
        // instead of a value.
        return "名称：" + file.getName()
                + "\n目录：" + file.getParent()
                + "\n大小：" + formatSize(file.length())
                + "\n日期：" + DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm:ss")
                + "\n时长：" + (duration < 0 ? "未知" : formatDuration(duration))
                + "\n分辨率：" + (m == null || m.getWidth() == 0 ? "未知" : m.getWidth() + "x" + m.getHeight());
    }

    /** Lets the media store (and gallery apps) see the file. */
    public static void notifyMediaScan(Context context, String path) {
        // With null MIME types and no listener, the scanner infers the type and the call returns
        // without waiting.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
