/*
 * Runs a single-video editing screen. It gets a video path, picking one first when none is given,
 * then sizes a LanSong concat preview to fit the screen and lays out a thumbnail strip and second
 * ticks on one pixels-per-second scale. While playing, the preview's progress scrolls the strip;
 * dragging the strip pauses the preview and seeks it. The parameter bean's type code picks which
 * tool panel is shown. On export, the selector range, radio choices, typed size and overlay box go
 * into an ExportParameterBean for ExportActivity, and the screen closes.
 */
package com.daltero.dratelor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOConcatVideoLayer;
import com.lansosdk.box.LSOVideoAsset;
import com.lansosdk.box.OnLanSongSDKAddVideoProgressListener;
import com.lansosdk.videoeditor.LSOConcatCompositionView;
import com.lansosdk.videoeditor.MediaInfo;
import com.nil.sdk.ui.BaseUtils;
import com.daltero.base.BaseActivity;
import com.daltero.file.util.bean.Music;
import com.daltero.dratelor.R;
import com.daltero.vedit.bean.ExportParameterBean;
import com.daltero.vedit.bean.VideoEditParameterBean;
import com.daltero.view.DragView;
import com.daltero.view.FrameSelectorView;
import com.daltero.view.ObservableHorizontalScrollView;
import com.daltero.view.StateButton;
import com.daltero.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import app.dratelor.TimeFormat;
import app.dratelor.TimeLineAdapter;
import app.dratelor.DialogHelper;
import app.dratelor.ThumbnailAdapter;
import app.dratelor.DensityUtil;
import app.dratelor.ScreenUtil;
import app.dratelor.StatusBarUtil;
import app.dratelor.AlertUtil;
import app.dratelor.StringUtils;

/**
 * 视频编辑界面
 */

public class VideoEditActivityNew extends BaseActivity {

    /**
     * Views bound by ButterKnife from the layout given in the constructor; several handlers check
     * them for null before use.
     */
    @BindView(R.id.titleLayout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_scale)
    TextView mTvScale;
    @BindView(R.id.et_scale_width)
    EditText mEtScaleWidth;
    @BindView(R.id.et_scale_height)
    EditText mEtScaleHeight;
    @BindView(R.id.preview)
    LSOConcatCompositionView mPreview;
    @BindView(R.id.dragView)
    DragView mDragView;
    @BindView(R.id.tv_pick_img)
    TextView mTvPickImg;
    @BindView(R.id.tv_pick_audio)
    TextView mTvPickAudio;
    @BindView(R.id.scroll_view)
    ObservableHorizontalScrollView mScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewPic;
    @BindView(R.id.recyclerViewTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.frame_selector)
    FrameSelectorView mFrameSelector;
    @BindView(R.id.btn_play)
    StateButton btnPlay;
    @BindView(R.id.tv_time_cur)
    TextView mTvTimeCur;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.view_center)
    View mViewCenter;
    @BindView(R.id.fl_rc)
    FrameLayout mFlRc;
    @BindView(R.id.fl_function)
    FrameLayout mFlFunction;
    @BindView(R.id.ll_v_cut)
    LinearLayout mLlVCut;
    @BindView(R.id.rg_rotate)
    RadioGroup mRgRotate;
    @BindView(R.id.ll_v_rotate)
    LinearLayout mLlVRotate;
    @BindView(R.id.ll_v_fbl)
    LinearLayout mLlVFbl;
    @BindView(R.id.ll_v_add_logo)
    LinearLayout mLlVAddLogo;
    @BindView(R.id.rg_speed)
    RadioGroup mRgSpeed;
    @BindView(R.id.ll_v_change_speed)
    LinearLayout mLlVChangeSpeed;
    @BindView(R.id.ll_v_add_aduio)
    LinearLayout mLlVAddAduio;
    @BindView(R.id.ll_v_compress)
    LinearLayout mLlVCompress;
    @BindView(R.id.rg_compress)
    RadioGroup mRgCompress;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Holds the frame thumbnails of the loaded layer; filled once in onLayersLoaded.
     */
    private ThumbnailAdapter thumbnailAdapter;
    private TimeLineAdapter timeAdapter;
    /**
     * Timeline scale, one eighth of the screen width, used for every pixel-to-time conversion in
     * both directions.
     */
    private int pixelsPerSecond;
    /**
     * Height of the thumbnail row and the range selector, a quarter larger than one second of
     * width.
     */
    private int selectorHeight;
    /**
     * Preview size in pixels; it starts as the available screen box and is then shrunk to the
     * video's aspect ratio.
     */
    private int compositionWidth;
    private int compositionHeight;
    /**
     * Width in pixels of the whole clip on the timeline, duration in seconds times
     * pixelsPerSecond; the scroll clamp and the selector both use it.
     */
    private int bodyWidth;
    /**
     * Playhead position in timeline pixels, not time; set by playback progress, by dragging and to
     * bodyWidth after loading.
     */
    private int currentPosition;
    /**
     * Cleared and refilled with exactly one video asset on each loadVideo call.
     */
    private List<LSOAsset> assetList = new ArrayList<>();
    private VideoEditParameterBean parameterBean;

    /**
     * Asks for storage permission and launches the editor only once it is granted.
     */
    public static void start(final Activity activity, final VideoEditParameterBean parameterBean) {

        DialogHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DialogHelper.OnPermissionListener() {
            @Override
            public void onGranted(List<String> permissions) {
                // The LanSong SDK is initialised here, after the grant and before the editor is
                // launched.
                LansongInit.initLanSo();
                Intent intent = new Intent(activity, VideoEditActivityNew.class);
                // The key "data" must match the getSerializableExtra key read in initLayout.
                intent.putExtra("data", parameterBean);
                BaseUtils.startActivity(intent);
            }
        }, true);

    }

    public VideoEditActivityNew() {
        super(R.layout.activity_video_edit_new);
        statusBarTinted = true;
    }

    @Override
    public void initLayout() {
        parameterBean = (VideoEditParameterBean) getIntent().getSerializableExtra("data");
        // With no video path, this pass only starts the picker. The editing views are set up on
        // the relaunch that onActivityResult makes after storing the chosen path.
        if (TextUtils.isEmpty(parameterBean.getVideoPath())) {
            pickVideos(parameterBean);
        } else {
            // For a 1080-pixel-wide screen this gives 135 pixels per second, and selectorHeight is
            // 135 × 1.25 = 168.75, truncated to 168.
            pixelsPerSecond = ScreenUtil.getScreenWidth() / 8;
            selectorHeight = Double.valueOf(pixelsPerSecond * 1.25f).intValue();// 边框高度

            mTitleLayout.setTitle(getString(parameterBean.getTitle()));
            mTitleLayout.setRightClick(this::onTitleRightClick);
            // A tip of 0 means no tip resource was supplied, so the vip_hint string is shown
            // instead.
            mTvTip.setText(parameterBean.getTip() == 0 ? R.string.vip_hint : parameterBean.getTip());

            mScrollView.setOnScrollListener(new HorizontalScrollListener());
            loadRewardVideo();

            // Order matters: the panel's visibility set here decides the preview height in
            // computeCompositionSize, which is called after it.
            showFunctionPanel();

            initTimeline();
            computeCompositionSize();
        }
    }

    private void onTitleRightClick(View view) {
        checkExportPermission(parameterBean);
    }

    private void showFunctionPanel() {
        // Each type code shows at most one tool layout and preselects its radio button, which
        // onExportAllowed later reads. Codes not listed leave the panel as the layout defines it.
        switch (parameterBean.getType()) {
            case 23:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVCut.setVisibility(View.VISIBLE);
                break;
            case 33:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVRotate.setVisibility(View.VISIBLE);
                mRgRotate.check(R.id.rb_rotate_90);
                break;
            case 28:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVFbl.setVisibility(View.VISIBLE);

                // The resolution tool shows the current width and height and prefills the two
                // fields with them.
                showScaleInfo(parameterBean.getVideoPath());
                break;
            case 29:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVAddLogo.setVisibility(View.VISIBLE);
                break;
            case 30:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVChangeSpeed.setVisibility(View.VISIBLE);
                mRgSpeed.check(R.id.rb_speed_0_5);
                break;
            case 24:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVAddAduio.setVisibility(View.VISIBLE);
                break;
            case 25:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVCompress.setVisibility(View.VISIBLE);
                mRgCompress.check(R.id.rb_compress_normal);
                break;
            case 26:
            case 27:
            case 31:
            case 32:
            case 34:
                mFlFunction.setVisibility(View.GONE);
                break;
            // These two codes hide the tool panel but show the drag overlay over the preview.
            case 21:
            case 22:
                mFlFunction.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Fits the preview into the space under the title and status bar, keeping the video's aspect
     * ratio, then loads the video once the SDK has applied the size.
     */
    private void computeCompositionSize() {
        compositionWidth = ScreenUtil.getScreenWidth();
        // Space left for preview and controls: screen height minus a 50dp title bar and the status
        // bar.
        int canShowCompositionHeight = ScreenUtil.getScreenHeight() - DensityUtil.dp2px(50) - StatusBarUtil.getStatusBarHeight();
        if (mFlFunction.getVisibility() == View.VISIBLE) {
            // The preview gets 8/12.5 of that space with a tool panel and 8/11.5 without. With
            // 1700 pixels available: 13600 / 12.5 = 1088, or 13600 / 11.5 ≈ 1182.6, truncated to
            // 1182.
            compositionHeight = Double.valueOf(canShowCompositionHeight * 8 / 12.5).intValue();
        } else {
            compositionHeight = Double.valueOf(canShowCompositionHeight * 8 / 11.5).intValue();
        }

        // If the media info cannot be prepared, the unscaled screen box is kept as the preview
        // size.
        MediaInfo info = new MediaInfo(parameterBean.getVideoPath());
        if (info.prepare()) {
            int videoWidth = info.getWidth();
            int videoHeight = info.getHeight();
            double rWidthRatio = (compositionWidth * 1.0) / (videoWidth);
            double rHeightRatio = (compositionHeight * 1.0) / (videoHeight);

            // The smaller ratio fits both sides. A 1920×1080 video in a 1080×1088 box: ratios
            // 0.5625 and about 1.007, min 0.5625, so 1080 × 607.5, rounded to 1080×608.
            double realWidth = videoWidth * Math.min(rWidthRatio, rHeightRatio);
            double realHeight = videoHeight * Math.min(rWidthRatio, rHeightRatio);

            compositionWidth = (int) Math.round(realWidth);
            compositionHeight = (int) Math.round(realHeight);
        }

        // loadVideo runs in the size callback, so layers are added only after the SDK has applied
        // the composition size.
        mPreview.setCompositionSizeAsync(compositionWidth, compositionHeight, () -> loadVideo());

        // setup listeners
        mPreview.setOnLanSongSDKErrorListener(this::showPreviewError);
        mPreview.setOnLanSongSDKPlayProgressListener(this::onPlayProgress);
    }

    /**
     * Shows a fixed alert for any preview error code.
     */
    private void showPreviewError(int errorCode) {
        AlertUtil.showAlert(this, "视频合成预览失败,请查看打印信息.");
    }

    /**
     * Moves the timeline with playback. Microseconds become strip pixels: 2,500,000 µs at 135 px/s
     * gives 337.5, truncated to 337.
     */
    private void onPlayProgress(long currentPositionUs, int percentage) {
        if (mScrollView == null) {
            return;
        }
        currentPosition = Double.valueOf(currentPositionUs / 1000d / 1000d * pixelsPerSecond).intValue();
        mScrollView.smoothScrollTo(currentPosition, 0);

        // A percentage above 99 is taken as the end of playback. The button label goes back to 播放,
        // so the next tap starts the preview again.
        if (percentage > 99) {
            btnPlay.setText("播放");
        }

        if (mTvTimeCur != null) {
            mTvTimeCur.setText(TimeFormat.format(currentPositionUs));
        }
    }

    private void initTimeline() {
        // Both adapters receive pixelsPerSecond, the same scale used to turn scroll pixels into
        // time.
        thumbnailAdapter = new ThumbnailAdapter(this, pixelsPerSecond, selectorHeight);
        mRecyclerViewPic.setAdapter(thumbnailAdapter);
        timeAdapter = new TimeLineAdapter(this, mRecyclerViewTime, pixelsPerSecond);
        RelativeLayout.LayoutParams rcParams = (RelativeLayout.LayoutParams) mRecyclerViewTime.getLayoutParams();
        // A left margin of half the screen puts second 0 of the tick row at the middle of the
        // screen when the scroll is at 0.
        rcParams.setMargins(ScreenUtil.getScreenWidth() / 2, 0, 0, 0);
        mRecyclerViewTime.setLayoutParams(rcParams);

        RelativeLayout.LayoutParams rcParams2 = (RelativeLayout.LayoutParams) mFlRc.getLayoutParams();
        // In cut mode the container is pulled left by the cutter handle's width and the thumbnails
        // are pushed right by the same amount. This keeps thumbnails and ticks lined up while
        // leaving room for the left handle.
        if (parameterBean.isOpenCutDuration()) {
            float leftWidth = getResources().getDimension(R.dimen.cutter_left_width);
            int padding = Float.valueOf(leftWidth).intValue();
            rcParams2.setMargins(ScreenUtil.getScreenWidth() / 2 - padding, 0, ScreenUtil.getScreenWidth() / 2, 0);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRecyclerViewPic.getLayoutParams();
            params.setMargins(padding, 0, 0, 0);
            mRecyclerViewPic.setLayoutParams(params);

        } else {
            rcParams2.setMargins(ScreenUtil.getScreenWidth() / 2, 0, ScreenUtil.getScreenWidth() / 2, 0);
        }
        mFlRc.setLayoutParams(rcParams2);
    }

    /**
     * The play button reads its own label as the play state: 播放 starts the preview and any other
     * label pauses it.
     */
    @OnClick({R.id.btn_play, R.id.btn_pick_img, R.id.btn_pick_audio, R.id.iv_close_hint, R.id.tv_set_start, R.id.tv_set_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                if (TextUtils.equals(btnPlay.getText().toString(), "播放")) {
                    onExtraInit();
                } else {
                    onPreExport();
                }
                break;
            case R.id.iv_close_hint:
                findViewById(R.id.ll_hint).setVisibility(View.GONE);
                break;
            case R.id.tv_set_start:
                // The selector ends are set in timeline pixels from currentPosition.
                // onExportAllowed turns them back into milliseconds.
                if (mFrameSelector != null) {
                    mFrameSelector.setStartPosition(currentPosition);
                }
                break;
            case R.id.tv_set_end:
                if (mFrameSelector != null) {
                    mFrameSelector.setEndPosition(currentPosition);
                }
                break;
            case R.id.btn_pick_img:
                pickSingleImage();
                break;
            case R.id.btn_pick_audio:
                pickBackgroundMusic();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with this result code carries the video picker's selection under
        // "select_result".
        if (requestCode == 200 && resultCode == 19901026) {
            if (data == null) {
                return;
            }
            try {
                ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
                // An empty or missing selection closes the editor, because nothing can be edited
                // without a video.
                if (medias == null || medias.size() == 0) {
                    finish();
                    return;
                }
                String videoPath = medias.get(0).path;
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("选择出错");
                    return;
                }
                // In merge mode every picked video goes straight to export; no preview is built
                // here.
                if (parameterBean.isOpenMergeVideo()) {// 多视频
                    exportMultipleVideos(medias);
                } else {// 单视频
                    if (parameterBean.isOpenScale()) {
                        showScaleInfo(videoPath);
                    }
                    // The activity is restarted with the path set, so initLayout() takes the
                    // editing branch. start asks for the permission again before relaunching.
                    parameterBean.setVideoPath(videoPath);
                    finish();
                    start(this, parameterBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else if (requestCode == 300 && resultCode == 19901026) { // 选择水印图片
            if (data == null) {
                return;
            }
            try {
                ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
                Media media = medias.get(0);
                if (media == null) {
                    return;
                }
                mTvPickImg.setText(media.name);
                parameterBean.setLogoPicPath(media.path);
                mDragView.setVisibility(View.VISIBLE);
                // A box is added only when the overlay has none, so picking again replaces the
                // image and keeps the existing box.
                if (mDragView.getmMoveLayoutList() == null || mDragView.getmMoveLayoutList().size() == 0) {
                    // The numbers passed are a quarter and three quarters of the preview size:
                    // 270, 152, 810 and 456 for a 1080×608 preview.
                    mDragView.addDragViewFromLayout(R.layout.drag_pic, compositionWidth / 4, compositionHeight / 4, (int) (compositionWidth * 0.75), (int) (compositionHeight * 0.75), false, false);
                }
                mDragView.setBG(media.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 909 && resultCode == RESULT_OK) { // 选择音频
            if (data == null) {
                return;
            }
            Music music = (Music) data.getSerializableExtra("audio");
            if (music == null) {
                return;
            }
            mTvPickAudio.setText(music.getName());
            parameterBean.setAudioPath(music.getPath());
        } else if (requestCode == 1040) {
            showVipDialog();
        } else if (resultCode == 19901026) {
            finish();
        }
    }

    /**
     * Adds the video as a concat layer on a worker thread. It returns early while the preview is
     * running or when no path is set, so repeated size callbacks do not add layers twice.
     */
    private void loadVideo() {// 加载一个视频
        try {
            if (mPreview.isRunning()) {
                return;
            }
            if (TextUtils.isEmpty(parameterBean.getVideoPath())) {
                return;
            }

            // add video layers
            assetList.clear();
            // One asset per load; a failure building it (e.g. an unreadable file) falls to the
            // catch below.
            assetList.add(new LSOVideoAsset(parameterBean.getVideoPath()));

            if (assetList.size() != 0) {
                showLoading("加载中...");
                // Adding layers runs off the UI thread; its listener posts every UI change back
                // with runOnUiThread.
                new Thread(this::addConcatLayers).start();
            }
        } catch (Exception e) {
            // Any exception while building the asset hides the loading dialog, shows a message and
            // closes the screen.
            dismissLoading();
            ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("添加视频出错");
            e.printStackTrace();
            finish();
        }
    }

    private void addConcatLayers() {
        mPreview.addConcatLayerListAsync(assetList, new OnLanSongSDKAddVideoProgressListener() {
            @Override
            public void onAddVideoProgress(final int rate, final int progress, final int total) {
                // Progress arrives on the SDK's thread and is moved to the UI thread before the
                // loading text changes.
                runOnUiThread(() -> showAddProgress(rate, progress, total));
            }

            @Override
            public void onAddVideoCompleted(final List<LSOConcatVideoLayer> layerList, boolean success) {
                // With no layers, the loading ends with an error and the screen closes.
                if (layerList == null || layerList.size() == 0) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("添加视频出错");
                        finish();
                    });
                    return;
                }

                // Layers are handled and the loading dialog is hidden on the UI thread, in that
                // order.
                runOnUiThread(() -> onLayersReady(layerList));
            }

            private void showAddProgress(int rate, int progress, int total) {
                // Produces text such as "正在加载视频, 进度:40%(2/5)" from rate 40, progress 2 and total
                // 5.
                updateLoading("正在加载视频, 进度:" + rate + "%(" + progress + "/" + total + ")");
            }

            private void onLayersReady(List<LSOConcatVideoLayer> layerList) {
                onLayersLoaded(layerList);
                dismissLoading();
            }
        });
    }

    /**
     * Builds the timeline from the first layer's duration and thumbnails, sets up overlay and
     * selector, then starts the preview.
     */
    private void onLayersLoaded(final List<LSOConcatVideoLayer> layerList) {
        // Only the first layer is used; loadVideo adds a single asset.
        LSOConcatVideoLayer layer = layerList.get(0);
        if (layer == null) {
            return;
        }
        List<Bitmap> thumbnailList = layer.getDisplayThumbnailList();
        if (thumbnailList == null || thumbnailList.size() == 0) {
            return;
        }
        long durationUs = layer.getDisplayDurationUs();
        double durationS = durationUs / 1000d / 1000d;

        // A 7.4 s clip at 135 px/s gives bodyWidth 999 and ds 7.
        bodyWidth = Double.valueOf(pixelsPerSecond * durationS).intValue();
        int ds = Double.valueOf(durationS).intValue();

        // Adds ticks for whole seconds 0 through ds inclusive, e.g. eight ticks (0–7) for 7.4 s.
        for (int i = 0; i <= ds; i++) {
            timeAdapter.addItem(i);
        }
        thumbnailAdapter.addThumbnails(thumbnailList);
        // For a fractional tail (7.4 > 7), when the SDK gave no more thumbnails than whole
        // seconds, the last thumbnail is repeated to cover the remaining part of a second.
        if (durationS > ds && thumbnailList.size() <= ds) {
            thumbnailAdapter.addThumbnail(thumbnailList.get(thumbnailList.size() - 1));
        }
        mViewCenter.setVisibility(View.VISIBLE);

        // The overlay is sized to the preview, and a box is placed using the layout from the
        // parameter bean, so on-screen overlay pixels match preview pixels.
        if (parameterBean.isOpenDragView() || parameterBean.isOpenAddPic()) {
            mDragView.getLayoutParams().width = compositionWidth;
            mDragView.getLayoutParams().height = compositionHeight;
            mDragView.addDragViewFromLayout(parameterBean.getDragViewLayout(), compositionWidth / 4, compositionHeight / 4, (int) (compositionWidth * 0.75), (int) (compositionHeight * 0.75), false, false);
        }

        if (parameterBean.isOpenCutDuration()) {
            ViewGroup.LayoutParams params = mFrameSelector.getLayoutParams();
            params.height = selectorHeight;
            mFrameSelector.setLayoutParams(params);
            mFrameSelector.setBodyWidth(bodyWidth);
            mFrameSelector.setStartPosition(0);
            // With the playhead at the right end, tapping "set end" without scrolling selects up
            // to the clip's end.
            currentPosition = bodyWidth;// 设置默认焦点为最右边
            mFrameSelector.setVisibility(View.VISIBLE);
        }

        if (mTvTimeEnd != null) {
            mTvTimeEnd.setText(TimeFormat.format(durationUs));
        }

        // The preview starts and then immediately pauses with the label reset. It stays paused
        // until the delayed call below starts it again, unless the screen is closing by then.
        onExtraInit();
        onPreExport();
        // 延迟300毫秒后再次开始预览
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onExtraInit();
                }
            }
        }, 300);
    }

    /**
     * Sends every picked path to export in selection order and closes the editor. An empty list
     * only closes it.
     */
    private void exportMultipleVideos(ArrayList<Media> medias) { // 多视频混剪，返回的视频的路径集合
        if (medias.size() == 0) {
            finish();
            return;
        }
        ExportParameterBean bean = new ExportParameterBean();
        bean.setTitle(parameterBean.getTitle());
        String[] videos = new String[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            videos[i] = medias.get(i).path;
        }
        bean.setVideos(videos);
        ExportActivity.start(this, bean);
        finish();
    }

    /**
     * Reads the file's resolution and shows it in the label and both size fields; nothing changes
     * if the path is empty or cannot be prepared.
     */
    @SuppressLint("DefaultLocale")
    private void showScaleInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaInfo info = new MediaInfo(path);
        if (info.prepare()) {
            mTvScale.setText(String.format("设置宽度x高度\n(当前分辨率%d×%d)：", info.getWidth(), info.getHeight()));
            mEtScaleWidth.setText(String.valueOf(info.getWidth()));
            mEtScaleHeight.setText(String.valueOf(info.getHeight()));
        }
    }

    /**
     * Starts or resumes the preview and switches the label to 暂停. Any exception is printed and
     * ignored, so a call after teardown does not crash.
     */
    @Override
    public void onExtraInit() {
        try {
            if (mPreview != null) {
                mPreview.startPreview();
            }
            if (btnPlay != null) {
                btnPlay.setText("暂停");
            }
            if (mScrollView != null) {
                mScrollView.setDragScroll(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExport() {
        try {
            if (mPreview != null) {
                mPreview.pause();
            }
            if (btnPlay != null) {
                btnPlay.setText("播放");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every export setting; any failed check shows a message and returns with the editor
     * still open.
     */
    @Override
    public void onExportAllowed() {
        onPreExport();

        // Compression rate is 0.5 for normal and 0.3 for blur; with neither checked, such as when
        // the panel was never shown, it stays 0.7.
        int id = mRgCompress.getCheckedRadioButtonId();
        float rate = 0.7f;
        switch (id) {
            case R.id.rb_compress_normal:
                rate = 0.5f;
                break;
            case R.id.rb_compress_blur:
                rate = 0.3f;
                break;
        }

        id = mRgRotate.getCheckedRadioButtonId();
        // The rotate value is 1 unless rb_rotate_270 is checked, then it is 2.
        int degree = 1;
        switch (id) {
            case R.id.rb_rotate_270:
                degree = 2;
                break;
        }

        id = mRgSpeed.getCheckedRadioButtonId();
        // Speed is 0.5 unless one of the 0.75, 1.5 or 2 buttons is checked.
        float speed = 0.5f;
        switch (id) {
            case R.id.rb_speed_0_75:
                speed = 0.75f;
                break;
            case R.id.rb_speed_1_5:
                speed = 1.5f;
                break;
            case R.id.rb_speed_2:
                speed = 2f;
                break;
        }

        if (parameterBean.isOpenPickAudio() && StringUtils.isEmpty(parameterBean.getAudioPath())) {
            ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请先选择音频文件！");
            return;
        }

        // The media info is built for every export but prepared only in the overlay branch below.
        MediaInfo info = new MediaInfo(parameterBean.getVideoPath());
        ExportParameterBean bean = new ExportParameterBean();
        bean.setVIPFunction(parameterBean.isVIPFunction());
        bean.setTitle(parameterBean.getTitle());
        bean.setMediaInfo(info);
        // Selector pixels become milliseconds: a left edge at 270 px with 135 px/s gives 2000 ms.
        bean.setTimeBegin(Double.valueOf(mFrameSelector.getBodyLeft() / (double) pixelsPerSecond * 1000).intValue());
        bean.setTimeEnd(Double.valueOf(mFrameSelector.getBodyRight() / (double) pixelsPerSecond * 1000).intValue());
        bean.setCompressRate(rate);
        bean.setRotate(degree);
        bean.setSpeed(speed);
        bean.setAudioSrc(parameterBean.getAudioPath());
        // Width and height must both be typed and parse as integers, or the export stops.
        if (parameterBean.isOpenScale()) {
            String strWidth = mEtScaleWidth.getText().toString();
            String strHeight = mEtScaleHeight.getText().toString();
            if (StringUtils.isEmpty(strWidth) || StringUtils.isEmpty(strHeight)) {
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请先输入要导出视频的宽度和高度！");
                return;
            }
            try {
                int scaleW = Integer.parseInt(strWidth);
                int scaleH = Integer.parseInt(strHeight);
                bean.setScaleWidth(scaleW);
                bean.setScaleHeight(scaleH);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请先输入正确的宽度和高度！");
                return;
            }
        }
        if (parameterBean.isOpenDragView() || parameterBean.isOpenAddPic()) {
            if (parameterBean.isOpenAddPic()) {// 选择图片
                if (StringUtils.isEmpty(parameterBean.getLogoPicPath())) {
                    ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请先选择水印图片！");
                    return;
                }
                bean.setLogoImgPath(parameterBean.getLogoPicPath());
            }

            // The first child of the drag view is taken as the overlay box whose position and size
            // are exported.
            View view = mDragView.getChildAt(0);
            if (view == null) {
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("裁剪信息获取出错！");
                return;
            }
            if (!info.prepare()) {
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("裁剪信息获取出错！");
                return;
            }

            // On-screen box values are divided by the same min ratio used to fit the preview,
            // giving video pixels. Preview 1080×608 over 1920×1080: min ratio 0.5625, so a
            // 270-pixel-wide box exports as 480.
            double rWidthRatio = mPreview.getWidth() * 1d / info.getWidth();
            double rHeightRatio = mPreview.getHeight() * 1d / info.getHeight();
            int cutWidth = (int) (view.getWidth() / Math.min(rWidthRatio, rHeightRatio));
            int cutHeight = (int) (view.getHeight() / Math.min(rWidthRatio, rHeightRatio));

            int cutX = (int) (view.getX() / Math.min(rWidthRatio, rHeightRatio));
            int cutY = (int) (view.getY() / Math.min(rWidthRatio, rHeightRatio));

            bean.setCutWidth(cutWidth);
            bean.setCutHeight(cutHeight);
            bean.setCutX(cutX);
            bean.setCutY(cutY);
        }
        // Export hands off to ExportActivity and this editor closes.
        ExportActivity.start(this, bean);
        finish();
    }

    @Override
    public void onDestroy() {
        // Pausing here stops preview playback when the screen is torn down.
        super.onDestroy();
        onPreExport();
    }

    /**
     * Maps drag scrolling on the strip to preview seeking.
     */
    class HorizontalScrollListener implements ObservableHorizontalScrollView.OnScrollListener {
        @Override
        public void onScrollChanged(ObservableHorizontalScrollView source, int l, int t, int oldL, int oldT, boolean isDragHorizontalScroll) {
            // Only scrolls flagged as drags are handled.
            if (isDragHorizontalScroll) {
                runOnUiThread(() -> onScrollPosition(l));
            }
        }

        private void onScrollPosition(int l) {
            // A drag past the clip's end snaps back to bodyWidth and returns without seeking.
            if (l > bodyWidth) {
                mScrollView.scrollTo(bodyWidth, 0);
                return;
            }
            if (mPreview != null && mPreview.isPlaying()) {
                onPreExport();
            }
            currentPosition = Math.max(l, 0);
            // Pixels become microseconds: 405 px at 135 px/s gives 3,000,000 µs.
            long us = Double.valueOf(((double) currentPosition / pixelsPerSecond) * 1000 * 1000).longValue();
            if (mPreview != null) {
                mPreview.seekToTimeUs(us);
            }
            if (mTvTimeCur != null) {
                mTvTimeCur.setText(TimeFormat.format(us));
            }
        }
    }
}
