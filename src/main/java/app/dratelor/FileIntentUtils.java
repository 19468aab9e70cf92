/*
 * Maps file extensions to a coarse type and a MIME wildcard. It then starts share or open choosers
 * with a file URI through BaseUtils.startActivity. getFileType decides the type, and getMimeType
 * turns it into the intent's MIME type.
 */
package app.dratelor;

import android.content.Intent;
import android.net.Uri;

import com.nil.sdk.ui.BaseUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shares and opens files through other apps, and tells their type from the extension.
 */
public class FileIntentUtils {
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv",
            "rmvb", "rm", "m4v", "mpg", "mpeg", "ts", "webm");
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "wav", "aac", "m4a", "amr", "flac", "ogg",
            "wma");

    /** 1 video, 2 audio, 3 other. */
    public static int getFileType(File file) {
        // Matching ignores case through Locale.ROOT, and a name with no dot has no extension and
        // falls to 3.
        String ext = FileNameUtils.getExtension(file).toLowerCase(Locale.ROOT);
        // Example: clip.MKV gives mkv, so 1; song.flac gives 2; notes.txt gives 3.
        return VIDEO_EXT.contains(ext) ? 1 : AUDIO_EXT.contains(ext) ? 2 : 3;
    }

    static String getMimeType(File file) {
        int type = getFileType(file);
        return type == 1 ? "video/*" : type == 2 ? "audio/*" : "*/*";
    }

    /** A share chooser for the file. */
    public static void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The chooser is titled with the fixed label, so the user picks the receiving app each
        // time.
        BaseUtils.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** Opens the file with an app for its type. */
    public static void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        BaseUtils.startActivity(Intent.createChooser(intent, "打开方式"));
    }
}
