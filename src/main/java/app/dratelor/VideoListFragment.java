/*
 * Shows the local video list with a size filter, an A–Z quick-scroll strip and a per-row action
 * popup, and keeps the list in step with a bound scanning service. onCreateView wires the views,
 * starts LoadVideosTask and binds SmService; once connected, the fragment receives scan callbacks
 * that append rows while scanning and reload the whole list when scanning ends. A row click stores
 * selectedPosition and opens the popup, and onMenuItemClick, renameFile and the delete task all
 * act on that stored row. onDestroy detaches the scan listener and unbinds.
 */
package app.dratelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.video.VideoPlayActivity;
import com.android.video.local.PODbHelper;
import com.android.video.local.POMediaVO;
import com.android.video.local.SmService;
import com.android.video.local.VideoDirActivity;
import com.android.video.local.VideoSearchTipActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;

import java.io.File;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "ClickableViewAccessibility", "DefaultLocale", "CutPasteId" })
public class VideoListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, SmService.ScanListener, FileActionHelper.ContextMenuListener {
    private static final String TAG = "wnspbfq.app.ggplayer.\u7ac6\u5307\u998a\u7cd8\u5289\u68e8\u54ad\u5a7e\u5918\u551b";
    protected Activity activity;
    protected ListView listView;
    protected View loadingView;
    private TextView letterHint;
    private ImageView quickScrollThumb;
    private SmService scanService;
    private TextView filterLabel;
    private View progressBar;
    // Replaced by every LoadVideosTask run; scan callbacks and the quick-scroll strip check it for
    // null because they can fire before the first load has finished.
    VideoListAdapter adapter;
    // One toast is reused so a burst of scan messages updates a single toast instead of queueing
    // many.
    Toast toast;
    // Wall-clock milliseconds; a scanStartTime of 0 means no scan callback has arrived yet.
    long scanStartTime, scanEndTime;

    // Called by SmService for each scan event. The first callback of any kind seeds the start
    // time, so a fragment that binds mid-scan still measures a duration from its first report.
    @Override
    public void onScanStatus(final int flag, final POMediaVO media) {
        if (scanStartTime == 0) {
            scanStartTime = System.currentTimeMillis();
            LogUtil.d(TAG, "SmService-->bTime == 0:flag=" + flag + ",POMedia=" + media);
        }
        // 0 = scan started, 2 = scan finished, 1 = scan running
        if (flag == 0) {
            scanStartTime = System.currentTimeMillis();
            LogUtil.d(TAG, "SmService-->SCAN_STATUS_START");
            showToast("SmService-->SCAN_STATUS_START");
        } else if (flag == 2) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // The finished scan reloads the full sorted list, replacing the rows that were
            // appended one by one while the scan ran.
            new LoadVideosTask().execute();
            scanEndTime = System.currentTimeMillis();
            // Elapsed time is printed both ways with integer division, e.g. 3500 ms prints as
            // 3500ms=3s.
            LogUtil.d(TAG, "SmService-->SCAN_STATUS_END:" + (scanEndTime - scanStartTime) + "ms="
                    + (scanEndTime - scanStartTime) / 1000 + "s");
            showToast("SmService-->SCAN_STATUS_END:" + (scanEndTime - scanStartTime) + "ms="
                    + (scanEndTime - scanStartTime) / 1000 + "s");
        } else if (flag == 1) {
            if (scanStartTime == 0) {
                scanStartTime = System.currentTimeMillis();
            }
            // Rows are appended only after the first load has created an adapter; reports that
            // arrive earlier are not shown until a later reload.
            if (adapter != null && media != null) {
                adapter.addItem(media);
                adapter.notifyDataSetChanged();
                scanEndTime = System.currentTimeMillis();
                showToast("SmService-->SCAN_STATUS_RUNNING:" + (scanEndTime - scanStartTime) + "ms="
                        + (scanEndTime - scanStartTime) / 1000 + "s" + "/" + media.path);
            }
            LogUtil.d(TAG, "SmService-->SCAN_STATUS_RUNNING:" + (scanEndTime - scanStartTime) + "ms="
                    + (scanEndTime - scanStartTime) / 1000 + "s");
        }
    }

    // Shows toasts only when BaseUtils.isDebugEnabled reports true, and any exception while
    // showing is printed and swallowed so it does not reach the scan callback that called it.
    @SuppressLint("ShowToast")
    //@formatter:off
	public void showToast(String content) {
		if(BaseUtils.isDebugEnabled(activity)){
			try {
				if (toast == null) {
					 toast=Toast.makeText(activity, content, Toast.LENGTH_SHORT);
				} 
				toast.setText(content);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//@formatter:on

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        final View root = inflater.inflate(R.layout.bz, container, false);

        listView = root.findViewById(R.id.jf);
        loadingView = root.findViewById(R.id.kq);
        // Long-pressing this view, which is also the filter label refreshed in onResume, opens the
        // same size filter chooser as the click handler below.
        root.findViewById(R.id.ne).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // items and sizes are parallel arrays: the chosen index picks both the label shown
                // and the byte limit saved, e.g. index 3 is "10MB" and 10 << 20 = 10485760 bytes;
                // the first entry, 51200, is 50 KB.
                String[] items = { "默认过滤", "0KB", "1MB", "10MB", "50MB", "100MB", "200MB", "1GB", "2GB" };
                long[] sizes = { 51200L, 0l, 1 << 20, 10 << 20, 50 << 20l, 100 << 20l, 200 << 20l, 1 << 30,
                        2l << 30 };
                long size = SizeFilterPrefs.getSize();
                String fileSize = String.format("文件大小过滤[%d=%s]", size, MediaFileUtils.formatSize(size));
                ChoiceDialogHelper.showChoices(getActivity(), fileSize, items, "返回列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtils.
                                showMessage(getActivity(), String.format("配置文件大小过滤：%s (%d)", items[which], sizes[which]));
                        // The new limit is stored first and the list is then reloaded, so the
                        // rebuild runs after the setting has changed.
                        SizeFilterPrefs.setSize(sizes[which]);
                        new LoadVideosTask().execute();
                    }
                });
                return true;
            }
        });
        root.findViewById(R.id.f_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BaseUtils.
                        openActivity(VideoSearchTipActivity.class);
            }
        });
        root.findViewById(R.id.hp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same chooser as the long-press handler above; the two copies of these arrays
                // must be kept in step.
                String[] items = { "默认过滤", "0KB", "1MB", "10MB", "50MB", "100MB", "200MB", "1GB", "2GB" };
                long[] sizes = { 51200L, 0l, 1 << 20, 10 << 20, 50 << 20l, 100 << 20l, 200 << 20l, 1 << 30,
                        2l << 30 };
                long size = SizeFilterPrefs.getSize();
                String fileSize = String.format("文件大小过滤[%d=%s]", size, MediaFileUtils.formatSize(size));
                ChoiceDialogHelper.showChoices(getActivity(), fileSize, items, "返回列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtils.
                                showMessage(getActivity(), String.format("配置文件大小过滤：%s (%d)", items[which], sizes[which]));
                        SizeFilterPrefs.setSize(sizes[which]);
                        new LoadVideosTask().execute();
                    }
                });
            }
        });

        letterHint = root.findViewById(R.id.fn);
        quickScrollThumb = root.findViewById(R.id.ax);
        filterLabel = root.findViewById(R.id.ne);
        progressBar = root.findViewById(android.R.id.progress);

        // The strip's listener returns false, so making the view clickable lets its own touch
        // handling claim the gesture and keep receiving MOVE and UP events.
        quickScrollThumb.setClickable(true);
        quickScrollThumb.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(this);

        // The views are looked up before this load starts because onPreExecute and onPostExecute
        // toggle loadingView and listView.
        new LoadVideosTask().execute();
        // Binding completes asynchronously; scan callbacks start only after onServiceConnected
        // registers this fragment.
        activity.bindService(new Intent(activity, SmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The service outlives the fragment, so it stops reporting to it here. unbindService
        // throws if the connection is not registered. The exception is ignored so destruction
        // still completes.
        if (scanService != null) {
            scanService.removeScanListener(this);
        }
        try {
            activity.unbindService(serviceConnection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // Bridges the bound SmService to this fragment. The cast only succeeds when the binder handed
    // back is SmService's LocalBinder; clearing scanService on disconnect makes onDestroy skip
    // removing the listener.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            scanService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SmService.LocalBinder binder = (SmService.LocalBinder) service;
            scanService = binder.getService();
            scanService.addScanListener(VideoListFragment.this);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume because scanning may start or stop while the fragment is not
        // visible.
        filterLabel.setText(MediaFileUtils.getFilterLabel());
        progressBar.setVisibility(SmService.isScanning() ? View.VISIBLE : View.GONE);
    }

    // Loads all sorted media records off the UI thread and swaps them into a new adapter.
    // onPreExecute shows the loading view, and onPostExecute passes the result to showFiles, which
    // installs the adapter and shows the list again. Each run replaces the adapter, so rows added
    // by scan callbacks give way to the loaded list.
    class LoadVideosTask extends AsyncTask<Void, Void, List<POMediaVO>> {
        private LoadVideosTask() {
        }

        protected List<POMediaVO> loadFiles(Void... params) {
            return POMediaVO.getAllSortFiles();
        }

        protected void showFiles(List<POMediaVO> list) {
            super.onPostExecute(list);
            adapter = new VideoListAdapter(activity, list);
            listView.setAdapter(adapter);

            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected List<POMediaVO> doInBackground(Void... params) {
            return loadFiles(params);
        }

        @Override
        protected void onPostExecute(List<POMediaVO> result) {
            showFiles(result);
        }
    }

    // -1 means no row has been chosen, and onMenuItemClick ignores picks until a row is
    // clicked.
    int selectedPosition = -1;

    // The stored position is the only link between this click and the later popup action, delete
    // task or rename; the popup reports back through onMenuItemClick because this fragment is its
    // listener.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        adapter.setSelectedPosition(position);
        new FileActionHelper.OptionsPopup(getContext(), this).show();
    }

    // DOWN shows the letter bubble and jumps, MOVE keeps jumping, UP hides the bubble; returning
    // false leaves the gesture to the view's own handling.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                quickScrollThumb.setPressed(true);
                letterHint.setVisibility(View.VISIBLE);
                updateLetterIndex(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                quickScrollThumb.setPressed(false);
                letterHint.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                updateLetterIndex(event.getY());
                break;
            }
            return false;
        }
    };

    // Maps a touch height on the strip to a letter and scrolls there. The strip is split into 28
    // equal slots and the first slot counts as before A, so on a 280 px strip each slot is 10 px
    // and y = 35 gives 3 - 1 = index 2, letter C. Indices are clamped to 0–25, so touches above or
    // below the strip give A or Z.
    private void updateLetterIndex(float y) {
        float height = quickScrollThumb.getHeight();

        float itemHeight = height / 28;
        if (y < 0) {
            y = 0;
        } else if (y > height) {
            y = height;
        }
        int idx = (int) (y / itemHeight) - 1;
        if (idx < 0) {
            idx = 0;
        } else if (idx > 25) {
            idx = 25;
        }

        String letter = String.valueOf((char) ('A' + idx));
        letterHint.setText(letter);

        // A and Z jump straight to the first and last row without searching titles.
        if (idx == 0) {
            listView.setSelection(0);
            return;
        }
        if (idx == 25) {
            if (listView != null && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
                listView.setSelection(adapter.getCount() - 1);
            }
            return;
        }
        // Other letters select the first row whose title_key starts with that letter, compared in
        // upper case; list order decides which row is first, and if no title matches the list does
        // not move.
        if (listView != null && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            int i = 0;
            for (POMediaVO media : adapter.getItems()) {
                if (media.title_key.toUpperCase().startsWith(letter.toUpperCase())) {
                    listView.setSelection(i);
                    break;
                }
                i++;
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Context menu
    @Override
    public void onCreateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.a, menu);
    }

    // Applies the popup choice to the row stored by onItemClick. Nothing happens before any row
    // was clicked, and when the file no longer exists on disk a message is shown instead, so none
    // of the actions below runs for a path that is already missing.
    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        if (selectedPosition < 0 || adapter == null) {
            return;
        }

        final POMediaVO video = adapter.getItem(selectedPosition);
        File file = new File(adapter.getItem(selectedPosition).path);
        if (!file.exists()) {
            BaseUtils.
                    showMessage(activity, file.getName() + "文件已删除");
            return;
        }

        // Each menu id is routed to one helper; ids not listed here are ignored.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.an) {
            renameFile(video);
        } else if (itemId == R.id.ai) {
            VideoEditChooser.showChooser(getActivity(), file.getAbsolutePath());
        } else if (itemId == R.id.am) {
            VideoPlayActivity.start(activity, file.getAbsolutePath());
        } else if (itemId == R.id.ag) {
            confirmDelete(video);
        } else if (itemId == R.id.ao) {
            deleteFile(file);
        } else if (itemId == R.id.al) {
            showFileInfo(file);
        } else if (itemId == R.id.ak) {
            ChoiceDialogHelper.showDialog(activity, "文件属性信息", MediaFileUtils.getFileInfo(file.getAbsolutePath()),
                    "关闭查看");
        } else if (itemId == R.id.aj) {
            VideoDirActivity.start(activity, file.getParent());
        } else if (itemId == R.id.ap) {
            ThirdPartyPlayer.play(activity, file);
        }
    }

    // Shows the absolute path; confirming copies it through FileNameUtils.copyPath and also puts
    // it on the system clipboard before closing the dialog.
    private void showFileInfo(final File file) {
        String path = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("文件信息").setContentText(path)
                .setCancelText("取消").setConfirmText("复制路径").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        FileNameUtils.copyPath(file);
                        ClipboardManager copy = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setText(file.getAbsolutePath());
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐(
                                "复制成功");
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    private void deleteFile(final File file) {
        FileIntentUtils.share(file);
    }

    // Confirming hands the record to DeleteConfirmListener, whose task later removes the row at
    // selectedPosition, so the stored position must still point at this record when the task
    // finishes.
    private void confirmDelete(final POMediaVO media) {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除").setContentText("确定删除文件“" + media.title + "”吗？").setCancelText("取消")
                .setConfirmText("确定").setConfirmClickListener(new DeleteConfirmListener(this, media));
        dialog.show();
    }

    // Renames the file while keeping its extension: the dialog is prefilled with the base name and
    // the input gets the old extension appended, e.g. entering trip for clip.mp4 gives trip.mp4.
    private void renameFile(final POMediaVO media) {
        if (media == null || adapter == null) {
            return;
        }
        final File file = new File(media.path);
        final String ext = FileNameUtils.getExtension(file);
        String name = FileNameUtils.getBaseName(file);

        final InputDialog inputDialog = new InputDialog(getContext(), "重命名", "", name, "确定", "取消",
                new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(InputDialog dialog, String input) {
                        // Blank input shows a toast and leaves the dialog open for another try.
                        if (StringUtils.isBlank(input)) {
                            ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请输入文件名!");
                        } else {
                            dialog.dismiss();
                            String newName = input + "." + ext;
                            if (FileNameUtils.rename(file, newName)) {
                                BaseUtils.
                                        showMessage(activity, "文件重命名成功！");
                                // After a successful rename the in-memory record, its database row
                                // and the visible list are updated together; title becomes the
                                // full new name including the extension.
                                media.title = newName;
                                media.path = file.getParent() + File.separator + newName;
                                new PODbHelper<POMediaVO>().update(media);
                                adapter.notifyDataSetChanged();
                            } else {
                                BaseUtils.
                                        showMessage(activity, "文件重命名失败！");
                            }
                        }
                    }
                });
        inputDialog.show();
    }
}
