/*
 * Collects the plain files directly inside a comma-separated list of folders under external
 * storage, optionally filtered by name ending; subfolders are not entered.
 */
package app.dratelor;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files of app folders, such as a messenger's video folder.
 */
public class VideoFileScanner {

    /**
     * The files directly inside each folder; paths are relative to external storage and joined by
     * ",". A null suffix takes every file, otherwise only names ending with it.
     */
    public static List<File> scan(String paths, String suffix) {
        List<File> files = new ArrayList<>();
        if (paths == null) {
            return files;
        }
        File root = Environment.getExternalStorageDirectory();
        // Each entry is trimmed, so "a, b" names a and b; folders are read in order, and a folder
        // listed twice adds its files twice.
        for (String path : paths.split(",")) {
            File[] list = new File(root, path.trim()).listFiles();
            // listFiles returns null for a missing or unreadable folder, which is skipped.
            if (list == null) {
                continue;
            }
            for (File file : list) {
                // Both names are lowercased with Locale.ROOT, so ".MP4" matches ".mp4" whatever
                // the device language.
                if (file.isFile() && (suffix == null
                        || file.getName().toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT)))) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
