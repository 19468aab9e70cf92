/*
 * Builds an ACTION_VIEW intent for the file with a video MIME type and shows the system chooser,
 * titled in Chinese, through BaseUtils.
 */
package app.dratelor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nil.sdk.ui.BaseUtils;

import java.io.File;

public class ThirdPartyPlayer {

    /** Lets the user pick another app to play the video. */
    public static void play(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        BaseUtils.startActivity(context, Intent.createChooser(intent, "选择播放器"));
    }
}
