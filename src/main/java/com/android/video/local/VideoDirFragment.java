/*
 * Shows a two-level video browser in one RecyclerView: a list of directories and, after a
 * directory is tapped, that folder's files headed by an entry that returns to the directory list.
 * showAllDirs picks the level; each switch rebuilds the adapter through initList and refills it
 * through reloadData, which also runs on resume and when the fragment is unhidden. Tapping a file
 * opens an options popup with this fragment as its menu listener, and the chosen item acts on the
 * file at selectedPosition: rename, edit, play, delete, share, show info or open its folder.
 */
package com.android.video.local;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.video.VideoPlayActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;
import com.daltero.dratelor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dratelor.BaseFragment;
import app.dratelor.BaseListAdapter2;
import app.dratelor.BackgroundTask;
import app.dratelor.ChoiceDialogHelper;
import app.dratelor.MediaFileUtils;
import app.dratelor.FileActionHelper;
import app.dratelor.FileIntentUtils;
import app.dratelor.FileNameUtils;
import app.dratelor.InputDialog;
import app.dratelor.StringUtils;
import app.dratelor.ThirdPartyPlayer;
import app.dratelor.VideoDirAdapter;
import app.dratelor.VideoEditChooser;

public class VideoDirFragment extends BaseFragment implements FileActionHelper.ContextMenuListener, BaseListAdapter2.OnItemClickListener {

    /**
     * Assigned by the generated binding in onCreateView and set back to null when the view is
     * destroyed.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    Unbinder unbinder;
    VideoDirAdapter adapter;
    LayoutInflater inflater;
    /**
     * True while the directory list is shown, false while the files of currentDirPath are shown.
     */
    boolean showAllDirs = true;

    /**
     * Folder whose files are listed at the file level; set from the tapped directory's parent_path
     * and read by buildDirList.
     */
    private String currentDirPath = null;

    /**
     * Row last tapped in onItemClick, -1 until the first tap; the menu handler and the delete
     * callback act on this row.
     */
    int selectedPosition = -1;
    /**
     * Directory row that was opened, used to scroll back to it and highlight it when the back
     * entry is tapped.
     */
    private int enteredDirPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_dir_ui, container, false);
        // Binding has to happen before initList, which reads rv.
        unbinder = ButterKnife.bind(this, v);
        // Kept so initList can inflate the empty view later, when the level switches after
        // onCreateView has returned.
        this.inflater = inflater;
        initList(showAllDirs);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
        }
    }

    private void reloadData() {
        // Refills the adapter's own list in place rather than replacing it, then refreshes every
        // row.
        adapter.getData().clear();
        List<POMediaVO> files = showAllDirs ? POMediaVO.getAllSortDirs() : buildDirList();
        adapter.getData().addAll(files);
        adapter.notifyDataSetChanged();
    }

    public void initList(boolean showAllDirs) {
        this.showAllDirs = showAllDirs;
        // A fresh adapter is made for each level and told which level it shows; it starts with no
        // data until reloadData fills it.
        adapter = new VideoDirAdapter(getContext(), R.layout.video_dir_item, null, this.showAllDirs);
        adapter.setOnItemClickListener(this);
        // A one-column grid stacks rows like a vertical list; onItemClick casts it to
        // LinearLayoutManager, which GridLayoutManager extends.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 1);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(glm);
        View emptyView = inflater.inflate(R.layout.list_empty_view, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    /**
     * Returns the files of currentDirPath with the back entry inserted at index 0, so file rows
     * start at position 1; a folder with three videos yields four rows. A null result becomes an
     * empty list, leaving only the back entry. currentDirPath must be set, since new File(null)
     * throws NullPointerException.
     */
    public List<POMediaVO> buildDirList() {
        List<POMediaVO> data = POMediaVO.getDirFiles(currentDirPath);
        if (data == null) {
            data = new ArrayList<>();
        }
        POMediaVO vo = new POMediaVO();
        vo.title = "返回上级";
        // Holds only the folder's last path component here, so "/sdcard/Movies" gives "Movies".
        vo.parent_path = new File(currentDirPath).getName();
        // type 400 marks the "back to parent" entry
        vo.type = 400;
        data.add(0, vo);
        return data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        selectedPosition = position;
        POMediaVO vo = (POMediaVO) adapter.getData().get(position);
        // Back entry: return to the directory list, scroll the previously opened directory to the
        // top and highlight it.
        if (vo.type == 400) {
            initList(true);
            reloadData();
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(enteredDirPosition, 0);
            this.adapter.setSelectedPosition(enteredDirPosition);
        } else {
            // Directory row: remember its position and folder, then switch to the file level with
            // nothing highlighted.
            if (showAllDirs) {
                enteredDirPosition = position;
                currentDirPath = vo.parent_path;
                initList(false);
                reloadData();
                this.adapter.setSelectedPosition(-1);
            } else if (!showAllDirs) {
                // A file click hands this fragment to the options popup as its menu listener and
                // highlights the row.
                new FileActionHelper.OptionsPopup(getContext(), this).show();
                this.adapter.setSelectedPosition(position);
            }
        }
    }

    @Override
    public void onCreateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_local_video_click_video, menu);
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // Ignore the menu if no row has been tapped yet.
        if (selectedPosition < 0 || adapter == null) {
            return;
        }
        POMediaVO vo = (POMediaVO) adapter.getItem(selectedPosition);
        File file = new File(((POMediaVO) adapter.getItem(selectedPosition)).path);
        // The file may have been removed since the list was loaded; report that with a toast and
        // do nothing else.
        if (!file.exists()) {
            BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
            return;
        }
        int id = item.getItemId();
        if (id == R.id.action_rename) {
            renameFile(vo);
        } else if (id == R.id.action_edit) {
            VideoEditChooser.showChooser(getActivity(), file.getAbsolutePath());
        } else if (id == R.id.action_open) {
            VideoPlayActivity.start(getActivity(), file.getAbsolutePath());
        } else if (id == R.id.action_del) {
            confirmDelete(vo);
        } else if (id == R.id.action_share) {
            shareFile(file);
        } else if (id == R.id.action_info) {
            showFileInfo(file);
        } else if (id == R.id.action_file_info) {
            ChoiceDialogHelper.showDialog(getActivity(), "文件属性信息", MediaFileUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");
        } else if (id == R.id.action_file_dir) {
            // Opens the file's containing folder in its own activity.
            VideoDirActivity.start(getActivity(), file.getParent());
        } else if (id == R.id.action_third_play) {
            ThirdPartyPlayer.play(getActivity(), file);
        }
    }

    /**
     * Warning dialog showing the absolute path; confirming copies that path to the system
     * clipboard, shows a toast and closes.
     */
    private void showFileInfo(final File file) {
        String msg = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        FileNameUtils.copyPath(file);
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(file.getAbsolutePath());
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void shareFile(File file) {
        FileIntentUtils.share(file);
    }

    /**
     * Asks for confirmation first, then does the deletion on a background task.
     */
    private void confirmDelete(final POMediaVO vo) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + vo.title + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        BaseUtils.runInBackground(new BackgroundTask() {
                            boolean deleted = false;

                            @Override
                            public void doInBackground() {
                                // The database record is removed when the file was deleted or is
                                // already gone, so a record for a missing file is still cleared.
                                // deleted ends true only when that record delete reports at least
                                // one row.
                                deleted = MediaFileUtils.deleteFile(new File(vo.path));
                                if (deleted || !(new File(vo.path).exists())) {
                                    deleted = new PODbHelper<POMediaVO>().delete(vo) > 0;
                                }
                            }

                            @Override
                            public void onPostExecute() {
                                // Runs after the background work: closes the dialog, then on
                                // success removes the row at selectedPosition.
                                sweetAlertDialog.dismiss();
                                if (deleted) {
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
     * Renames while keeping the extension: the dialog is prefilled with the base name, and typing
     * "clip" for "movie.mp4" yields "clip.mp4" in the same folder.
     */
    private void renameFile(final POMediaVO vo) {
        if (vo == null || adapter == null) {
            return;
        }
        final File file = new File(vo.path);
        final String ext = FileNameUtils.getExtension(file);
        String nm = FileNameUtils.getBaseName(file);
        new InputDialog(getContext(), "重命名", "", nm, "确定", "取消", new InputDialog.OnInputListener() {
            @Override
            public void onInput(InputDialog dialog, String inputText) {
                // Empty input leaves the dialog open with a prompt.
                if (StringUtils.isEmpty(inputText)) {
                    ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请输入文件名!");
                } else {
                    dialog.dismiss();
                    String nmTxt = inputText + "." + ext;
                    if (FileNameUtils.rename(file, nmTxt)) {
                        BaseUtils.showToast(getActivity(), "文件重命名成功！");
                        // After a successful rename the item's title and path take the new name,
                        // its database record is updated and the list is redrawn.
                        vo.title = nmTxt;
                        vo.path = file.getParent() + File.separator + nmTxt;
                        new PODbHelper<POMediaVO>().update(vo);
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseUtils.showToast(getActivity(), "文件重命名失败！");
                    }
                }
            }
        }).show();
    }
}
