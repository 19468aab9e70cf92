/*
 * Screen tests for the home activity's three tabs (video files, video folders, play history), run
 * over generated clips in external storage. They use the Screens helpers for hosting the scan
 * service, scanning, waiting, rows and dialogs. Each test calls host() first so the service
 * exists, then scan() where the tab needs scanned results. menuActionsWork renames the file and
 * finally deletes it, so steps after it must not rely on the original file.
 */
package com.android.video.local;

import static com.android.video.local.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.video.VideoPlayActivity;
import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.TestVideos;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.Consumer;

import app.dratelor.DateFormatter;
import app.dratelor.MediaFileUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final File movies = new File(root(), "Movies");

    /**
     * Opens the home activity and switches its tab layout to the given segment by clicking the
     * view two levels above that segment's title.
     */
    private static MainActivity home(int segment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SegmentTabLayout tabs = main.findViewById(R.id.seg_tablayout);
        ((View) tabs.getTitleView(segment).getParent().getParent()).performClick();
        return main;
    }

    /**
     * Text colour of the row's name field, used to check which row is highlighted.
     */
    private static int color(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.qd)).getCurrentTextColor();
    }

    @Test
    public void withoutStorageTheHomeTabAsksThenShowsTheThreeTabs() {
        // Puts the all-files access op back to its default mode, so the app starts without storage
        // access and shows its failure view.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View fail = main.findViewById(R.id.rl_fail_view);
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_suc_view).getVisibility());

        main.findViewById(R.id.btn_apply_right).performClick();
        idle();
        tapInDialog("去开启");
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // Access is granted while the settings screen is away, yet the result comes back
        // cancelled; the tabs still appear, so the screen rechecks the permission instead of
        // trusting the result code.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, fail.getVisibility());
        SegmentTabLayout tabs = main.findViewById(R.id.seg_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("视频文件视频目录播放记录", "" + tabs.getTitleView(0).getText() + tabs.getTitleView(1).getText()
                + tabs.getTitleView(2).getText());
        assertEquals(SmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void videoFilesAreListedFilteredAndEachMenuActionWorks() throws Exception {
        File a = TestVideos.video(new File(movies, "a_clip.mp4"), "160x120", 1, false);
        File b = TestVideos.video(new File(movies, "b_clip.mp4"), "640x480", 3, true);
        // Twelve copies of a, from c to y in steps of two letters, make fourteen files in all.
        for (char c = 'c'; c <= 'y'; c += 2) {
            Files.copy(a.toPath(), new File(movies, c + "_copy.mp4").toPath());
        }
        host();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        scan();
        ListView list = main.findViewById(R.id.jf);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // the default filter keeps files of 50 KB and more
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("b_clip.mp4", text(row, R.id.qd));
        assertEquals(MediaFileUtils.formatSize(b.length()), text(row, R.id.qe));
        assertEquals(DateFormatter.format(new Date(b.lastModified()), "yyyy/MM/dd HH:mm"), text(row, R.id.qf));
        assertEquals(" 00:03 ", text(row, R.id.qc));
        assertEquals("640x480", text(row, R.id.qb));

        // Both this long click and the click on hp below open the size filter options; 0KB shows
        // all fourteen files and 1MB shows none.
        main.findViewById(R.id.ne).performLongClick();
        pick("0KB");
        waitFor(() -> list.getCount() == 14);
        main.findViewById(R.id.hp).performClick();
        pick("1MB");
        waitFor(() -> list.getCount() == 0);
        // the row of a file deleted since the scan goes, and the rows after it move up
        b.delete();
        main.findViewById(R.id.hp).performClick();
        pick("0KB");
        // With b gone, thirteen rows remain, listed by name from a_clip.
        waitFor(() -> list.getCount() == 13);
        assertEquals("a_clip.mp4c_copy.mp4", text(list.getChildAt(0), R.id.qd) + text(list.getChildAt(1), R.id.qd));

        View thumb = main.findViewById(R.id.ax);
        // The vertical middle of the 14th of 28 equal slots of the index bar, that is 13.5/28 of
        // its height.
        float m = thumb.getHeight() * 13.5f / 28;
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, m, 0));
        assertEquals("M", ((TextView) main.findViewById(R.id.fn)).getText().toString());
        idle();
        // Touching M scrolls the list so that the first m file heads it.
        assertEquals("m_copy.mp4", text(list.getChildAt(0), R.id.qd));
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, m, 0));
        // Back to the top, so row 0 is a_clip for the menu actions.
        list.setSelection(0);
        idle();
        menuActionsWork(() -> list.performItemClick(list.getChildAt(0), 0, 0), a,
                () -> text(list.getChildAt(0), R.id.qd), list::getCount);
        // a closed home tab no longer hears the scan
        ListAdapter shown = list.getAdapter();
        // Destroying the activity must detach it, so after another scan the list keeps the very
        // same adapter object.
        home.pause().stop().destroy();
        scan();
        // Real time for the scan's background work, then main-looper time for anything it posts.
        Thread.sleep(500);
        idle();
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void foldersOpenWithTheBackRowAndBackHighlightsTheFolder() throws Exception {
        File a = TestVideos.video(new File(movies, "a_clip.mp4"), "160x120", 1, false);
        File b = TestVideos.video(new File(movies, "b_clip.mp4"), "320x240", 1, false);
        TestVideos.video(new File(root(), "DCIM/Camera/c_clip.mp4"), "160x120", 1, false);
        Files.copy(b.toPath(), new File(movies, "d_clip.mp4").toPath());
        host();
        scan();
        RecyclerView rv = page(home(1), VideoDirFragment.class).findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Camera", text(row(rv, 0), R.id.qd));
        row(rv, 1).performClick();
        // Inside Movies: the back row plus a_clip, b_clip and d_clip.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("返回上级", text(row(rv, 0), R.id.qd));
        menuActionsWork(() -> row(rv, 1).performClick(), a, () -> text(row(rv, 1), R.id.qd),
                rv.getAdapter()::getItemCount);
        // By now a has been renamed and deleted; the back row returns to the folder list with
        // Movies highlighted.
        row(rv, 0).performClick();
        assertEquals("Movies", text(row(rv, 1), R.id.qd));
        assertEquals(0xFFF64646, color(rv, 1));

        // The standalone folder screen reads the same folders; inside Movies, row 1 is now b_clip
        // because a was deleted above.
        VideoDirActivity screen = Robolectric.buildActivity(VideoDirActivity.class).setup().get();
        RecyclerView dirs = screen.findViewById(R.id.rv);
        row(dirs, 1).performClick();
        assertEquals("b_clip.mp4", text(row(dirs, 1), R.id.qd));
        menuActionsWork(() -> row(dirs, 1).performClick(), b, () -> text(row(dirs, 1), R.id.qd),
                dirs.getAdapter()::getItemCount);
        // A back press leaves the folder and highlights it, as the back row does in the tab.
        screen.onBackPressed();
        assertEquals("Movies", text(row(dirs, 1), R.id.qd));
        assertEquals(0xFFF64646, color(dirs, 1));
    }

    @Test
    public void playedVideosAreListedNewestFirstWithTheirMenu() throws Exception {
        File a = TestVideos.video(new File(movies, "a_clip.mp4"), "160x120", 1, false);
        File b = TestVideos.video(new File(movies, "b_clip.mp4"), "160x120", 1, false);
        File song = new File(movies, "song.mp3");
        Files.write(song.toPath(), new byte[100]);
        host();
        // An mp3 is opened in the player before the two clips, so its record is the oldest in the
        // history.
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(song))).setup();
        // Five-millisecond pauses keep the records' times distinct, so newest-first order is
        // strict.
        Thread.sleep(5);
        for (File played : new File[]{a, b}) {
            VideoPlayActivity.start(app, played.getPath());
            // Each played clip's activity runs its whole lifecycle before the next one starts.
            Robolectric.buildActivity(VideoPlayActivity.class, nextStarted()).setup().pause().stop().destroy();
            Thread.sleep(5);
        }
        RecyclerView rv = page(home(2), VideoHistoryFragment.class).findViewById(R.id.rv);
        assertEquals("b_clip.mp4", text(row(rv, 0), R.id.qd));
        assertEquals("a_clip.mp4", text(row(rv, 1), R.id.qd));

        Consumer<String> menu = action -> {
            row(rv, 0).performClick();
            pick(action);
        };
        menu.accept("播放");
        assertEquals(0xFFF64646, color(rv, 0));
        // The started intent wraps an ACTION_VIEW for b rather than being one itself.
        Intent open = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(b.getPath(), open.getData().getPath());
        menu.accept("分享");
        assertEquals(Intent.ACTION_SEND, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        menu.accept("文件信息");
        tapInDialog("复制路径");
        assertEquals(b.getPath(), clip());
        // Deleting a record removes only the history row; b stays on disk, and a and the song
        // remain listed.
        menu.accept("删除记录");
        tapInDialog("确定");
        assertEquals("a_clip.mp4", text(row(rv, 0), R.id.qd));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(b.exists());
        // the song's row, bound where a video's was, plays nothing from its icon
        row(rv, 1).findViewById(R.id.p1).performClick();
        assertNull(nextStarted());
        menu.accept("清空记录");
        tapInDialog("确定");
        assertEquals("暂无内容", ((TextView) row(rv, 0)).getText().toString());
    }
}
