/*
 * Saves the text of whichever EditText has focus in the given activity as the last keyword, in
 * private SharedPreferences. getInstance builds a new manager on each call and nothing is cached.
 */
package app.dratelor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps the last searched keyword.
 */
public class KeywordManager {
    private final Context context;

    private KeywordManager(Context context) {
        this.context = context;
    }

    public static KeywordManager getInstance(Context context) {
        return new KeywordManager(context);
    }

    /** Stores the text of the focused keyword box as the last keyword. */
    public void saveKeyword() {
        // A context that is not an Activity has no focus to read, so nothing is saved.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus instanceof EditText) {
            String keyword = ((EditText) focus).getText().toString().trim();
            // Input that is blank after trimming leaves the stored keyword unchanged.
            if (!keyword.isEmpty()) {
                context.getSharedPreferences("keywords", Context.MODE_PRIVATE).edit()
                        .putString("last_keyword", keyword).apply();
            }
        }
    }
}
