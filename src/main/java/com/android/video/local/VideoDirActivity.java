/*
 * Shows scanned videos as a two-level list: a top level of directories from
 * POMediaVO.getAllSortDirs and, once a directory is tapped, that directory's files headed by an
 * added "go up" row of type 400. The click, back and menu handlers share topLevel, currentPath,
 * savedPosition and selectedPosition. Tapping a directory stores its row in savedPosition and
 * rebuilds the adapter. The up row or the back key rebuilds the top level and scrolls back to that
 * row. Tapping a file opens an options popup whose menu items act on the file at selectedPosition,
 * and rename and delete also update its database row through PODbHelper.
 */
package com.android.video.local;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.video.VideoPlayActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.daltero.dratelor.R;

import java.io.File;
import java.util.ArrayList;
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
import app.dratelor.VideoDirAdapter;
import app.dratelor.VideoEditChooser;

/**
 * 扫描到的文件列表界面
 *
 */
public class VideoDirActivity extends BaseAppCompatActivity implements FileActionHelper.ContextMenuListener, BaseListAdapter2.OnItemClickListener {
	@BindView(R.id.rv)
	RecyclerView rv;

	VideoDirAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Stays true unless onCreate receives a non-empty path extra, in which case the list opens
	 * directly inside that folder.
	 */
	boolean topLevel = true;
	private String currentPath = null;
	/**
	 * Row last clicked in onItemClick, read later by the menu and delete handlers; -1 makes
	 * onMenuItemClick return without acting.
	 */
	int selectedPosition = -1;

	/**
	 * Row of the directory opened from the top level, restored when going back up; the default 0
	 * scrolls to the first row.
	 */
	private int savedPosition = 0;

	/**
	 * 打开指定目录，默认标题为:"视频目录"
	 */
	public static void start(Context context, String parentPath) {
		start(context, parentPath, "视频目录");
	}

	/**
	 * 打开指定目录
	 * @param uiTitle 进入到这个文件夹显示的标题
	 */
	public static void start(Context context, String parentPath, String uiTitle) {
		// A null context or empty path does nothing, and any exception from launching is printed
		// and swallowed.
		if (context == null || StringUtils.isEmpty(parentPath))
			return;
		try {
			Intent intent = new Intent(context, VideoDirActivity.class);
			intent.putExtra("path", parentPath);
			intent.putExtra("title", uiTitle);
			BaseUtils.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_dir_ui);
		setDisplayHomeAsUpEnabled(true);
		inflater = getLayoutInflater();
		ButterKnife.bind(this);

		String title = getIntent().getStringExtra("title");
		if (StringUtils.isNotEmpty(title))
			setTitle(title);

		currentPath = getIntent().getStringExtra("path");//根目录 or 首个目录
		if (StringUtils.isNotEmpty(currentPath))
			topLevel = false;
		// The adapter must exist before onResume, because refreshList writes into its data list.
		setupList(topLevel);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}

	/**
	 * Replaces the adapter's rows in place with either the sorted directories or the current
	 * folder's files; because onResume calls it, the list is reloaded each time the screen
	 * returns.
	 */
	private void refreshList() {
		adapter.getData().clear();
		List<POMediaVO> list = topLevel ? POMediaVO.getAllSortDirs() : loadCurrentFiles();
		adapter.getData().addAll(list);
		adapter.notifyDataSetChanged();
	}


	/**
	 * Builds a new adapter on every call because VideoDirAdapter takes the level in its
	 * constructor; it starts with no data, so callers follow this with refreshList.
	 */
	public void setupList(boolean topLevel) {
		this.topLevel = topLevel;

		adapter = new VideoDirAdapter(getActivity(), R.layout.video_dir_item, null, this.topLevel);
		adapter.setOnItemClickListener(this);

		GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
		lm.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(lm);

		View vEmptyView = inflater.inflate(R.layout.list_empty_view, null);
		adapter.setEmptyView(vEmptyView);
		rv.setAdapter(adapter);
	}

	/**
	 * A null result from getDirFiles becomes an empty list, so the up row is always at index 0 and
	 * files start at 1, e.g. a folder with three videos gives four rows.
	 */
	public List<POMediaVO> loadDirFiles(String path) {
		List<POMediaVO> list = POMediaVO.getDirFiles(path);
		if (list == null)
			list = new ArrayList<>();
		POMediaVO ifvItemUp = new POMediaVO();
		ifvItemUp.title = "返回上级";
		ifvItemUp.parent_path = new File(path).getName(); //标记用, 上个文件夹名字
		// onItemClick checks type 400 to recognise the up row.
		ifvItemUp.type = 400;
		list.add(0, ifvItemUp);//添加一个返回上一下目录的item
		return list;
	}

	public List<POMediaVO> loadCurrentFiles() {
		return loadDirFiles(currentPath);
	}



	@Override
	public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
		// Stored before branching so the menu handlers and delete act on this row.
		selectedPosition = position;
		POMediaVO vo = (POMediaVO) adapter.getData().get(position);
		if (vo.type == 400) { //返回上级
			// Up row: rebuild the directory level, scroll the remembered row to the top and
			// highlight it.
			setupList(true);
			refreshList();
			((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(savedPosition, 0);
			this.adapter.setSelectedPosition(savedPosition);

		} else {
			if (topLevel) {
				// e.g. tapping the fifth directory (position 4) saves 4, which going back scrolls
				// to.
				savedPosition = position; //当返回上级的时候需要
				// The directory row's parent_path becomes the folder that loadCurrentFiles passes
				// to getDirFiles.
				currentPath = vo.parent_path; //文件夹名字
				setupList(false);
				refreshList();
				this.adapter.setSelectedPosition(-1);
			} else {
				// File row: the popup's menu comes from onCreateMenu and its clicks arrive in
				// onMenuItemClick.
				if (!topLevel)
					new FileActionHelper.OptionsPopup(getActivity(), this).show();
				this.adapter.setSelectedPosition(position);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// At the top level back leaves the screen; inside a folder it returns to the directory
		// list instead.
		if (topLevel) {
			super.onBackPressed();
		} else {
			setupList(true);
			refreshList();
			((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(savedPosition, 0);
			adapter.setSelectedPosition(savedPosition);
		}
	}

	@Override
	public void onCreateMenu(MenuInflater menuInflater, Menu menu) {
		menuInflater.inflate(R.menu.menu_local_video_click_video, menu);
	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		if (selectedPosition < 0 || adapter == null)
			return;
		POMediaVO m = (POMediaVO) adapter.getItem(selectedPosition);
		File file = new File(((POMediaVO)adapter.getItem(selectedPosition)).path);
		// A missing file ends with a toast before dispatch, so no menu action runs on it.
		if (!file.exists()) {
			BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
			return;
		}
		int id = item.getItemId();
		if (id == R.id.action_rename) {
			showRenameDialog(m);

		} else if (id == R.id.action_edit) {
			VideoEditChooser.showChooser(getActivity(), file.getAbsolutePath());

		}else if (id == R.id.action_open) {
			VideoPlayActivity.start(getActivity(), file.getAbsolutePath());

		} else if (id == R.id.action_del) {
			confirmDelete(m);

		} else if (id == R.id.action_share) {
			shareFile(file);

		}else if (id == R.id.action_info) {
			showFileInfo(file);


		}else if (id == R.id.action_file_info) {
			ChoiceDialogHelper.showDialog(getActivity(), "文件属性信息", MediaFileUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");
		}else if (id == R.id.action_file_dir) {
			// Opens another instance of this screen that starts inside the file's folder.
			VideoDirActivity.start(this, file.getParent());
		}else if (id == R.id.action_third_play) {
			ThirdPartyPlayer.play(getActivity(), file);
		}
	}

	private void showFileInfo(File file) {
		String t = "路径：" + file.getAbsolutePath();
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText("文件信息")
				.setContentText(t)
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

	private void confirmDelete(POMediaVO m) {
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确定删除")
				.setContentText("确定删除文件“" + m.title + "”吗？")
				.setCancelText("取消")
				.setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// doInBackground deletes the file and its row, and onPostExecute closes
						// the dialog and updates the list from the flag.
						BaseUtils.executeTask(new BackgroundTask() {
							boolean deleted = false;

							@Override
							public void doInBackground() {
								deleted = MediaFileUtils.deleteFile(new File(m.path));
								// The database row is also removed when the file is already gone.
								// In that case deleted reports the database delete.
								if (deleted || !new File(m.path).exists()) { //文件不在了，就删除数据库
									deleted = new PODbHelper<POMediaVO>().delete(m) > 0;
								}
							}

							@Override
							public void onPostExecute() {
								sweetAlertDialog.dismiss();
								if (deleted) {
									// selectedPosition still holds the row chosen when the menu
									// was opened.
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
	 * 对话框: 重命名文件
	 */
	private void showRenameDialog(final POMediaVO po) {
		if (po == null || adapter == null)
			return;
		final File file = new File(po.path);
		final String fileExt = FileNameUtils.getExtension(file);
		String initFileName = FileNameUtils.getBaseName(file);
		new InputDialog(getActivity(), "重命名", "", initFileName, "确定", "取消", new InputDialog.OnInputListener() {
			@Override
			public void onInput(InputDialog inputDialog, String input) {
				// Empty input leaves the dialog open and only shows a toast.
				if (StringUtils.isEmpty(input)) {
					ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("请输入文件名!");
					return;
				}
				inputDialog.dismiss();
				// The old extension is appended again, so only the base name is edited, e.g. base
				// "clip" with extension "mp4" and input "trip" gives "trip.mp4".
				final String newFileName = input + "." + fileExt;
				boolean success = FileNameUtils.rename(file, newFileName);
				if (success) {
					BaseUtils.showToast(getActivity(), "文件重命名成功！");
					po.title = newFileName;
					// file still refers to the old name, so the new path is built from its parent
					// folder.
					po.path = file.getParent() + File.separator + newFileName;
					// The stored row is updated and the visible list is redrawn without reloading.
					new PODbHelper<POMediaVO>().update(po);
					adapter.notifyDataSetChanged();
				} else {
					BaseUtils.showToast(getActivity(), "文件重命名失败！");
				}
			}
		}).show();
	}
}
