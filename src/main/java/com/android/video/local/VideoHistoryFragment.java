/*
 * Shows the stored play history as a one-column list, newest first, and lets the user open, share,
 * inspect or delete an entry, or clear them all. Each time the view becomes visible, reloadHistory
 * replaces the adapter's data with what VideoHistoryVO.getAllDatas returns. Tapping a row records
 * its index in selectedPosition and opens an options popup whose items come from onCreateMenu. The
 * chosen item then arrives in onMenuItemClick, which reads the row at that index. Deletions go
 * through a confirmation dialog and reload the list afterwards so it matches the database.
 */
package com.android.video.local;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;
import com.daltero.dratelor.R;

import java.io.File;
import java.util.List;

import app.dratelor.BaseFragment;
import app.dratelor.BaseListAdapter2;
import app.dratelor.FileActionHelper;
import app.dratelor.FileIntentUtils;
import app.dratelor.FileNameUtils;
import app.dratelor.VideoHistoryAdapter;

public class VideoHistoryFragment extends BaseFragment
        implements FileActionHelper.ContextMenuListener, BaseListAdapter2.OnItemClickListener {

    /**
     * Filled by the binding made in onCreateView and set back to null in onDestroyView through
     * unbinder.
     */
    @BindView(R.id.rv)
    RecyclerView                 rv;
    Unbinder unbinder;
    private VideoHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_history_ui, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter starts with no data; reloadHistory fills its list in place, and the empty
        // view set below is shown while that list has no rows.
        adapter = new VideoHistoryAdapter(getContext(), R.layout.video_history_item, null);
        adapter.setOnItemClickListener(this);
        // A span count of 1 with vertical orientation lays the grid out as a plain one-column
        // list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        View emptyView = inflater.inflate(R.layout.list_empty_view, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read from the database rather than kept in sync, so reloading on each resume
        // picks up records added while this screen was away.
        reloadHistory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume, so becoming visible again runs
        // the same reload.
        if (!hidden)
            reloadHistory();
    }

    /**
     * Clears and refills the adapter's own list instead of handing it a new one, then notifies so
     * the RecyclerView redraws. Rows come back ordered by last access time, newest first.
     */
    private void reloadHistory() {
        adapter.getData().clear();
        List<VideoHistoryVO> all = VideoHistoryVO.getAllDatas(getActivity());
        adapter.getData().addAll(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Index of the row last tapped. It stays -1 until a row is tapped, which lets onMenuItemClick
     * ignore menu clicks when no row has been chosen.
     */
    private int selectedPosition = -1;

    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        selectedPosition = position;
        // The popup gets this fragment as its listener, so it calls onCreateMenu to fill its items
        // and onMenuItemClick when one is picked.
        new FileActionHelper.OptionsPopup(getContext(), VideoHistoryFragment.this).show();
        this.adapter.setSelectedPosition(position);
    }


    @Override
    public void onCreateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_video_history_click_video, menu);
    }


    @Override
    public void onMenuItemClick(MenuItem menuitem) {
        // For example, before any row has been tapped selectedPosition is -1, and the click does
        // nothing.
        if (selectedPosition < 0)
            return;
        // Any exception in here, such as an index past the end of a list that has shrunk since the
        // tap, is printed and the action is dropped.
        try {
            VideoHistoryVO item = (VideoHistoryVO) adapter.getData().get(selectedPosition);
            // The href stored in the record is used as a file path for open, share and info.
            final File file = new File(item.getHref());
            switch (menuitem.getItemId()) {
                case R.id.action_open:
                    FileIntentUtils.open(file);
                    break;
                case R.id.action_del:
                    confirmDelete(item);
                    break;
                case R.id.action_share:
                    shareFile(file);
                    break;
                case R.id.action_info:
                    showFileInfo(file);
                    break;
                // Clearing everything does not depend on which row was tapped, but a row must
                // still have been chosen to get past the check above.
                case R.id.action_del_all:
                    confirmClearAll();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFileInfo(final File file) {
        String message = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(message)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The path goes to FileNameUtils.copyPath and is also written to the
                        // clipboard directly; a toast is then shown before the dialog closes.
                        FileNameUtils.copyPath(file);
                        ClipboardManager clipboard = (ClipboardManager) getActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(file.getAbsolutePath());
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    private void shareFile(File file) {
        FileIntentUtils.share(file);
    }

    private void confirmDelete(final VideoHistoryVO item) {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定要删除“" + item.getName() + "”的播放记录吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Removes the record from the database, then reloadHistory re-reads the
                        // table so the deleted row leaves the list.
                        VideoHistoryVO.deleteHistory(item, getActivity());
                        BaseUtils.鸩疱颂(getActivity(), "当前播放记录已删除");
                        reloadHistory();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    private void confirmClearAll() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定清空")
                .setContentText("确定要清空全部的播放记录吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Deletes every history row. The reload that follows leaves the adapter
                        // empty, so the empty view shows.
                        VideoHistoryVO.deleteAllHistory(getActivity());
                        BaseUtils.鸩疱颂(getActivity(), "全部播放记录已清空");
                        reloadHistory();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

}
