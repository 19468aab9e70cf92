package com.android.video.local;

import java.io.File;

import app.dratelor.AppContext;

/**
 * Where the video lists keep their files.
 */
public class MyVideoApp {
    /** Thumbnails that SmService writes, in the app's cache. */
    public static final File thumbnailDir = new File(AppContext.getContext().getCacheDir(), "thumbnails");
}
