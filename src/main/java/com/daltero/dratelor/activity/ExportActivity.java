/*
 * Reads an ExportParameterBean from its intent, runs the editing function it names in a background
 * task, and moves the output into the works folder. initLayout starts the work. export picks the
 * engine call from the bean's title resource id, and rename moves the result. onExported runs
 * after the task: it shows success or failure, counts a free VIP export and opens MainActivity.
 * The title id is both the label shown and the switch key, so every case must match a label
 * resource.
 */
package com.daltero.dratelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.daltero.base.BaseActivity;
import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.vedit.bean.ExportParameterBean;
import com.gastudio.gabottleloading.library.GABottleLoadingView;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.nil.sdk.ui.BaseUtils;

import java.io.File;
import java.util.Date;

import app.dratelor.AppConfig2;
import app.dratelor.BackgroundTask;
import app.dratelor.DateFormatter;
import app.dratelor.FileNameUtils;
import app.dratelor.VideoFunctions;

/**
 * 视频导出界面: runs the function named by the bean's title off the main thread and keeps the
 * result in the works folder as "[title]_time.ext".
 */
public class ExportActivity extends BaseActivity {

    @BindView(R.id.ga_bottle_loading_view)
    GABottleLoadingView gaBottleLoadingView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Set in initLayout before the task starts, and only read after that.
     */
    private ExportParameterBean bean;

    public static void start(Activity activity, ExportParameterBean bean) {
        Intent intent = new Intent(activity, ExportActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    public ExportActivity() {
        super(R.layout.activity_export);
    }

    @Override
    public void initLayout() {
        // The intent must carry the bean under "data"; start puts it there.
        bean = (ExportParameterBean) getIntent().getSerializableExtra("data");
        final String title = getString(bean.getTitle());
        tvProgress.setText("正在导出（" + title + "），请稍候...");
        BaseUtils.runInBackground(new BackgroundTask() {
            private String result;

            @Override
            public void doInBackground() {
                // result is written here and read in onPostExecute; null means the export or the
                // move failed.
                result = rename(export(), title);
            }

            @Override
            public void onPostExecute() {
                onExported(result);
            }
        });
    }

    /** The engine's output path, or null on failure. */
    private String export() {
        VideoEditor editor = new VideoEditor();
        // Single-video functions read this path. Concatenation uses getVideos instead, so a null
        // path matters only for the other cases.
        String path = bean.getMediaInfo() == null ? null : bean.getMediaInfo().getPath();
        switch (bean.getTitle()) {
            case R.string.as:
                return VideoFunctions.removeLogo(editor, path, bean.getCutX(), bean.getCutY(), bean.getCutWidth(), bean.getCutHeight());
            case R.string.b8:
                return VideoFunctions.cropVideo(editor, path, bean.getCutWidth(), bean.getCutHeight(), bean.getCutX(), bean.getCutY());
            case R.string.b7:
                return VideoFunctions.cutVideo(editor, path, bean.getTimeBegin(), bean.getTimeEnd());
            case R.string.f:
                return VideoFunctions.replaceAudio(editor, path, bean.getAudioSrc());
            case R.string.b3:
                return VideoFunctions.compressVideo(editor, path, bean.getCompressRate());
            case R.string.bv:
                return VideoFunctions.getAudioTrack(editor, path);
            case R.string.cv:
                return VideoFunctions.concatVideos(editor, bean.getVideos());
            case R.string.e4:
                return VideoFunctions.scaleVideo(editor, path, bean.getScaleWidth(), bean.getScaleHeight());
            case R.string.g:
                return VideoFunctions.addLogo(editor, path, bean.getLogoImgPath(), bean.getCutX(), bean.getCutY(), bean.getCutWidth(), bean.getCutHeight());
            case R.string.ea:
                return editor.executeVideoSpeed(path, bean.getSpeed());
            case R.string.cf:
                return editor.executeVideoMirrorH(path);
            case R.string.fd:
                return editor.executeVideoMirrorV(path);
            case R.string.e2:
                // Rotate value 2 turns 270 degrees; any other value turns 90.
                return editor.executeVideoRotate(path, bean.getRotate() == 2 ? 270 : 90);
            case R.string.e1:
                return editor.executeVideoReverse(path);
            // An unknown title id gives null, which onExported reports as failure.
            default:
                return null;
        }
    }

    /** Moves the output into the works folder as "[title]_time.ext"; null when there is none. */
    private static String rename(String path, String title) {
        // Also returns null when the engine gave a path that is not a file.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        File src = new File(path);
        // Name built from title, a 14-digit yyyyMMddHHmmss time and the source extension; title X
        // with an mp4 gives "[X]_" plus 14 digits plus ".mp4".
        File dst = new File(LanSongFileUtil.getCreateFileDir(), "[" + title + "]_"
                + DateFormatter.format(new Date(), "yyyyMMddHHmmss") + "." + FileNameUtils.getExtension(src));
        // The engine's file is moved, not copied; a failed move returns null.
        return src.renameTo(dst) ? dst.getAbsolutePath() : null;
    }

    private void onExported(String result) {
        // Failure leaves the free export count unchanged and keeps this screen open.
        if (result == null) {
            tvProgress.setText("导出失败！");
            ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("导出失败！");
            return;
        }
        tvProgress.setText("导出成功：" + result);
        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("导出成功，已保存到我的作品");
        // A VIP export by a user who is not VIP used one of the free exports.
        if (bean.isVIPFunction() && !AppConfig2.isVip(this)) {
            AppConfig2.decreaseFreeExportCount();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Opens MainActivity with select_tab 2, then finishes so that back does not return to this
        // screen.
        intent.putExtra("select_tab", 2);
        startActivity(intent);
        finish();
    }
}
