/*
 * Runs the media scan service end to end under Robolectric, with real videos made by ffmpeg on the
 * emulated external storage. The service is started through its static start helper, and its
 * queued intent is delivered by hand. The test then polls, idling the main looper, until the scan
 * listener reports its final flag. The rows the scan leaves are read back through the POMediaVO
 * queries, where the size filter preference changes which files the sorted list returns. A second
 * scan checks the search queries, and a separate test checks the history table.
 */
package com.android.video.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.daltero.dratelor.TestVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dratelor.SizeFilterPrefs;

@RunWith(RobolectricTestRunner.class)
public class SmServiceTest {

    /**
     * Maps media rows to their paths in list order, so that a whole ordering can be compared with
     * one assertEquals.
     */
    private static List<String> paths(List<POMediaVO> list) {
        List<String> paths = new ArrayList<>();
        for (POMediaVO vo : list) {
            paths.add(vo.path);
        }
        return paths;
    }

    @Test
    public void scanFindsTheVideosAndTheListsFilterThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File movies = new File(root, "Movies");
        // The three videos differ in frame size, length and sound, so that their file sizes come
        // out as small, then camera, then big.
        File small = TestVideos.video(new File(movies, "a_small.mp4"), "160x120", 1, false);
        File big = TestVideos.video(new File(movies, "b_big.mp4"), "640x480", 3, true);
        File camera = TestVideos.video(new File(root, "DCIM/Camera/c_mid.mp4"), "320x240", 2, false);
        // A non-video file in the same folder; the expected flags and lists below show that it is
        // never reported.
        Files.write(new File(movies, "notes.txt").toPath(), "not a video".getBytes());
        // Fails early if ffmpeg's output sizes break the small < camera < big order, since the
        // size-filter expectations rely on it.
        assertTrue(small.length() < camera.length() && camera.length() < big.length());

        List<Integer> flags = new ArrayList<>();
        // The listener is added through the binder before any start command runs, so it sees the
        // very first flag.
        SmService service = Robolectric.buildService(SmService.class).create().get();
        ((SmService.LocalBinder) service.onBind(new Intent())).getService()
                .addScanListener((flag, media) -> flags.add(flag));
        // SmService.start only queues an intent on the application shadow here; the test takes
        // that intent and calls onStartCommand itself.
        SmService.start(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.onStartCommand(started, 0, 1);
        // The scan is still running when onStartCommand returns, which is why the loop below has
        // to poll.
        assertTrue(SmService.isScanning());
        // Polls at most 600 times 50 ms (30 s), idling the main looper each round so listener
        // callbacks posted there can run, until flag 2 arrives.
        for (int i = 0; i < 600 && !flags.contains(2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected sequence is one 0, a 1 for each of the three videos, and a final 2.
        assertEquals(List.of(0, 1, 1, 1, 2), flags);
        assertFalse(SmService.isScanning());

        // Index 1 of the Movies folder is b_big, after a_small; the probed width, the duration
        // (3000 ms within 200) and the size on disk must all match the file.
        POMediaVO found = POMediaVO.getDirFiles(movies.getPath()).get(1);
        assertEquals(big.getPath(), found.path);
        assertEquals(640, found.width);
        assertEquals(3000, found.duration, 200);
        assertEquals(big.length(), found.file_size);

        // A filter size of 0 lets every file through, and the expected order matches the file
        // names rather than the folders or the sizes.
        SizeFilterPrefs.setSize(0);
        assertEquals(List.of(small.getPath(), big.getPath(), camera.getPath()), paths(POMediaVO.getAllSortFiles()));
        // With the limit at the camera file's length, only the small file drops out, so a file
        // exactly at the limit still passes.
        SizeFilterPrefs.setSize(camera.length());
        assertEquals(List.of(big.getPath(), camera.getPath()), paths(POMediaVO.getAllSortFiles()));

        List<POMediaVO> dirs = POMediaVO.getAllSortDirs();
        // Two folders hold videos, DCIM/Camera and Movies, and Movies is expected second.
        assertEquals(2, dirs.size());
        assertEquals("Movies", dirs.get(1).title);
        assertEquals(List.of(small.getPath(), big.getPath()), paths(POMediaVO.getDirFiles(dirs.get(1).parent_path)));

        // a second scan refreshes the rows in place, with the newer date
        camera.setLastModified(small.lastModified() + 60_000);
        // Reuses the same start intent with a new start id; this wait only sleeps, because it
        // watches isScanning and not the listener flags.
        service.onStartCommand(started, 0, 2);
        for (int i = 0; i < 600 && SmService.isScanning(); i++) {
            Thread.sleep(50);
        }
        // Searches match within the path: "Camera/c_" finds only the camera file, "/" puts the
        // camera file first by its newer date, "%" is expected to return all three rows and "]_"
        // none.
        assertEquals(List.of(camera.getPath()), paths(POMediaVO.getSearchFiles("Camera/c_")));
        assertEquals(camera.getPath(), paths(POMediaVO.getSearchFiles("/")).get(0));
        assertEquals(3, POMediaVO.getSearchFiles("%").size());
        assertTrue(POMediaVO.getSearchFiles("]_").isEmpty());
    }

    @Test
    public void historyKeepsOneRowPerFileNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The third entry repeats the first path; the short sleeps keep the three times apart, so
        // the newest-first order is decided.
        VideoHistoryVO.addHistory(new VideoHistoryVO("/sdcard/a.mp4", "a"), context);
        Thread.sleep(5);
        VideoHistoryVO.addHistory(new VideoHistoryVO("/sdcard/b.mp4", "b"), context);
        Thread.sleep(5);
        VideoHistoryVO.addHistory(new VideoHistoryVO("/sdcard/a.mp4", "a again"), context);

        // The repeated path leaves a single row that carries the latest name, placed before b.
        List<VideoHistoryVO> all = VideoHistoryVO.getAllDatas(context);
        assertEquals(2, all.size());
        assertEquals("a again", all.get(0).getName());
        assertEquals("/sdcard/b.mp4", all.get(1).getHref());
    }
}
