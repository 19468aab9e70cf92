/*
 * Builds and shows simple AlertDialogs on an activity: a list to pick from or a plain message,
 * each with one closing button.
 */
package app.dratelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ChoiceDialogHelper {

    /**
     * A list of choices; the button only closes the dialog.
     */
    public static void showChoices(Activity activity, String title, String[] items, String button,
                                   DialogInterface.OnClickListener listener) {
        // The listener gets the picked index as which, and picking an item also closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, listener)
                .setNegativeButton(button, null).show();
    }

    /**
     * A message; the button closes the dialog.
     */
    public static void showDialog(Activity activity, String title, String message, String button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, null).show();
    }
}
