/*
 * Starts and runs a full-screen video playback screen. The start methods check the path and pack
 * the path, title and auto-play flag into an intent. initFromIntent reads them back, or falls back
 * to the intent's data string when the screen is opened from outside. It then normalises the path
 * and title, records a history entry and wires the player to a controller whose callbacks close
 * the screen or delete the file. Lifecycle callbacks suspend, resume and release the player
 * through the shared NiceVideoPlayerManager.
 */
package com.android.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.video.local.VideoHistoryVO;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.XBaseAppCompatActivity;
import com.daltero.dratelor.R;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.dratelor.ClickUtils;
import app.dratelor.FileIntentUtils;
import app.dratelor.MediaFileUtils;
import app.dratelor.StringUtils;
import app.dratelor.ThirdPartyPlayer;

/**
 * 调用播放器播放视频
 */
public class VideoPlayActivity extends XBaseAppCompatActivity {

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_AUTO_PLAY = "auto_play";
    private String path;
    private String title;
    private MyNiceVideoPlayer player;

    /**
     * With the C13 switch on, plays here with a title taken from the path and auto-play on;
     * otherwise hands the path, wrapped in a File, to ThirdPartyPlayer.
     */
    public static void start(Context context, String path) {
        if (AdSwitchUtils.Sws.C13.flag) {
            start(context, path, MediaFileUtils.getTitleFromPath(path), true);
        }else {
            ThirdPartyPlayer.play(context, new File(path));
        }
    }

    public static void start(Context context, String path, String title) {
        start(context, path, title, true);
    }

    public static void start(Context context, String path, String title, boolean autoPlay) {
        if (context == null || StringUtils.isEmpty(path)) {
            return;
        }
        // URLs skip the existence check; only a missing local file is reported to the user.
        if (!MediaFileUtils.isUrl(path) && !new File(path).exists()) {
            BaseUtils.toast(context, "视频文件已删除，无法正常播放.");
            return;
        }
        try {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra(EXTRA_PATH, path);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
            BaseUtils.startSafely(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set before the layout is inflated, and initFromIntent must follow
        // setContentView because it looks up the player view.
        setFullScreen();
        setContentView(R.layout.activity_video_play);
        initFromIntent();
        setDisplayHomeAsUpEnabled(true);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        path = intent.getStringExtra(EXTRA_PATH);
        title = intent.getStringExtra(EXTRA_TITLE);
        boolean autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false);
        // No path extra means the screen was opened with a data URI rather than through start.
        if (StringUtils.isEmpty(path)) {
            // 通过外部数据打开时总是自动播放
            autoPlay = true;
            path = intent.getDataString();
            if (StringUtils.isEmpty(path)) {
                BaseUtils.toast(getActivity(), "视频地址为空");
                finish();
                return;
            }

            // getPath strips any scheme, so the directory and file checks run on a filesystem
            // path.
            File videoFile = new File(Uri.parse(path).getPath());
            if (videoFile.isDirectory()) {
                BaseUtils.toast(getActivity(), "视频地址为目录，暂时不支持播放");
                finish();
                return;
            }
            // The type check runs only when the path is neither a URL nor an existing file.
            if (!MediaFileUtils.isUrl(path) && !videoFile.isFile()) {
                boolean support = MediaFileUtils.isSupportedFile(videoFile);
                if (!support) {
                    BaseUtils.toast(getActivity(), "视频地址为不支持的类型，暂时不支持播放");
                    finish();
                    return;
                }
            }
        }
        Uri uri = Uri.parse(path);
        // A plain path or a network address is kept as it is; only a local URI is turned into its path.
        if (uri.getScheme() != null && !MediaFileUtils.isUrl(path)) {
            path = uri.getPath();
        }
        if (StringUtils.isEmpty(title)) {
            // Runs after the path conversion, so the title comes from the plain path, not the URI.
            title = MediaFileUtils.getTitleFromPath(path);
        }
        try {
            // Decoding turns "%20" and "+" into spaces. A '%' not followed by two hex digits leaves
            // the title as it is.
            title = URLDecoder.decode(title, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // History is recorded before the player is set up, so an entry exists even if playback
        // later fails.
        VideoHistoryVO vo = new VideoHistoryVO(path,title);
        VideoHistoryVO.addHistory(vo,this);
        player = findViewById(R.id.nice_video_player);
        player.setPlayerType(222);
        final MyTxVideoPlayerController controller = new MyTxVideoPlayerController(this, new MyTxVideoPlayerController.ControllerCallback() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onDelete() {
                // Uses the path field, which by now holds the converted plain path.
                File file = new File(path);
                MediaFileUtils.deleteFile(file);
            }
        });

        // setUp also records the address in MyNiceVideoPlayer, which resetPlayPosition depends on.
        player.setUp(path, null);
        setTitle(title);
        controller.setTitle(title);
        controller.setImage(R.color.black);
        player.setController(controller);
        if (autoPlay) {
            //判断竖屏视频还是横屏视频，以便采用对应的模式
            if (MediaFileUtils.isLandscapeVideo(path)) {
                player.enterFullScreen();    //横屏
            } else {
                player.exitFullScreen();    //竖屏
            }
            // Playback starts only after the screen mode is chosen; without auto-play the player
            // is set up but not started.
            player.start();
        }
    }

    @Override
    public void onBackPressed() {
        // If isFastClick with a two-second window returns false and the player is missing or still
        // playing, the press only shows a toast and is consumed; otherwise the activity closes as
        // usual.
        if (!ClickUtils.isFastClick(2 * 1000)) {
            if (player == null || player.isPlaying()) {
                BaseUtils.toast(getActivity(), "再按一次返回，退出播放.");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Pausing goes through the manager singleton, and onRestart resumes through it.
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, through the same manager.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
