/*
 * Walks external storage on its own thread, saves each video it finds together with its media
 * details and a cached thumbnail, and reports progress to listeners. onStartCommand starts at most
 * one walk, guarded by the static scanning flag. scan reports the start, recurses through scanDir
 * (which saves and reports each video), then clears the flag, reports the end and stops the
 * service. Activities bind through LocalBinder to add or remove listeners.
 */
package com.android.video.local;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dratelor.LogUtil;
import app.dratelor.MediaFileUtils;

/**
 * Scans external storage for video files and stores what it finds. Listeners hear 0 when a scan
 * starts, 1 for each file found and 2 when it ends, on the main thread.
 */
public class SmService extends Service {
    private static final String TAG = "SmService";
    /**
     * volatile so that other threads see the scan thread's reset in isScanning and onStartCommand.
     */
    private static volatile boolean scanning;

    /**
     * Copy-on-write, so the main thread can iterate while listeners are added or removed.
     */
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();

    public interface ScanListener {
        void onScanStatus(int flag, POMediaVO media);
    }

    public class LocalBinder extends Binder {
        public SmService getService() {
            return SmService.this;
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SmService.class));
    }

    public static boolean isScanning() {
        return scanning;
    }

    public void addScanListener(ScanListener listener) {
        listeners.add(listener);
    }

    public void removeScanListener(ScanListener listener) {
        listeners.remove(listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!scanning) {
            scanning = true;
            new Thread(this::scan).start();
        }
        // A killed service is not restarted; another start call is needed to scan again.
        return START_NOT_STICKY;
    }

    private void scan() {
        report(0, null);
        try {
            scanDir(Environment.getExternalStorageDirectory());
        } catch (Exception e) {
            // Any failure ends the whole walk. Files already saved stay saved, and 2 is still
            // reported.
            LogUtil.error(TAG, e.toString());
        }
        // Cleared before 2 is posted, so a listener handling 2 already sees isScanning() as false.
        scanning = false;
        report(2, null);
        // Posted after the 2 report on the same main-thread queue, so listeners hear the end
        // before the service stops.
        handler.post(this::stopSelf);
    }

    private void scanDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be listed; such a folder is passed over.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanDir(file);
            } else if (MediaFileUtils.isVideo(file)) {
                report(1, save(file));
            }
        }
    }

    /** Stores the file, or refreshes its row when the path is known already. */
    private POMediaVO save(File file) {
        POMediaVO vo = new POMediaVO(file);
        MediaInfo info = new MediaInfo(vo.path);
        if (info.prepare()) {
            // Scales the engine's duration by 1000 and truncates, so 12.3456 becomes 12345. If
            // prepare fails, duration, width and height stay 0.
            vo.duration = (long) (info.getDuration() * 1000);
            vo.width = info.getWidth();
            vo.height = info.getHeight();
        }
        File thumb = generateThumbnail(file);
        vo.thumb_path = thumb == null ? null : thumb.getAbsolutePath();
        // Matching on path keeps a rescan from adding a second row for the same file.
        List<POMediaVO> saved = POMediaVO.db().findAllByWhere(POMediaVO.class, "path=?", null, vo.path);
        if (saved.isEmpty()) {
            POMediaVO.db().save(vo);
        } else {
            // Reusing the stored id makes update overwrite that row instead of inserting a new
            // one.
            vo.id = saved.get(0).id;
            POMediaVO.db().update(vo);
        }
        return vo;
    }

    private void report(int flag, POMediaVO media) {
        handler.post(() -> {
            for (ScanListener listener : listeners) {
                listener.onScanStatus(flag, media);
            }
        });
    }

    /** Writes a frame of the video into MyVideoApp.thumbnailDir once; null when none can be read. */
    public static File generateThumbnail(File video) {
        File thumb = new File(MyVideoApp.thumbnailDir, getThumbnailName(video.getAbsolutePath()));
        // An existing file is reused, so a frame is extracted only once per path.
        if (thumb.exists()) {
            return thumb;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            thumb.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return thumb;
        } catch (Exception e) {
            return null;
        } finally {
            // release has its own catch, so an error there cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getThumbnailName(String path) {
        // Hex of String.hashCode. A negative hash such as -1 gives "ffffffff.jpg".
        return Integer.toHexString(path.hashCode()) + ".jpg";
    }
}
