// Stand-in for the SDK's permission explanation screen (android.app.ui.PermissionTransferUI): when a
// permission is missing it explains with the PtVO in a dialog, then asks through
// app.dratelor.DialogHelper; the listener's onGranted gets the granted list.
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import app.dratelor.DialogHelper;
import app.dratelor.PermissionUtils;

public class PermissionTransferUI {

    public static class PtVO {
        String title;
        int imgLogoID;
        String content;
        String askMsgTemplate;
        String cancel;
        String ok;

        public PtVO setTitle(String title) {
            this.title = title;
            return this;
        }

        public PtVO setImgLogoID(int imgLogoID) {
            this.imgLogoID = imgLogoID;
            return this;
        }

        public PtVO setContent(String content) {
            this.content = content;
            return this;
        }

        /** "${per_list}" in the template is replaced by the names of the asked permissions. */
        public PtVO setAskMsgTemplate(String askMsgTemplate) {
            this.askMsgTemplate = askMsgTemplate;
            return this;
        }

        public PtVO setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public PtVO setOk(String ok) {
            this.ok = ok;
            return this;
        }
    }

    public static void request(final Activity activity, PtVO vo, final String[] permissions,
                               final DialogHelper.OnPermissionListener listener) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            DialogHelper.requestPermissions(activity, permissions, listener, true);
            return;
        }
        String perList = "";
        for (String p : permissions) {
            String name = p.endsWith("MANAGE_EXTERNAL_STORAGE") ? "所有文件访问权限" : "存储权限";
            if (!perList.contains(name)) {
                perList += (perList.isEmpty() ? "" : "、") + name;
            }
        }
        String ask = vo.askMsgTemplate == null ? "" : vo.askMsgTemplate.replace("${per_list}", perList);
        new AlertDialog.Builder(activity)
                .setIcon(vo.imgLogoID)
                .setTitle(vo.title)
                .setMessage((vo.content == null ? "" : vo.content.trim() + "\n\n") + ask)
                .setNegativeButton(vo.cancel, null)
                .setPositiveButton(vo.ok, (dialog, which) ->
                        DialogHelper.requestPermissions(activity, permissions, listener, true))
                .show();
    }

    public static void requestPermission(Activity activity, PtVO vo, String[] permissions,
                                         DialogHelper.OnPermissionListener listener) {
        request(activity, vo, permissions, listener);
    }
}
