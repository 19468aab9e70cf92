// Stand-in for the LanSong video SDK's file helper (com.lansosdk.videoeditor.LanSongFileUtil): the
// folder under external storage that the engine writes into, which is also the works library.
package com.lansosdk.videoeditor;

import android.os.Environment;

import java.io.File;

public class LanSongFileUtil {

    public static String getCreateFileDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "dratelor");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
