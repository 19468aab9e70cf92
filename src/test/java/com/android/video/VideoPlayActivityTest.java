/*
 * Drives the video player activity under Robolectric with generated clips in external storage. It
 * covers opening by start path, by file URI and by plain path, choosing landscape from the
 * displayed shape, recording play history, the double back press, the back and delete buttons, and
 * the toasts for addresses that cannot be played. Activities are built directly from the intents
 * that start() records, so each open runs the full create-to-resume cycle.
 */
package com.android.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.android.video.local.VideoHistoryVO;
import com.daltero.dratelor.StartApp;
import com.daltero.dratelor.TestVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private VideoPlayActivity open(Intent intent) {
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private Intent view(String data) {
        // A null address yields an ACTION_VIEW intent with no data, which is the empty-address
        // case below.
        return new Intent(Intent.ACTION_VIEW, data == null ? null : Uri.parse(data));
    }

    private File video(String name, String size) throws Exception {
        return TestVideos.video(new File(Environment.getExternalStorageDirectory(), "Movies/" + name), size, 1, false);
    }

    @Test
    public void playerOpensPlaysAndDeletes() throws Exception {
        File wide = video("wide clip.mp4", "160x120");
        File tall = video("tall.mp4", "120x160");
        File turned = new File(tall.getParent(), "turned.mp4"); // shown turned a quarter, so wider than high
        // A stream copy that only adds a rotation tag, so the stored frames stay 120x160 while the
        // test expects landscape.
        TestVideos.ffmpeg(turned, "-i", tall.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", turned.getPath());
        VideoPlayActivity.start(app, wide.getPath());
        VideoPlayActivity player = open(shadowOf(app).getNextStartedActivity());
        View screen = player.getWindow().getDecorView();
        assertTrue(StartApp.texts(screen).contains("wide clip.mp4"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());

        VideoPlayActivity other = open(view(Uri.fromFile(tall).toString()));
        assertEquals("tall.mp4", other.getTitle());
        assertFalse(other.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, open(view(turned.getPath())).getRequestedOrientation());
        open(view(Uri.fromFile(wide).toString()));
        // Four opens touch three files; a count of 3 with wide first means reopening a played file
        // moves its record to the front instead of adding a second one.
        assertEquals(3, VideoHistoryVO.getAllDatas(app).size());
        assertEquals(wide.getPath(), VideoHistoryVO.getAllDatas(app).get(0).getHref());
        // a file name with a bare '%' keeps its path and title; a network address keeps its scheme and host
        File percent = video("100% fun.mp4", "160x120");
        VideoPlayActivity.start(app, percent.getPath());
        assertEquals("100% fun.mp4", open(shadowOf(app).getNextStartedActivity()).getTitle());
        assertEquals(percent.getPath(), VideoHistoryVO.getAllDatas(app).get(0).getHref());
        VideoPlayActivity.start(app, "http://localhost:9/remote.mp4");
        open(shadowOf(app).getNextStartedActivity());
        assertEquals("http://localhost:9/remote.mp4", VideoHistoryVO.getAllDatas(app).get(0).getHref());

        // Lets three seconds of simulated main-looper time pass before the back presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.onBackPressed();
        // The first press only warns with a toast; the second, right after it, finishes the
        // activity.
        assertEquals("再按一次返回，退出播放.", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        StartApp.click(other.getWindow().getDecorView(), "返回");
        assertTrue(other.isFinishing());
        // A fresh player on wide, since the first one is already finishing.
        player = open(view(wide.getPath()));
        StartApp.click(player.getWindow().getDecorView(), "删除");
        StartApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(wide.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void unplayablePathsAreToldAndClosed() {
        // A missing file is refused before any activity starts: a toast, and nothing is launched.
        VideoPlayActivity.start(app, "/sdcard/gone.mp4");
        assertEquals("视频文件已删除，无法正常播放.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Each pair is an address and the toast expected when the player opens and then finishes
        // at once: no data, a directory URI, and a non-video extension.
        String[][] cases = {{null, "视频地址为空"},
                {Uri.fromFile(Environment.getExternalStorageDirectory()).toString(), "视频地址为目录，暂时不支持播放"},
                {"/sdcard/notes.txt", "视频地址为不支持的类型，暂时不支持播放"}};
        for (String[] c : cases) {
            assertTrue(open(view(c[0])).isFinishing());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
