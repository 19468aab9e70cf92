/*
 * Inflates the controller layout into itself and wires its back and delete buttons to a
 * ControllerCallback supplied by the caller. Back goes straight to onBack. Delete opens a warning
 * dialog that names the current title, and only its confirm button dismisses the dialog and then
 * calls onDelete followed by onFinish. setTitle and setImage fill the title and cover views from
 * the layout.
 */
package com.android.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.daltero.dratelor.R;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * The player's controller: a bar with back, title and delete over the cover image. Delete asks
 * first, then deletes through the callback and finishes.
 */
public class MyTxVideoPlayerController extends NiceVideoPlayerController {

    public interface ControllerCallback {
        void onFinish();

        void onBack();

        void onDelete();
    }

    private final TextView mTitle;
    private final ImageView mImage;

    public MyTxVideoPlayerController(final Context context, final ControllerCallback callback) {
        super(context);
        // attachToRoot true puts the layout's views under this controller, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.my_tx_video_player_controller, this, true);
        mTitle = findViewById(R.id.title);
        mImage = findViewById(R.id.image);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBack();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read when delete is pressed, so the dialog names whatever setTitle
                // set last.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除")
                        .setContentText("确定删除文件“" + mTitle.getText() + "”吗？")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                // onFinish comes after onDelete, so finishing happens only once
                                // deletion has been handed off.
                                callback.onDelete();
                                callback.onFinish();
                            }
                        })
                        .show();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }
}
