/*
 * Drives the video editor and export screens under Robolectric with real media made by ffmpeg.
 * editor opens the editor through VideoEditChooser and waits for its timeline, pick runs the real
 * picker and feeds its result back, and export taps the right-hand button and returns the bean
 * handed to ExportActivity. run skips the editor, gives a bean straight to ExportActivity and
 * probes the written file, and red reads one pixel of its first frame through ffmpeg. The VIP
 * switch is reset after each test.
 */
package com.daltero.dratelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.vy.SplashUI;
import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.TestVideos;
import com.daltero.vedit.bean.ExportParameterBean;
import com.daltero.vedit.bean.VideoEditParameterBean;
import com.dmcbig.mediapicker.PickerActivity;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.squareup.picasso.PicassoProvider;
import com.xvx.sdk.payment.utils.PayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import app.dratelor.AppConfig2;
import app.dratelor.DialogHelper;
import app.dratelor.VideoEditChooser;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Every test needs the Picasso provider and gets the permissions listed in DialogHelper
        // granted up front.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(DialogHelper.permissions);
    }

    @After
    public void tearDown() {
        // Several tests switch VIP on, so it is switched off again before the next test.
        PayUtils.setVipForTest(false);
    }

    /**
     * The name combines length and sound, so video(1, false) writes Movies/a1false.mp4 and each
     * combination gets its own file.
     */
    private File video(int seconds, boolean sound) throws Exception {
        return TestVideos.video(new File(root, "Movies/a" + seconds + sound + ".mp4"), "160x120", seconds, sound);
    }

    /**
     * Sleeps a quarter of the time in real time for background threads, then runs the whole time
     * on the main looper; idle(400) sleeps 100 ms and runs 400 ms of posted and delayed tasks.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The editor that the chooser opens for the function on the video (or none), once loaded. */
    private VideoEditActivityNew editor(int title, File video) throws Exception {
        // The chooser is opened from a throwaway activity, and the intent it started is read from
        // the application shadow.
        VideoEditChooser.openEditor(Robolectric.buildActivity(Activity.class).setup().get(), app.getString(title),
                video == null ? null : video.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoEditActivityNew editor = Robolectric.buildActivity(VideoEditActivityNew.class, intent).setup().get();
        // With a video, waits at most 200 × 50 ms for the time adapter to get items, stopping
        // early if the editor finishes, then idles 400 ms more in every case.
        for (int i = 0; i < 200 && video != null && !editor.isFinishing() && editor.mRecyclerViewTime.getAdapter().getItemCount() == 0; i++) {
            idle(50);
        }
        idle(400);
        return editor;
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle(50);
    }

    /** Taps 导出: the parameters of the export the editor started, or null. */
    private static ExportParameterBean export(Activity editor) throws InterruptedException {
        click(editor, R.id.tv_right);
        // Drains every activity the editor started since the last check and returns the data extra
        // of the first ExportActivity; any other activity started is consumed and skipped.
        for (Intent intent; (intent = shadowOf(editor).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(ExportActivity.class.getName())) {
                return (ExportParameterBean) intent.getSerializableExtra("data");
            }
        }
        return null;
    }

    private static void refused(Activity editor, String toast) throws InterruptedException {
        // The export tap must start no export, and the latest toast must be exactly the given
        // text.
        assertNull(export(editor));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Runs the picker that the editor opened: checks the files, confirms, and the result goes back. */
    private static void pick(Activity editor, int mode, File... files) throws InterruptedException {
        // Takes the editor's pending request, checks that it targets PickerActivity with the given
        // select_mode, and builds the picker from it.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(mode, request.intent.getIntExtra("select_mode", 0));
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, request.intent).setup().get();
        // The picker's first content child holds its confirm view at index 0 and the list at index
        // 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) content.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            for (File f : files) {
                // A row stays checked once it matches any of the file names, since rows are
                // compared against every file in turn.
                list.setItemChecked(i, list.isItemChecked(i) || list.getItemAtPosition(i).equals(f.getName()));
            }
        }
        content.getChildAt(0).performClick();
        // The picker's result code and intent are delivered to the editor as if the picker had
        // returned.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(50);
    }

    @Test
    public void withoutAVideoThePickedVideoRestartsTheEditorAndAMergeGoesToExport() throws Exception {
        File a = video(1, false);
        File b = video(2, true);
        // Without a video the editor asks for one pick in mode 102; it then finishes and restarts
        // itself with the chosen path and type 23.
        VideoEditActivityNew editor = editor(R.string.b7, null);
        pick(editor, 102, a);
        assertTrue(editor.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditActivityNew.class.getName(), restart.getComponent().getClassName());
        VideoEditParameterBean bean = (VideoEditParameterBean) restart.getSerializableExtra("data");
        assertEquals(Arrays.asList(a.getPath(), 23), Arrays.asList(bean.getVideoPath(), bean.getType()));

        editor = editor(R.string.cv, null);
        // For R.string.cv the picker allows up to 8 files, and picking two goes straight to export
        // with both, in any order.
        assertEquals(8, shadowOf(editor).peekNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
        pick(editor, 102, a, b);
        assertTrue(editor.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(Arrays.asList(export(editor).getVideos())));
    }

    @Test
    public void timelineCutPanelAndPlayButton() throws Exception {
        VideoEditActivityNew editor = editor(R.string.b7, video(2, true));
        // 40 px per second on Robolectric's 320 px wide screen: labels 00:00 to 00:02, two thumbnails
        assertEquals(3, editor.mRecyclerViewTime.getChildCount());
        assertEquals("00:02", ((TextView) editor.mRecyclerViewTime.getChildAt(2)).getText().toString());
        assertEquals(2, editor.mRecyclerViewPic.getChildCount());
        assertEquals(View.VISIBLE, editor.mFrameSelector.getVisibility());
        assertEquals("00:02", editor.mTvTimeEnd.getText().toString());

        // Playback starts once the video is loaded; each click on the play button toggles both
        // playback and its label.
        assertTrue(editor.mPreview.isPlaying());
        click(editor, R.id.btn_play);
        assertEquals("播放", editor.btnPlay.getText().toString());
        assertFalse(editor.mPreview.isPlaying());
        click(editor, R.id.btn_play);
        assertEquals("暂停", editor.btnPlay.getText().toString());

        // the user drags the timeline to 1 s and sets the start there, then to 1.5 s for the end
        editor.mScrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // At 40 px per second, offset 40 is 1 s and offset 60 is 1.5 s; the selector body takes
        // those offsets, and the bean gets 1000 and 1500 ms.
        editor.mScrollView.scrollTo(40, 0);
        click(editor, R.id.tv_set_start);
        // Setting the start also pauses playback.
        assertFalse(editor.mPreview.isPlaying());
        editor.mScrollView.scrollTo(60, 0);
        click(editor, R.id.tv_set_end);
        assertEquals(Arrays.asList(40, 60), Arrays.asList(editor.mFrameSelector.getBodyLeft(), editor.mFrameSelector.getBodyRight()));
        ExportParameterBean bean = export(editor);
        assertEquals(Arrays.asList(1000, 1500), Arrays.asList(bean.getTimeBegin(), bean.getTimeEnd()));

        // a file that holds no video: the loading ends with a message and the editor closes
        File broken = new File(root, "Movies/broken.mp4");
        // 100 bytes that hold no media, under an .mp4 name.
        Files.write(broken.toPath(), new byte[100]);
        editor = editor(R.string.b7, broken);
        assertEquals("添加视频出错", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void panelsOfRotateSpeedCompressAndScaleWithAMissingSize() throws Exception {
        File video = video(1, false);
        // Each row is a function title, its panel, its radio group and the button expected to be
        // checked when the panel opens.
        int[][] panels = {{R.string.e2, R.id.ll_v_rotate, R.id.rg_rotate, R.id.rb_rotate_90},
                {R.string.ea, R.id.ll_v_change_speed, R.id.rg_speed, R.id.rb_speed_0_5},
                {R.string.b3, R.id.ll_v_compress, R.id.rg_compress, R.id.rb_compress_normal}};
        for (int[] panel : panels) {
            VideoEditActivityNew editor = editor(panel[0], video);
            assertEquals(View.VISIBLE, editor.findViewById(panel[1]).getVisibility());
            assertEquals(panel[3], ((RadioGroup) editor.findViewById(panel[2])).getCheckedRadioButtonId());
        }
        // VIP is on before the scale editor opens. Its label reports the source resolution, an
        // empty width refuses the export with a toast, and a width of 96 reaches the bean.
        PayUtils.setVipForTest(true);
        VideoEditActivityNew editor = editor(R.string.e4, video);
        assertTrue(editor.mTvScale.getText().toString().contains("当前分辨率160×120"));
        editor.mEtScaleWidth.setText("");
        refused(editor, "请先输入要导出视频的宽度和高度！");
        editor.mEtScaleWidth.setText("96");
        assertEquals(96, export(editor).getScaleWidth());
    }

    @Test
    public void watermarkImageIsPickedAndItsBoxDraggedIntoSourcePixels() throws Exception {
        File image = new File(root, "Pictures/red.png");
        // One red 64x48 frame written as a PNG.
        TestVideos.ffmpeg(image, "-f", "lavfi", "-i", "color=c=red:s=64x48", "-frames:v", "1", image.getPath());
        PayUtils.setVipForTest(true);
        VideoEditActivityNew editor = editor(R.string.g, video(1, true));
        refused(editor, "请先选择水印图片！");
        click(editor, R.id.btn_pick_img);
        // Mode 100 is the mode the watermark picker is expected to use for images.
        pick(editor, 100, image);
        assertEquals("red.png", editor.mTvPickImg.getText().toString());
        // the 160x120 video is previewed at 320x240, its box at a quarter to three quarters; dragged by 10, 6
        View box = editor.mDragView.getChildAt(0);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 26, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 30, 26, 0));
        idle(50);
        // The box starts at a quarter of 320 (80) and moves by the 10 px drag. In source pixels
        // everything halves: x (80+10)/2 = 45, y (60+6)/2 = 33, and the 160x120 box becomes 80x60.
        assertEquals(90, box.getLeft());
        ExportParameterBean bean = export(editor);
        assertEquals(image.getPath(), bean.getLogoImgPath());
        assertEquals(Arrays.asList(45, 33, 80, 60), Arrays.asList(bean.getCutX(), bean.getCutY(), bean.getCutWidth(), bean.getCutHeight()));
    }

    @Test
    public void musicIsPickedFromTheAudioFilesAndIsNeededForExport() throws Exception {
        File song = new File(root, "Music/song.m4a");
        TestVideos.ffmpeg(song, "-f", "lavfi", "-i", "sine=duration=2", song.getPath());
        VideoEditActivityNew editor = editor(R.string.f, video(1, false));
        // The audio panel shows, and the export is refused until a file is picked.
        assertEquals(View.VISIBLE, editor.mLlVAddAduio.getVisibility());
        refused(editor, "请先选择音频文件！");
        click(editor, R.id.btn_pick_audio);
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The audio picker is started for result with request code 909.
        assertEquals(909, request.requestCode);
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_audio);
        // The list gets its adapter only once the audio scan ends, so this waits at most 100 × 50
        // ms; the single .m4a must then be its only row.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            idle(50);
        }
        assertEquals(1, list.getCount());
        assertEquals("song.m4a", list.getItemAtPosition(0));
        // Clicking the row finishes the picker with its result, which is then handed back to the
        // editor.
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("song.m4a", editor.mTvPickAudio.getText().toString());
        assertEquals(song.getPath(), export(editor).getAudioSrc());
    }

    @Test
    public void vipExportsMeetThePurchaseCheckUnlessTheUserIsVip() throws Exception {
        File video = video(1, false);
        // not VIP, trial left: the ad route (no ad here: the splash stands in) leads to the export
        VideoEditActivityNew editor = editor(R.string.cf, video);
        // The first tap only shows a dialog. Its negative button starts an activity for result,
        // here a SplashUI that finishes by itself, and its result lets the next tap export.
        assertNull(export(editor));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);
        IntentForResult cp = shadowOf(editor).getNextStartedActivityForResult();
        SplashUI splash = Robolectric.buildActivity(SplashUI.class, cp.intent).setup().get();
        idle(50);
        assertTrue(splash.isFinishing());
        shadowOf(editor).receiveResult(cp.intent, shadowOf(splash).getResultCode(), null);
        assertEquals(R.string.cf, export(editor).getTitle());

        // trial used up: the VIP dialog, whose buy screen grants nothing
        while (AppConfig2.getFreeExportCount() > 0) {
            AppConfig2.decreaseFreeExportCount();
        }
        editor = editor(R.string.cf, video);
        assertNull(export(editor));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);
        cp = shadowOf(editor).getNextStartedActivityForResult();
        // A cancelled result brings a dialog saying the free exports are used up; its positive
        // button opens the VIP dialog. With nothing bought, the user stays non-VIP and the tap
        // still exports nothing.
        shadowOf(editor).receiveResult(cp.intent, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("免费体验导出次数已经用完"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("开通VIP", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertFalse(AppConfig2.isVip(editor));
        assertNull(export(editor));

        // a function that is not VIP, or a VIP user, goes on at once
        assertEquals(R.string.fd, export(editor(R.string.fd, video)).getTitle());
        PayUtils.setVipForTest(true);
        assertEquals(R.string.cf, export(editor(R.string.cf, video)).getTitle());
    }

    /** Exports as the editor hands it on; the result's probe, or null on failure. */
    private MediaInfo run(int title, String video, Consumer<ExportParameterBean> set) throws Exception {
        // The bean gets the title, a MediaInfo for the input and whatever set adds, exactly as the
        // editor would hand it on.
        ExportParameterBean bean = new ExportParameterBean();
        bean.setTitle(title);
        bean.setMediaInfo(new MediaInfo(video));
        set.accept(bean);
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app, ExportActivity.class).putExtra("data", bean)).setup().get();
        // Waits at most 600 × 100 ms for the activity to finish or for its progress text to show
        // the failure text.
        for (int i = 0; i < 600 && !activity.isFinishing() && !activity.tvProgress.getText().toString().equals("导出失败！"); i++) {
            idle(100);
        }
        // Still running means it failed, and the same failure text must then be the latest toast.
        if (!activity.isFinishing()) {
            assertEquals("导出失败！", ShadowToast.getTextOfLatestToast());
            return null;
        }
        // On success the activity opens MainActivity on tab 2, the works tab.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("select_tab", -1));
        // The progress text minus its success prefix is the output path, which must lie in
        // LanSong's output folder.
        File out = new File(activity.tvProgress.getText().toString().replace("导出成功：", ""));
        assertEquals(LanSongFileUtil.getCreateFileDir(), out.getParent());
        // The name is the function's title in brackets, an underscore, 14 digits and .mp4 or .m4a.
        assertTrue(out.getName(), out.getName().matches("\\[" + activity.getString(title) + "]_\\d{14}\\.(mp4|m4a)"));
        MediaInfo info = new MediaInfo(out.getPath());
        // Returns null too when the written file cannot be probed.
        return info.prepare() ? info : null;
    }

    /**
     * Width x height as text, e.g. 160x120; an audio-only output reports width 0.
     */
    private static String size(MediaInfo info) {
        return info.getWidth() + "x" + info.getHeight();
    }

    /** Whether the pixel of the first frame is red. */
    private static boolean red(MediaInfo info, int x, int y) throws Exception {
        // Converts the first frame to RGB, crops the single pixel at x, y and reads its three
        // bytes from standard output.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", info.getPath(), "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-").start();
        byte[] rgb = new byte[3];
        assertEquals(3, p.getInputStream().read(rgb));
        // Red means R above 180 with G and B below 80, so small encoding shifts do not change the
        // answer.
        return (rgb[0] & 0xff) > 180 && (rgb[1] & 0xff) < 80 && (rgb[2] & 0xff) < 80;
    }

    private static Consumer<ExportParameterBean> box(int x, int y, int w, int h) {
        // Sets the crop or overlay rectangle, in source pixels, on a bean.
        return b -> {
            b.setCutX(x);
            b.setCutY(y);
            b.setCutWidth(w);
            b.setCutHeight(h);
        };
    }

    @Test
    public void eachFunctionIsAppliedAndKeptAmongTheWorks() throws Exception {
        // a blue 160x120 picture, 2 s, with sound, and a red 40x30 corner at the top left
        File v = new File(root, "Movies/v.mp4");
        String video = TestVideos.ffmpeg(v, "-f", "lavfi", "-i", "color=c=blue:s=160x120:d=2", "-f", "lavfi", "-i",
                "sine=duration=2", "-vf", "drawbox=w=40:h=30:color=red:t=fill", "-pix_fmt", "yuv420p", "-shortest", v.getPath()).getPath();
        String silent = TestVideos.video(new File(root, "Movies/s.mp4"), "160x120", 1, false).getPath();
        File image = new File(root, "Pictures/red.png");
        TestVideos.ffmpeg(image, "-f", "lavfi", "-i", "color=c=red:s=64x48", "-frames:v", "1", image.getPath());
        File song = new File(root, "Music/song.m4a");
        TestVideos.ffmpeg(song, "-f", "lavfi", "-i", "sine=duration=2", song.getPath());

        // The red corner covers x < 40 and y < 30: pixel 38,28 is red in the source but not after
        // R.string.as with box 0,0,80,60, while the size stays 160x120.
        MediaInfo info = run(R.string.as, video, box(0, 0, 80, 60));
        assertTrue(size(info).equals("160x120") && !red(info, 38, 28) && red(new MediaInfo(video), 38, 28));
        // Cropping to exactly the corner leaves a 40x30 picture that is red throughout.
        info = run(R.string.b8, video, box(0, 0, 40, 30));
        assertTrue(size(info).equals("40x30") && red(info, 30, 20));
        // Trimming from 500 to 1500 ms leaves 1 s, within 0.15 s.
        assertEquals(1.0, run(R.string.b7, video, b -> {
            b.setTimeBegin(500);
            b.setTimeEnd(1500);
        }).getDuration(), 0.15);
        assertTrue(run(R.string.f, silent, b -> b.setAudioSrc(song.getPath())).isHaveAudio());
        // Compression at rate 0.3 must give a file smaller than its source.
        info = run(R.string.b3, silent, b -> b.setCompressRate(0.3f));
        assertTrue(new File(info.getPath()).length() < new File(silent).length());
        // R.string.bv writes an .m4a with sound and no video, hence width 0.
        info = run(R.string.bv, video, b -> { });
        assertTrue(info.isHaveAudio() && info.getWidth() == 0 && info.getPath().endsWith(".m4a"));
        // Merging the 2 s and 1 s videos gives 3 s; this function takes no single input video, so
        // the MediaInfo gets null.
        assertEquals(3.0, run(R.string.cv, null, b -> b.setVideos(new String[]{video, silent})).getDuration(), 0.15);
        assertEquals("96x64", size(run(R.string.e4, video, b -> {
            b.setScaleWidth(96);
            b.setScaleHeight(64);
        })));
        // The 32x24 image at 100,80 covers x 100 to 131 and y 80 to 103, so 116,92 is red while
        // 90,92 lies outside and stays blue.
        info = run(R.string.g, video, box(100, 80, 32, 24).andThen(b -> b.setLogoImgPath(image.getPath())));
        assertTrue(info.isHaveAudio() && red(info, 116, 92) && !red(info, 90, 92));
        // Speed 2 turns 2 s into 1 s.
        assertEquals(1.0, run(R.string.ea, video, b -> b.setSpeed(2f)).getDuration(), 0.15);
        // After R.string.cf the red corner is at the top right (150,10); after R.string.fd it is
        // at the bottom left (10,110).
        assertTrue(red(run(R.string.cf, video, b -> { }), 150, 10));
        assertTrue(red(run(R.string.fd, video, b -> { }), 10, 110));
        // Rotate 1 swaps the frame to 120x160 and moves the corner to the top right, where 110,10
        // falls inside it.
        info = run(R.string.e2, video, b -> b.setRotate(1));
        assertTrue(size(info).equals("120x160") && red(info, 110, 10));
        // R.string.e1 keeps about 2 s and the sound.
        info = run(R.string.e1, video, b -> { });
        assertTrue(Math.abs(info.getDuration() - 2) < 0.15 && info.isHaveAudio());
    }

    @Test
    public void aFailureSaysSoAndOnlyAVipExportByANonVipUserUsesAFreeExport() throws Exception {
        String video = TestVideos.video(new File(root, "Movies/v.mp4"), "160x120", 1, false).getPath();
        int free = AppConfig2.getFreeExportCount();
        // A missing input fails and uses no free export, and a successful export of a non-VIP
        // function leaves the count as it was.
        assertNull(run(R.string.cf, new File(root, "none.mp4").getPath(), b -> b.setVIPFunction(true)));
        run(R.string.fd, video, b -> { });
        assertEquals(free, AppConfig2.getFreeExportCount());
        // Only the successful export flagged as VIP, by a user who is not VIP, takes one free
        // export off.
        run(R.string.cf, video, b -> b.setVIPFunction(true));
        assertEquals(free - 1, AppConfig2.getFreeExportCount());
    }
}
