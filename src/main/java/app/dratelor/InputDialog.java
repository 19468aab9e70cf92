/*
 * An AlertDialog whose content is one EditText. The constructor sets the title, text and buttons,
 * and onCreate replaces how the positive button handles clicks.
 */
package app.dratelor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * A dialog with one text box. OK hands the text to the listener and does not dismiss: the listener
 * dismisses when the text will do. Cancel dismisses.
 */
public class InputDialog extends AlertDialog {

    public interface OnInputListener {
        void onInput(InputDialog dialog, String input);
    }

    private final EditText editText;
    private final OnInputListener listener;

    public InputDialog(Context context, String title, String hint, String text, String ok, String cancel,
                       OnInputListener listener) {
        super(context);
        this.listener = listener;
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(text);
        setTitle(title);
        setView(editText);
        // A null listener goes here because AlertDialog dismisses after clicks on buttons set this
        // way; the real handler is put on the button itself.
        setButton(BUTTON_POSITIVE, ok, (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getButton works only after super.onCreate has built the buttons, so this cannot move to
        // the constructor.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> listener.onInput(this, editText.getText().toString()));
    }
}
