/*
 * Deletes one media file and its database record, then reports the outcome in the fragment that
 * raised the confirm dialog. doInBackground sets deleted, and onPostExecute reads it to close the
 * dialog, drop the list row and show a message, so the two must run in that order.
 */
package app.dratelor;

import com.android.video.local.PODbHelper;
import com.android.video.local.POMediaVO;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;

import java.io.File;

class DeleteFileTask extends BackgroundTask {

    final DeleteConfirmListener listener;
    final SweetAlertDialog dialog;
    boolean deleted = false;

    DeleteFileTask(final DeleteConfirmListener deleteConfirmListener, final SweetAlertDialog sweetAlertDialog) {
        this.listener = deleteConfirmListener;
        this.dialog = sweetAlertDialog;
    }

    @Override
    public void doInBackground() {
        deleted = MediaFileUtils.deleteFile(new File(this.listener.vo.path));
        // The record is still removed when the file is already gone even though deleteFile failed;
        // deleted then follows the row count, so 0 rows removed counts as failure.
        if (deleted || !new File(this.listener.vo.path).exists()) {
            deleted = new PODbHelper<POMediaVO>().delete(this.listener.vo) > 0;
        }
    }

    @Override
    public void onPostExecute() {
        dialog.dismiss();
        if (deleted) {
            // Removes the row last clicked in the fragment, not a row looked up from vo.
            listener.fragment.adapter.removeItem(listener.fragment.selectedPosition);
            BaseUtils.showMessage(listener.fragment.activity,"文件删除成功！");
        } else {
            BaseUtils.showMessage(listener.fragment.activity,"文件删除失败！");
        }
    }
}
