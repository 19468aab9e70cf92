// Stand-in for the NiceVideoPlayer library's helpers (com.xiao.nicevideoplayer.NiceUtil): the action
// bar, the activity behind a context and the saved play positions.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class NiceUtil {

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context that is neither an activity nor a wrapper fails this cast, while the library's
        // scanForActivity returns null for it.
        return (Activity) context;
    }

    public static void hideActionBar(Context context) {
        ActionBar actionBar = supportActionBar(context);
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void showActionBar(Context context) {
        ActionBar actionBar = supportActionBar(context);
        if (actionBar != null) {
            actionBar.show();
        }
    }

    private static ActionBar supportActionBar(Context context) {
        Activity activity = scanForActivity(context);
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public static void savePlayPosition(Context context, String url, long position) {
        context.getSharedPreferences("nice_video_player_positions", Context.MODE_PRIVATE).edit()
                .putLong(url, position).apply();
    }
}
