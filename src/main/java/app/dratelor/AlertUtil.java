/*
 * Shows a one-button message dialog whose fixed button only closes it.
 */
package app.dratelor;

import android.app.AlertDialog;
import android.content.Context;

public class AlertUtil {

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
