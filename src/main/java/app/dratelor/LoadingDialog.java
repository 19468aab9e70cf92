/*
 * A themed Dialog that shows an optional message from an inflated layout. The message can be set
 * before or after onCreate. setMessage always stores it but updates the text view only once the
 * view exists, and initView applies any stored message when the layout is inflated.
 */
package app.dratelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private Context context;
    private String message;
    private TextView messageView;


    /**
     * 设置对话框的显示的信息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
        // A null or empty message is stored but not shown, so the view keeps its previous text.
        if (null != this.messageView && !TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }
    }

    public LoadingDialog(Context mContext) {
        super(mContext, com.hb.dialog.R.style.CustomerDialogTheme);
        context = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        final View view = View.inflate(context, com.hb.dialog.R.layout.dialog_loading_layout, null);
        this.setContentView(view);
        messageView = view.findViewById(com.hb.dialog.R.id.tv_msg);
        if (!TextUtils.isEmpty(this.message)) {
            messageView.setText(this.message);
        }
    }

    @Override
    public void dismiss() {
        // The cast requires the dialog to have been built with an Activity context; any other
        // Context throws ClassCastException here. Dismissal is skipped while that activity is
        // finishing.
        if (null == context || ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }
}
