/*
 * Helpers that split names at the last dot, rename without overwriting, list a folder through a
 * filter and copy a file byte for byte. processVideo logs a failed copy and reports it through its
 * return value.
 */
package app.dratelor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class FileNameUtils {

    /** The part of the name after the last dot, or "" when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        // The last dot decides: archive.tar.gz gives extension gz and base name archive.tar.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name without its extension. */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** Renames within the same folder; false when the new name is taken or the rename fails. */
    public static boolean rename(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        // The exists check keeps an existing file from being replaced, and the short-circuit skips
        // renameTo when the name is taken.
        return !target.exists() && file.renameTo(target);
    }

    /** The accepted files of the folder, or null when it cannot be listed. */
    public static List<File> listFiles(String dir, FileFilter filter) {
        File[] files = new File(dir).listFiles(filter);
        // Arrays.asList gives a fixed-size view, so adding or removing throws.
        return files == null ? null : Arrays.asList(files);
    }

    /**
     * Copies src to dst. The third argument is unused (callers pass null).
     */
    public static boolean processVideo(String src, String dst, Object unused) {
        // try-with-resources closes both streams even when the copy fails; an existing dst is
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            // read returns -1 at the end and never 0 for a non-empty buffer, so the loop stops
            // only at the end of the input.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.error("FileNameUtils", StringUtils.getStackTrace(e));
            return false;
        }
    }

    /** Logs the path that was copied to the clipboard. */
    public static void copyPath(File file) {
        LogUtil.d("FileNameUtils", "copied path: " + file.getAbsolutePath());
    }
}
