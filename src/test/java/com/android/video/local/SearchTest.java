/*
 * Screen tests for search: the keyword tip screen and its swipe-to-reshuffle, the results screen,
 * and the per-folder screen that lists one extension and gates share and export on the VIP flag.
 * Keywords come from a configured list, which one test replaces and then restores. Results come
 * from a scan run through Screens, so host() and scan() come before the search. Touches go through
 * the activity's dispatchTouchEvent, so the view under the finger receives them as it would a
 * user's gesture.
 */
package com.android.video.local;

import static com.android.video.local.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.video.VideoPlayActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.TestVideos;
import com.daltero.dratelor.activity.LocalVideoActivity;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.utils.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.dratelor.BaseListAdapter2;
import app.dratelor.MediaFileUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Texts of the keyword children in display order.
     */
    private static List<String> shown(LinearLayout words) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            texts.add(((TextView) words.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Touches the view near its corner and lifts the finger dx pixels to the right. */
    private static void drag(Activity activity, View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Down five pixels inside the view's top-left corner, a move halfway, then up dx pixels to
        // the right, each 10 ms apart; a dx of 0 makes a plain tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, at[0] + 5 + dx / 2, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, at[0] + 5 + dx, at[1] + 5, 0));
        idle();
    }

    @Test
    public void tipScreenShowsKeywordsAndSendsEachKindOfSearchToItsScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network, so the first keyword click runs on the online path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoSearchTipActivity tip = Robolectric.buildActivity(VideoSearchTipActivity.class).setup().get();
        LinearLayout words = tip.findViewById(R.id.word);
        // Fifteen keyword views, of which the first nine are fixed entries in this order.
        waitFor(() -> words.getChildCount() == 15);
        List<String> before = shown(words);
        assertEquals(List.of("最新视频", "微信小视频", "QQ小视频", "抖音小视频", "淘宝小视频", "MP4视频", "RMVB视频",
                "M4V视频", "所有视频"), before.subList(0, 9));
        // the keyword search runs online as well as offline
        find(words, "最新视频").performClick();
        // The first fixed keyword searches with % as its keyword.
        assertEquals("%", nextStarted().getStringExtra("keyword"));
        shadowOf(cm).setActiveNetworkInfo(null);
        // a swipe across a keyword reshuffles the keywords and searches nothing
        drag(tip, words.getChildAt(0), 300);
        assertNull(nextStarted());
        assertEquals(15, words.getChildCount());
        // The first nine stay in place while the rest change, still as fifteen distinct words.
        assertEquals(before.subList(0, 9), shown(words).subList(0, 9));
        assertNotEquals(before, shown(words));
        assertEquals(15, new HashSet<>(shown(words)).size());

        EditText box = tip.findViewById(R.id.etKeyword);
        box.setText("");
        tip.findViewById(R.id.btnSearch).performClick();
        idle();
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        // A zero-length drag is a tap, which opens the search screen with % offline as well.
        drag(tip, find(words, "最新视频"), 0);
        Intent search = nextStarted();
        assertEquals(VideoSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("%", search.getStringExtra("keyword"));
        Intent local = null;
        // These keywords open the per-folder screen; the text before @@ is the title and the rest
        // is the path, so the last one gives title 我的 and path /Movies/.
        for (String key : new String[]{"微信小视频", "QQ小视频", "抖音小视频", "淘宝小视频", "我的@@/Movies/"}) {
            box.setText(key);
            tip.findViewById(R.id.btnSearch).performClick();
            local = nextStarted();
            assertEquals(LocalVideoActivity.class.getName(), local.getComponent().getClassName());
            assertEquals(key.split("@@")[0], local.getStringExtra("title"));
        }
        assertEquals("/Movies/", local.getStringExtra("path"));
    }

    @Test
    public void keywordListsShorterOrLongerThanTheScreenShowAndReshuffle() {
        String configured = AdSwitchUtils.Vs.kw_list.value;
        try {
            // Four keywords, fewer than the fifteen slots, and twenty, more than them, so 4 and 15
            // views are expected.
            for (int size : new int[]{4, 20}) {
                // Entries are joined with ##, giving k0##k1##k2##k3 for size 4.
                StringBuilder list = new StringBuilder("k0");
                for (int i = 1; i < size; i++) {
                    list.append("##k").append(i);
                }
                AdSwitchUtils.Vs.kw_list.value = list.toString();
                VideoSearchTipActivity tip = Robolectric.buildActivity(VideoSearchTipActivity.class).setup().get();
                LinearLayout words = tip.findViewById(R.id.word);
                int count = Math.min(size, 15);
                waitFor(() -> words.getChildCount() == count);
                // A swipe across the whole row reshuffles the keywords, and none may then appear
                // twice.
                drag(tip, words, 300);
                assertEquals(count, new HashSet<>(shown(words)).size());
            }
        } finally {
            // Restored because the value is static and shared with the other tests in the run.
            AdSwitchUtils.Vs.kw_list.value = configured;
        }
    }

    @Test
    public void searchListsTheMatchesNewestFirstAndTheirMenuWorks() throws Exception {
        File movies = new File(root(), "Movies");
        File a = TestVideos.video(new File(movies, "a_clip.mp4"), "160x120", 1, false);
        File b = TestVideos.video(new File(movies, "b_clip.mp4"), "160x120", 1, false);
        TestVideos.video(new File(movies, "other.mp4"), "160x120", 1, false);
        // a is made a minute older than b, so newest-first order shows b, then a.
        a.setLastModified(b.lastModified() - 60_000);
        // c_clip is scanned into the records, then deleted before the search runs.
        File gone = Files.copy(a.toPath(), new File(movies, "c_clip.mp4").toPath()).toFile();
        host();
        scan();
        gone.delete();
        // Searches for "clip", which other.mp4 does not contain.
        VideoSearchActivity.start(app, "clip", "clip");
        VideoSearchActivity screen = Robolectric.buildActivity(VideoSearchActivity.class, nextStarted()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // the row of a file deleted since the scan goes, and so does its record
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(POMediaVO.getSearchFiles("c_clip").isEmpty());
        assertEquals("b_clip.mp4", text(row(rv, 0), R.id.qd));
        assertEquals("a_clip.mp4", text(row(rv, 1), R.id.qd));
        // A row click highlights the row and opens its menu dialog, which is dismissed here
        // unused.
        row(rv, 1).performClick();
        assertEquals(0xFFF64646, ((TextView) row(rv, 1).findViewById(R.id.qd)).getCurrentTextColor());
        ShadowDialog.getLatestDialog().dismiss();

        EditText box = screen.findViewById(R.id.etKeyword);
        box.setText("nothing");
        screen.findViewById(R.id.btnSearch).performClick();
        idle();
        // With no match there is a toast, and a placeholder text row sits at position 0.
        assertEquals("未搜索到任何视频，请修改关键字后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无内容", ((TextView) row(rv, 0)).getText().toString());
        box.setText("b_clip");
        screen.findViewById(R.id.btnSearch).performClick();
        // Rows are counted from the adapter's data rather than its item count, since an empty
        // result still shows the placeholder row.
        menuActionsWork(() -> row(rv, 0).performClick(), b, () -> text(row(rv, 0), R.id.qd),
                () -> ((BaseListAdapter2) rv.getAdapter()).getData().size());
    }

    @Test
    public void appFolderScreenListsItsFilesAndGatesShareAndExportOnVip() throws Exception {
        File wx = new File(root(), "tencent/MicroMsg/WeiXin");
        File old = TestVideos.video(new File(wx, "old.mp4"), "160x120", 1, false);
        File recent = TestVideos.video(new File(wx, "recent.mp4"), "320x240", 2, false);
        // An .mkv file in the same folder, which the mp4 filter leaves out.
        TestVideos.video(new File(wx, "other.mkv"), "160x120", 1, false);
        // old is a minute older, so recent heads the list.
        old.setLastModified(recent.lastModified() - 60_000);
        host();
        // The folder path below external storage and the extension mp4 select the listed files.
        LocalVideoActivity.start(app, "/tencent/MicroMsg/WeiXin/", "mp4", "微信小视频", null);
        LocalVideoActivity screen = Robolectric.buildActivity(LocalVideoActivity.class, nextStarted()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(MediaFileUtils.formatSize(recent.length()), text(row(rv, 0), R.id.tv_file_size));

        // Tapping a row plays it, passing the file's path as the path extra.
        row(rv, 0).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(recent.getPath(), play.getStringExtra("path"));
        row(rv, 0).findViewById(R.id.iv_share).performClick();
        // Without VIP, share shows an offer dialog, and tapping its button here starts no
        // activity.
        tapInDialog("立即开通");
        assertNull(nextStarted());
        row(rv, 0).findViewById(R.id.iv_export).performClick();
        assertNotNull(find(dialog(), "导出无水印视频"));
        // Without VIP, export only shows a dialog and writes nothing into the output directory.
        assertEquals(0, new File(LanSongFileUtil.getCreateFileDir()).list().length);

        // VIP is on for the rest of the test and switched off again in finally, so later tests
        // start without it.
        PayUtils.setVipForTest(true);
        try {
            row(rv, 0).findViewById(R.id.iv_share).performClick();
            assertEquals(Intent.ACTION_SEND, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
            row(rv, 0).findViewById(R.id.iv_export).performClick();
            File[] works = new File(LanSongFileUtil.getCreateFileDir()).listFiles();
            assertEquals(1, works.length);
            // The export is a single file of the same length as recent.
            assertEquals(recent.length(), works[0].length());
            assertNotNull(find(dialog(), "你可以在作品库里查看导出的视频，路径：" + works[0].getPath()));
        } finally {
            PayUtils.setVipForTest(false);
        }
    }
}
