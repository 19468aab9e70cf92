/*
 * Shows the media files from the LanSong output directory as a newest-first list, and opens a
 * per-file action popup to open, edit, rename, share, inspect or delete the tapped file. Each time
 * the fragment resumes or becomes visible, refreshView rebuilds the adapter and checks storage
 * permission. With permission it reloads the list; without it, it swaps to the failure view. A tap
 * stores the position in this fragment and in the adapter. The popup callbacks then read this
 * fragment's position to find the file they act on.
 */
package com.daltero.dratelor.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.video.aid.SDAdaptiveTextView;
import com.android.video.local.MyVideoApp;
import com.android.video.local.SmService;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.LansongInit;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.nil.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.daltero.dratelor.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.dratelor.BackgroundTask;
import app.dratelor.BaseFragment;
import app.dratelor.BaseListAdapter2;
import app.dratelor.BaseViewHolder;
import app.dratelor.CircleTransform;
import app.dratelor.DateFormatter;
import app.dratelor.DialogHelper;
import app.dratelor.FileActionHelper;
import app.dratelor.FileIntentUtils;
import app.dratelor.FileNameUtils;
import app.dratelor.InputDialog;
import app.dratelor.MediaFileUtils;
import app.dratelor.PermissionUtils;
import app.dratelor.StringUtils;
import app.dratelor.VideoEditChooser;

public class MyVideoFragment extends BaseFragment implements FileActionHelper.ContextMenuListener, BaseListAdapter2.OnItemClickListener {

    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_suc_view)
    RelativeLayout mllSucView;
    @BindView(R.id.rl_fail_view)
    RelativeLayout mrlFailView;
    LayoutInflater inflater;
    private FileListAdapter adapter;
    /**
     * Index into adapter data of the tapped file, read by the popup menu callbacks; -1 means
     * nothing tapped yet. It is kept apart from the adapter's own selectedPosition, which only
     * drives the highlight.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.inflater = inflater;
        initRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so files added, renamed or deleted outside this screen appear
        // when the user returns.
        refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A hidden-to-shown switch does not trigger onResume, so the list is refreshed here
            // too.
            refreshView();
        }
    }

    private void initRecyclerView() {
        // A fresh adapter is built on every call, so its highlight index starts again at -1 after
        // each refresh.
        adapter = new FileListAdapter(R.layout.item_my_video, null);
        adapter.setOnItemClickListener(this);
        // A span count of 1 makes the grid a plain single-column vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Shown by the adapter whenever its data is empty, including when the directory listing
        // returns null.
        View emptyview = inflater.inflate(R.layout.list_empty_view, null);
        adapter.setEmptyView(emptyview);
        rv.setAdapter(adapter);
    }

    private void refreshView() {
        // Called before the permission check so the adapter exists even when only the failure view
        // is shown.
        initRecyclerView();
        if (PermissionUtils.canAccessStorage(getActivity())) {
            // The LanSong SDK is initialised only once storage access is confirmed, just before
            // its output directory is listed.
            LansongInit.initLanSo();
            mllSucView.setVisibility(View.VISIBLE);
            mrlFailView.setVisibility(View.GONE);
            loadFileList();
        } else {
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
    }

    private void loadFileList() {
        List<File> fileList = FileNameUtils.listFiles(LanSongFileUtil.getCreateFileDir(),
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        // Skips hidden dot-files and any file whose extension is wav in any letter
                        // case, so "a.WAV" is excluded too.
                        return !file.getName().startsWith(".") && !StringUtils.equalsIgnoreCase(FileNameUtils.getExtension(file), "wav");
                    }

                });
        // Cleared before the null check, so a failed listing leaves an empty list rather than
        // stale entries.
        adapter.getData().clear();
        if (fileList != null) {
            // 最新时间在前
            Collections.sort(fileList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByLastModified((File) o1, (File) o2);
                }

                public int compareByLastModified(File file1, File file2) {
                    // The long difference is clamped to -1, 0 or 1 before the int cast. Casting a
                    // large gap straight to int could wrap and flip its sign. With file2 newer by
                    // 5000 ms, result 5000 becomes 1 and file1 sorts after file2.
                    long result = file2.lastModified() - file1.lastModified();
                    if (result > 0) {
                        result = 1;
                    } else if (result < 0) {
                        result = -1;
                    }
                    return (int) result;
                }
            });
            adapter.getData().addAll(fileList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class FileListAdapter extends BaseListAdapter2 {
        int selectedPosition = -1;

        public FileListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindFileItem(helper, (File) item);
        }

        /**
         * Rebinds both the old and the new row so the old highlight is cleared and the new one
         * drawn.
         */
        public void selectPosition(int position) {
            int old = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(position);
        }

        protected void bindFileItem(BaseViewHolder helper, final File file) {
            int position = helper.getLayoutPosition();
            SDAdaptiveTextView tvName = helper.getView(R.id.tv_file_name);
            tvName.setAdaptiveText(file.getName());
            // The row at the selected position gets the second text color; every other row gets
            // the first.
            helper.setTextColor(R.id.tv_file_name, this.selectedPosition != position ? -12171706 : -637370);
            helper.setText(R.id.tv_file_size, MediaFileUtils.formatSize(file.length()));
            helper.setText(R.id.tv_file_time, DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));

            ImageView imageView = helper.getView(R.id.thumbnail);
            int fileType = FileIntentUtils.getFileType(file);
            // Only type 1 gets a generated thumbnail. Other types, and type 1 files whose
            // thumbnail does not exist yet, fall through to a fixed icon.
            if (fileType == 1) {
                // Generation is queued on every bind and runs off the UI thread. The thumbnail is
                // therefore usually missing on the first bind and picked up by a later rebind once
                // the file exists.
                BaseUtils.runTask(new BackgroundTask() {
                    @Override
                    public void doInBackground() {
                        SmService.generateThumbnail(file);
                    }

                });
                final File thumb = new File(MyVideoApp.thumbnailDir, SmService.getThumbnailName(file.getAbsolutePath()));
                if (thumb.exists()) {
                    Picasso.get()
                            .load(thumb)
                            .transform(new CircleTransform())
                            .into(imageView);
                    // Returns early so the fallback icon below does not overwrite the loaded
                    // thumbnail.
                    return;
                }
            }
            // The video icon is the default, so type 1 without a thumbnail and any type other than
            // 2 or 3 show it.
            int icon = R.drawable.icon_avatar_video;
            if (fileType == 2) {
                icon = R.drawable.icon_avatar_audio;
            } else if (fileType == 3) {
                icon = R.drawable.icon_avatar_file;
            }
            Picasso.get()
                    .load(icon)
                    .transform(new CircleTransform())
                    .into(imageView);
        }

    }

    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        // Assigned before the popup is built, because onCreateMenu and onMenuItemClick read it to
        // look up the file.
        this.selectedPosition = position;
        FileActionHelper.OptionsPopup popup = new FileActionHelper.OptionsPopup(getContext(), this);
        popup.show();
        this.adapter.selectPosition(position);
    }

    @Override
    public void onCreateMenu(MenuInflater menuInflater, Menu menu) {
        // Type 1 files get the video menu; every other type gets the general menu.
        File file = (File) this.adapter.getData().get(this.selectedPosition);
        int fileType = FileIntentUtils.getFileType(file);
        if (fileType == 1) {
            menuInflater.inflate(R.menu.menu_my_video_click_video, menu);
        } else {
            menuInflater.inflate(R.menu.menu_my_video_click_other, menu);
        }
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        // Guards against a menu callback arriving before any row was tapped.
        if (this.selectedPosition == -1) {
            return;
        }
        final File file = (File) this.adapter.getData().get(this.selectedPosition);
        int itemId = menuItem.getItemId();
        // Nested checks dispatch on the item id. Delete, edit and info are tested first, and the
        // remaining ids go to the switch.
        if (itemId != R.id.action_del) {
            if (itemId != R.id.action_edit) {
                if (itemId != R.id.action_info) {
                    switch (itemId) {
                        case R.id.action_open:
                            FileIntentUtils.open(file);
                            break;
                        case R.id.action_rename:
                            renameFile(file);
                            break;
                        case R.id.action_share:
                            shareFile(file);
                            break;
                    }
                } else {
                    showFileInfo(file);
                }
            } else {
                VideoEditChooser.showChooser(getActivity(), file.getAbsolutePath());
            }
        } else if (!PermissionUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            DialogHelper.showPermissionDialog(getActivity(), "权限申请", "删除当前文件需要所有文件访问权限，是否允许授权所有文件访问权限？", "允许", "取消", new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, new DialogHelper.OnPermissionListener() {
                public void onGranted(List<String> perms) {
                    confirmDelete(file);
                }

            });
        } else {
            confirmDelete(file);
        }
    }

    private void showFileInfo(final File file) {
        String path = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(path)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The absolute path, not the labelled dialog text, is what lands on the
                        // clipboard.
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(file.getAbsolutePath());
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();

    }

    private void shareFile(File file) {
        FileIntentUtils.share(file);
    }

    private void confirmDelete(final File file) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + file.getName() + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The list is reloaded after the delete so the removed file's row
                        // disappears and positions are recomputed.
                        MediaFileUtils.deleteFile(file);
                        refreshView();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    private void renameFile(final File file) {
        // The original extension is captured up front and added back after the new base name.
        // Renaming "clip.mp4" with input "trip" gives "trip.mp4", so the user cannot change the
        // type.
        final String oldExt = FileNameUtils.getExtension(file);
        final String oldName = FileNameUtils.getBaseName(file);
        new InputDialog(getContext(), "重命名", "", oldName, "确定", "取消", new InputDialog.OnInputListener() {
            public void onInput(InputDialog dialog, String text) {
                // Empty input shows a toast and returns without dismissing, leaving the dialog
                // open for another try.
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请输入文件名!");
                    return;
                }
                FileNameUtils.rename(file, text + "." + oldExt);
                dialog.dismiss();
                // Refreshes after the rename so the list shows the new name and is re-sorted.
                refreshView();
            }

        }).show();
    }

    @OnClick(R.id.btn_apply_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_apply_right) {
            // Triggered from the button on the permission-failure view. Once access is granted,
            // refreshView switches to the list and loads the files.
            DialogHelper.requestPermissions(getActivity(), DialogHelper.permissions, new DialogHelper.OnPermissionListener() {
                public void onGranted(List<String> permissions) {
                    refreshView();
                }

            }, true);
        }
    }

}
