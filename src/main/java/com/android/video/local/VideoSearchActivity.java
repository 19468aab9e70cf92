/*
 * Shows a screen that lists local videos whose records match a keyword and offers file actions on
 * any tapped entry. The keyword comes from the launch intent or the search box, and every load
 * clears the adapter and refills it from POMediaVO.getSearchFiles. Because onResume reloads the
 * results, the list is refreshed each time the screen returns to the foreground. A tap stores the
 * row index in selectedPosition and opens an options popup. The chosen menu item is then routed to
 * rename, delete, share, play or info handlers, which read that stored index.
 */
package com.android.video.local;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.video.VideoPlayActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.daltero.dratelor.R;

import java.io.File;
import java.util.List;

import app.dratelor.BackgroundTask;
import app.dratelor.BaseListAdapter2;
import app.dratelor.ChoiceDialogHelper;
import app.dratelor.FileActionHelper;
import app.dratelor.FileIntentUtils;
import app.dratelor.FileNameUtils;
import app.dratelor.InputDialog;
import app.dratelor.MediaFileUtils;
import app.dratelor.StringUtils;
import app.dratelor.ThirdPartyPlayer;
import app.dratelor.VideoEditChooser;
import app.dratelor.VideoListAdapter2;

/**
 * 小视频搜索结果Activity
 */
public class VideoSearchActivity extends BaseAppCompatActivity
        implements FileActionHelper.ContextMenuListener, BaseListAdapter2.OnItemClickListener {

    VideoListAdapter2 adapter;
    /**
     * Row index of the last tapped item, which the menu, delete and rename paths share.
     */
    int selectedPosition;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    private LayoutInflater inflater;
    private String keyword = null;

    private String defaultTitle = "小视频搜索";

    /**
     * Any exception while building or starting the intent is printed and swallowed, so the caller
     * never sees a failure.
     */
    public static void start(final Context context, final String keyword, final String title) {
        try {
            final Intent intent = new Intent(context, VideoSearchActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("title", title);
            BaseUtils.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.video_search_ui);
        setDisplayHomeAsUpEnabled(true);
        // The inflater must be set before initList, which inflates the empty view with it.
        inflater = getLayoutInflater();
        ButterKnife.bind(this);
        // A missing or empty title extra falls back to defaultTitle.
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(defaultTitle);
        }
        keyword = getIntent().getStringExtra("keyword");
        // initList must run before onResume, because loadSearchResults reads the adapter without a
        // null check.
        initList();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a box holding only spaces counts as empty and leaves
                // the current keyword unchanged.
                String strKey = etKeyword.getText().toString().trim();
                if (StringUtils.isEmpty(strKey)) {
                    ToastUtils.鸩疱颂("关键字不能为空");
                    return;
                }
                keyword = strKey;
                loadSearchResults();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSearchResults();
    }

    /**
     * With no keyword, such as a launch without the extra, nothing is loaded and the list keeps
     * its empty view.
     */
    private void loadSearchResults() {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // The old results are cleared first, so a search with no hits shows an empty list rather
        // than stale rows.
        adapter.getData().clear();

        List<POMediaVO> files = POMediaVO.getSearchFiles(keyword);
        if (files == null || files.size() < 1) {
            ToastUtils.鸩疱颂("未搜索到任何视频，请修改关键字后再试");
        } else {
            adapter.getData().addAll(files);
        }

        adapter.notifyDataSetChanged();
    }

    public void initList() {
        adapter = new VideoListAdapter2(getActivity(), R.layout.smlist_file_item, null);
        adapter.setOnItemClickListener(this);

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        View emptyView = inflater.inflate(R.layout.list_empty_view, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        // Stored before the popup shows, because onMenuItemClick later reads this index to
        // find the chosen item.
        this.selectedPosition = position;
        this.adapter.setSelectedPosition(selectedPosition);
        new FileActionHelper.OptionsPopup(getActivity(), this).show();
    }

    @Override
    public void onCreateMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.menu_local_video_click_video, menu);
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        // A negative index or a missing adapter makes the tap a no-op.
        if (selectedPosition < 0 || adapter == null) {
            return;
        }
        final POMediaVO vo = (POMediaVO) adapter.getItem(selectedPosition);
        final File file = new File(((POMediaVO) adapter.getItem(selectedPosition)).path);
        // The existence check comes before any action, so even the info and directory entries are
        // refused once the file is gone from disk.
        if (!file.exists()) {
            BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
            return;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_rename) {
            showRenameDialog(vo);
            return;
        }
        if (itemId == R.id.action_edit) {
            VideoEditChooser.showChooser(getActivity(), file.getAbsolutePath());
            return;
        }
        if (itemId == R.id.action_open) {
            VideoPlayActivity.start(getActivity(), file.getAbsolutePath());
            return;
        }
        if (itemId == R.id.action_del) {
            confirmDelete(vo);
            return;
        }
        if (itemId == R.id.action_share) {
            shareFile(file);
            return;
        }
        if (itemId == R.id.action_info) {
            showFileInfo(file);
            return;
        }
        if (itemId == R.id.action_file_info) {
            // The file attribute text from MediaFileUtils is shown in a choice dialog with a
            // single close button.
            ChoiceDialogHelper.showDialog(getActivity(), "文件属性信息", MediaFileUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");
            return;
        }
        if (itemId == R.id.action_file_dir) {
            VideoDirActivity.start(getActivity(), file.getParent());
            return;
        }
        if (itemId == R.id.action_third_play) {
            ThirdPartyPlayer.play(getActivity(), file);
        }
    }

    /**
     * The confirm button copies the absolute path to the system clipboard and then closes the
     * dialog.
     */
    private void showFileInfo(final File file) {
        String message = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("文件信息")
                .setContentText(message)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        FileNameUtils.copyPath(file);
                        ClipboardManager clipboardManager =
                                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(file.getAbsolutePath());
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("复制成功");
                        sDialog.dismiss();
                    }
                }).show();
    }

    private void shareFile(File file) {
        FileIntentUtils.share(file);

    }

    /**
     * Deletion runs only after the user confirms in the dialog.
     */
    private void confirmDelete(final POMediaVO vo) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("确定删除")
                .setContentText("确定删除文件“" + vo.title + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        // The file and database work runs inside a BackgroundTask, and the result
                        // is shown in onPostExecute.
                        BaseUtils.runTask(new BackgroundTask() {
                            boolean deleted = false;

                            @Override
                            public void doInBackground() {
                                // After this step, deleted only reflects the database result. For
                                // example, if the file was already missing, deleteFile may return
                                // false while exists() is also false, so the record is still
                                // deleted and the row removed once one or more rows are affected.
                                deleted = MediaFileUtils.deleteFile(new File(vo.path));
                                // keep the file still on disk in the database
                                if (!deleted && new File(vo.path).exists()) {
                                    return;
                                }

                                deleted = new PODbHelper<POMediaVO>().delete(vo) > 0;
                            }

                            @Override
                            public void onPostExecute() {
                                sweetAlertDialog.dismiss();
                                if (deleted) {
                                    // The row is removed by the stored selectedPosition, the index
                                    // of the item tapped before the dialog opened.
                                    adapter.remove(selectedPosition);
                                    BaseUtils.showToast(getActivity(), "文件删除成功！");
                                } else {
                                    BaseUtils.showToast(getActivity(), "文件删除失败！");
                                }
                            }
                        });
                    }
                })
                .show();

    }

    /**
     * The original extension is kept and only the base name is offered for editing.
     */
    private void showRenameDialog(final POMediaVO vo) {
        if (vo == null || adapter == null) {
            return;
        }
        final File file = new File(vo.path);
        final String extension = FileNameUtils.getExtension(file);
        final String title = FileNameUtils.getBaseName(file);
        InputDialog inputDialog = new InputDialog(getActivity(), "重命名", "", title, "确定", "取消",
                new InputDialog.OnInputListener() {

                    @Override
                    public void onInput(InputDialog inputDialog, String s) {
                        // An empty name shows a toast and returns before dismiss, so the dialog
                        // stays open for another try.
                        if (StringUtils.isEmpty(s)) {
                            ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请输入文件名!");
                            return;
                        }
                        inputDialog.dismiss();
                        // For example, renaming clip.mp4 to holiday gives holiday.mp4 in the same
                        // folder.
                        String strNewName = s + "." + extension;
                        if (FileNameUtils.rename(file, strNewName)) {
                            BaseUtils.showToast(getActivity(), "文件重命名成功！");
                            // The title is set to the full new name with its extension, and the
                            // path is rebuilt from the old parent directory.
                            vo.title = strNewName;
                            vo.path = file.getParent() + File.separator + strNewName;
                            // The record is updated only after the rename succeeds, so a failed
                            // rename leaves the stored path unchanged.
                            new PODbHelper<>().update(vo);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        BaseUtils.showToast(getActivity(), "文件重命名失败！");
                    }
                });
        inputDialog.show();
    }
}
