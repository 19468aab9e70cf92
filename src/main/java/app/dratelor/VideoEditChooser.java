/*
 * Shows a dialog listing video editing tools from a string-array resource and opens the chosen
 * tool in VideoEditActivityNew. openEditor matches the chosen name case-insensitively against
 * string resources. For each option it fills a VideoEditParameterBean with the video path, title,
 * tip, a numeric type from 21 to 34, and feature flags. One option first asks for all-files access
 * when that permission is missing, and it starts the editor only once the permission is granted.
 */
package app.dratelor;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.daltero.dratelor.activity.VideoEditActivityNew;
import com.daltero.vedit.bean.VideoEditParameterBean;

import java.util.List;

public class VideoEditChooser {

    public static void showChooser(Activity activity,String videoPath) {
        String[] items = activity.getResources().getStringArray(R.array.d);
        // The dialog title is a fixed literal, while the items come from resources, and the click
        // listener only forwards the tapped index.
        new AlertDialog.Builder(activity).setTitle("视频编辑选择：")
                .setItems(items, (di, i) -> onItemChosen(activity,items,videoPath,di,i))
                .show();
    }

    /**
     * i is the position of the tapped row, so items[i] is the exact label shown, and openEditor
     * compares it with the same resource strings.
     */
    private static void onItemChosen(Activity activity,String[] items,String videoPath, DialogInterface di, int i) {
        openEditor(activity, items[i], videoPath);
    }

    public static void openEditor(Activity activity, String name, String videoPath) {
        VideoEditParameterBean bean = new VideoEditParameterBean();
        bean.setVideoPath(videoPath);
        // Each branch compares with activity.getString in the current locale, so the array entries
        // must equal these strings apart from case. A name that matches no branch leaves only the
        // video path set, and the editor still opens.
        if (name.equalsIgnoreCase(activity.getString(R.string.as))) {
            bean.setTitle(R.string.as);
            bean.setTip(R.string.ev);
            bean.setOpenDragView(true);
            bean.setDragViewLayout(R.layout.am);
            bean.setVIPFunction(true);
            // The type numbers run from 21 to 34 in branch order, one for each option.
            bean.setType(21);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.b8))) {
            bean.setTitle(R.string.b8);
            bean.setTip(R.string.ey);
            bean.setOpenDragView(true);
            bean.setDragViewLayout(R.layout.an);
            bean.setVIPFunction(true);
            bean.setType(22);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.b7))) {
            bean.setOpenCutDuration(true);
            bean.setTitle(R.string.b7);
            bean.setTip(R.string.ex);
            bean.setType(23);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.f))) {
            bean.setOpenPickAudio(true);
            bean.setTitle(R.string.f);
            bean.setTip(R.string.et);
            bean.setType(24);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.b3))) {
            bean.setOpenCompress(true);
            bean.setTitle(R.string.b3);
            bean.setTip(R.string.ew);
            bean.setType(25);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.bv))) {
            bean.setTitle(R.string.bv);
            bean.setTip(R.string.ez);
            bean.setType(26);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.cv))) {
            bean.setTitle(R.string.cv);
            bean.setTip(R.string.f1);
            bean.setOpenMergeVideo(true);
            bean.setType(27);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.e4))) {
            bean.setOpenScale(true);
            bean.setTitle(R.string.e4);
            bean.setTip(R.string.f4);
            bean.setVIPFunction(true);
            bean.setType(28);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.g))) {
            bean.setTitle(R.string.g);
            bean.setTip(R.string.eu);
            bean.setOpenAddPic(true);
            // This reuses the R.layout.an drag layout from the R.string.b8 branch but, unlike that
            // branch, does not call setOpenDragView(true).
            bean.setDragViewLayout(R.layout.an);
            bean.setVIPFunction(true);
            bean.setType(29);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.ea))) {
            bean.setOpenSpeed(true);
            bean.setTitle(R.string.ea);
            bean.setTip(R.string.f5);
            bean.setVIPFunction(true);
            bean.setType(30);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.cf))) {
            bean.setTitle(R.string.cf);
            bean.setTip(R.string.f0);
            bean.setVIPFunction(true);
            bean.setType(31);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.fd))) {
            bean.setTitle(R.string.fd);
            bean.setTip(R.string.f6);
            bean.setType(32);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.e2))) {
            bean.setOpenRotate(true);
            bean.setTitle(R.string.e2);
            bean.setTip(R.string.f3);
            bean.setType(33);
        } else if (name.equalsIgnoreCase(activity.getString(R.string.e1))) {
            bean.setTitle(R.string.e1);
            bean.setTip(R.string.f2);
            bean.setType(34);
        }
        // This repeats the R.string.bv check from the chain above. When that option is chosen and
        // the permission is missing, the dialog's listener starts the editor only from onGranted.
        if (name.equalsIgnoreCase(activity.getString(R.string.bv))
                && !PermissionUtils.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            DialogHelper.showPermissionDialog(activity, "权限申请", activity.getString(R.string.bv) + "功能需要所有文件访问权限用于提取视频中的音频后进行本地保存，是否允许授权所有文件访问权限？",
                    "允许", "取消", new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new DialogHelper.OnPermissionListener() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            VideoEditActivityNew.start(activity, bean);
                        }
                    });
        } else {
            // All other options, and the R.string.bv option once the permission is held, open the
            // editor at once with the bean built above.
            VideoEditActivityNew.start(activity, bean);
        }
    }
}
