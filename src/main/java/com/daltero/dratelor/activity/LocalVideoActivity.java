/*
 * Lists the video files in a folder named by the launching Intent, newest first, and lets the user
 * play, share or export each one. The static start overloads pack path, suffix, title and tip into
 * extras. onCreate reads them back and sets up the one-column list and the tip banner, and each
 * onResume rescans the folder into the adapter. A tap on a row plays its video, while the export,
 * play and share buttons in each row go through onItemChildClick. Share and export first check VIP
 * status and the pay switch, and may show a purchase dialog instead. videoFiles is shared between
 * the scan and the click handlers, which index it by row position.
 */
package com.daltero.dratelor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.video.VideoPlayActivity;
import com.android.video.aid.SDAdaptiveTextView;
import com.android.video.local.MyVideoApp;
import com.android.video.local.SmService;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.daltero.dratelor.R;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.dratelor.AppConfig2;
import app.dratelor.AppContext;
import app.dratelor.BackgroundTask;
import app.dratelor.BaseListAdapter2;
import app.dratelor.BaseViewHolder;
import app.dratelor.DateFormatter;
import app.dratelor.FileIntentUtils;
import app.dratelor.FileNameUtils;
import app.dratelor.MediaFileUtils;
import app.dratelor.StringUtils;
import app.dratelor.VideoFileScanner;

public class LocalVideoActivity extends BaseAppCompatActivity implements BaseListAdapter2.OnItemChildClickListener, BaseListAdapter2.OnItemClickListener {

    /**
     * Title used when the Intent carries none. onCreate also compares the final title against a
     * fixed string to decide whether to force the tip banner on.
     */
    private String defaultTitle = "抖音小视频";
    @BindView(R.id.rv)
    RecyclerView rv;
    String extraTitle;
    String extraPath;
    String extraSuffix;
    String extraTip;
    @BindView(R.id.vg_tip)
    RelativeLayout vg_tip;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Holds the last scan result in the same sorted order as the adapter data, so the click
     * handlers can index it by row position. It is reassigned on every onResume.
     */
    private List<File> videoFiles;
    private LocalVideoAdapter videoAdapter;

    /**
     * Opens the list on the paths returned by the app config, passing a null suffix and a null
     * tip.
     */
    public static void startDouyinNoWatermark(Context activity) {
        start(activity, AppConfig2.getConfig(AppContext.getContext()).getDouyinPaths(), "抖音去水印视频");
    }

    public static void start(Context activity, String path, String title) {
        start(activity, path, null, title);
    }

    public static void start(Context activity, String path, String suffix, String title) {
        start(activity, path, suffix, title, null);
    }

    /**
     * Every overload ends here, and null arguments go through as null extras. Any exception while
     * building or starting the Intent is printed and swallowed, so callers get no sign of failure.
     */
    public static void start(Context activity, String path, String suffix, String title, String tip) {
        try {
            Intent intent = new Intent(activity, LocalVideoActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("suffix", suffix);
            intent.putExtra("title", title);
            intent.putExtra("tip", tip);
            BaseUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_video);
        setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        // The adapter starts with null data. Rows are filled later by loadVideoFiles from
        // onResume, so the empty view shows until the first scan.
        videoAdapter = new LocalVideoAdapter(R.layout.item_local_video, null);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemChildClickListener(this);

        // A span count of 1 makes the grid behave as a single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        rv.setLayoutManager(manager);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        videoAdapter.setEmptyView(emptyView);
        rv.setAdapter(videoAdapter);

        extraTitle = getIntent().getStringExtra("title");
        extraPath = getIntent().getStringExtra("path");
        extraSuffix = getIntent().getStringExtra("suffix");
        extraTip = getIntent().getStringExtra("tip");

        // A missing or empty title falls back to defaultTitle. extraTitle is overwritten with it
        // so the banner check below sees the fallback.
        if (StringUtils.isNotEmpty(extraTitle)) {
            setTitle(extraTitle);
        } else {
            extraTitle = defaultTitle;
            setTitle(extraTitle);
        }

        // The banner shows for this exact title even without tip text, keeping whatever text the
        // layout gives tv_tip. Otherwise a non-empty tip is shown in the banner, and with neither
        // the banner is gone.
        if (StringUtils.isEqual(extraTitle, "抖音")) {
            vg_tip.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(extraTip)) {
            tv_tip.setText(extraTip);
            vg_tip.setVisibility(View.VISIBLE);
        } else {
            vg_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume picks up files that were added or removed while the screen
        // was in the background, such as a new export.
        loadVideoFiles();
    }

    private void loadVideoFiles() {
        // When the scan returns null, the adapter is still cleared below, so the list ends up
        // empty while videoFiles stays null.
        videoFiles = VideoFileScanner.scan(extraPath, extraSuffix);

        videoAdapter.getData().clear();

        if (videoFiles != null) {
            // newest first
            Collections.sort(videoFiles, new Comparator<File>() {
                public int compare(File lhs, File rhs) {
                    // The difference of the two long timestamps is clamped to -1, 0 or 1 before
                    // the int cast, so a large gap cannot overflow the int. For example, rhs at
                    // 5000 and lhs at 2000 give 3000, which is clamped to 1 and puts rhs first.
                    long dif = rhs.lastModified() - lhs.lastModified();
                    if (dif > 0) {
                        dif = 1;
                    } else if (dif < 0) {
                        dif = -1;
                    }
                    return (int) dif;
                }
            });
            // The adapter data gets the same sorted order as videoFiles, which keeps row positions
            // aligned with the list the handlers index.
            videoAdapter.getData().addAll(videoFiles);
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the file by row position. If the user is not VIP and the pay switch is on, a dialog
     * offers the VIP purchase screen instead of sharing; otherwise the file goes to
     * FileIntentUtils.share.
     */
    private void shareVideo(int position) {
        File file = videoFiles.get(position);
        if (file != null) {
            // 分享功能是vip专属
            if (!AppConfig2.isVip(this) && AppConfig2.getConfig(getActivity()).isPaySwitch()) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("分享无水印视频")
                        .setContentText("开通VIP可以使用所有高级功能，尊享全部ViP特权~")
                        .setCancelText("取消")
                        .setConfirmText("立即开通")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                PayUtils.gotoBuyViPUI(getActivity());
                            }
                        }).show();
            } else {
                FileIntentUtils.share(file);
            }
        } else {
            ToastUtils.鸩疱颂("当前文件无法分享");
        }
    }

    private void playVideo(int position) {
        File file = videoFiles.get(position);
        if (file != null) {
            // The title shown by the player is the file's modification time as "yyyy/MM/dd
            // HH:mm:ss" followed by ".mp4", not the file's real name.
            String title = DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm:ss") + ".mp4";
            VideoPlayActivity.start(AppContext.getContext(), file.getAbsolutePath(), title);
        } else {
            ToastUtils.鸩疱颂("当前文件无法播放");
        }
    }

    /**
     * When the user is not VIP and the pay switch is on, this shows the purchase dialog and
     * returns null, which the caller treats as nothing exported. Otherwise it exports at once and
     * returns the new path.
     */
    private String exportVideo(int position) {
        if (!AppConfig2.isVip(this) && AppConfig2.getConfig(getActivity()).isPaySwitch()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("导出无水印视频")
                    .setContentText("开通VIP可以使用所有高级功能，尊享全部ViP特权~")
                    .setCancelText("取消")
                    .setConfirmText("立即开通")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            PayUtils.gotoBuyViPUI(getActivity());
                        }
                    }).show();
            return null;
        }
        return createExportFile(position);
    }

    /**
     * Builds a unique name from the current time in milliseconds inside LanSongFileUtil's
     * create-file directory. It then runs FileNameUtils.processVideo from the source file to that
     * path and asks the media scanner to index the result.
     */
    private String createExportFile(int position) {
        File file = videoFiles.get(position);

        String simpleName = "抖音导出_" + System.currentTimeMillis() + ".mp4";
        String exportPath = LanSongFileUtil.getCreateFileDir() + File.separator + simpleName;
        FileNameUtils.processVideo(file.getAbsolutePath(), exportPath, null);
        MediaFileUtils.notifyMediaScan(getApplication(), exportPath);
        return exportPath;
    }

    /**
     * A tap anywhere on a row plays its video, the same as the play button.
     */
    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        playVideo(position);
    }


    @Override
    public void onItemChildClick(BaseListAdapter2 adapter, View view, int position) {
        // Only the three ids registered in bindFileItem reach this method. Any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.iv_export:
                //导出按钮
                String savePath = exportVideo(position);
                if (savePath == null) {
                    return;
                }
                String description = "你可以在作品库里查看导出的视频，路径：" + savePath;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("导出成功")
                        .setContentText(description)
                        .setCancelText("取消")
                        .setConfirmText("复制路径")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Uses the android.content ClipboardManager, whose setText puts
                                // savePath on the clipboard as plain text.
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(savePath);
                                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("复制成功");
                            }
                        }).show();
                break;
            case R.id.iv_play:
                // 播放按钮
                playVideo(position);
                break;
            case R.id.iv_share:
                // 分享按钮
                shareVideo(position);
                break;
        }

    }

    /**
     * Binds each File row: a name built from the modification time, the size, the duration, a
     * thumbnail and three click targets.
     */
    public class LocalVideoAdapter extends BaseListAdapter2 {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Every item is cast to File here, so only File objects may be added to the adapter's
            // data.
            bindFileItem(helper, (File) item);
        }

        public LocalVideoAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void bindFileItem(BaseViewHolder helper, File file) {
            SDAdaptiveTextView title = helper.getView(R.id.tv_file_name);
            String fileName = DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm:ss") + ".mp4";
            title.setAdaptiveText(fileName);


            helper.setText(R.id.tv_file_size, MediaFileUtils.formatSize(file.length()));

            // Registering these ids routes their taps to onItemChildClick together with the row
            // position.
            helper.addClickViews(R.id.iv_export);

            helper.addClickViews(R.id.iv_play);

            helper.addClickViews(R.id.iv_share);

            // A negative duration hides the duration label. Otherwise the label is shown, with one
            // space of padding on each side.
            int duration = MediaFileUtils.parseDuration(file.getPath());
            if (duration < 0) {
                helper.setVisible(R.id.tv_file_duration, false);
            } else {
                helper.setVisible(R.id.tv_file_duration, true);
                helper.setText(R.id.tv_file_duration, String.format(" %s ", MediaFileUtils.formatDuration(duration)));
            }
            try {
                // Thumbnail generation runs off the UI thread, and the lookup below does not wait
                // for it. A new file therefore shows the placeholder drawable on this bind and its
                // thumbnail on a later bind, once the file exists.
                BaseUtils.runInBackground(new BackgroundTask() {
                    @Override
                    public void doInBackground() {
                        SmService.generateThumbnail(file);// 视频封面
                    }
                });
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                // The expected thumbnail file, named from the video's absolute path, inside
                // MyVideoApp.thumbnailDir.
                File path = new File(MyVideoApp.thumbnailDir, SmService.getThumbnailName(file.getAbsolutePath()));
                if (!path.exists()) {
                    Picasso.get().load(R.drawable.vd_video).into(iv_avatar);
                } else {
                    Picasso.get().load(path).into(iv_avatar);
                }
                // A tap on the cover opens the player with the path only, without the date title
                // that playVideo passes.
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayActivity.start(mContext, file.getAbsolutePath());
                    }
                });
            } catch (Exception e) {
                // An exception while loading the thumbnail or setting the listener is printed, and
                // the row keeps the text already set above.
                e.printStackTrace();
            }
        }
    }
}
