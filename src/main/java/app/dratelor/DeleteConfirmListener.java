/*
 * Confirm handler for the delete dialog. It carries the list fragment and the chosen media record,
 * and on click hands both, plus the dialog, to a DeleteFileTask run through BaseUtils.executeTask.
 */
package app.dratelor;

import com.android.video.local.POMediaVO;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseUtils;

class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final VideoListFragment fragment;
    final POMediaVO vo;

    DeleteConfirmListener(VideoListFragment videoListFragment, POMediaVO media) {
        this.fragment = videoListFragment;
        this.vo = media;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        BaseUtils.executeTask(new DeleteFileTask(this, sweetAlertDialog));
    }
}
