/*
 * Checks and requests storage permissions, driven by a headless AskFragment added to the activity.
 * requestPermissions either answers at once or adds the fragment, whose onCreate starts next. next
 * asks for the runtime permissions once, then opens the all-files settings screen once, and
 * finally removes the fragment and calls onGranted only if everything is held. Both answers call
 * next again, so each one moves the sequence on by one stage.
 */
package app.dratelor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions. onGranted is called at once when all are held, otherwise only after the
 * user granted all of them: all-files access through its settings screen (API 30 and later), the
 * others through the system request.
 */
public class DialogHelper {
    /**
     * The tag the view-less fragment is added under.
     */
    static final String FRAGMENT_TAG = "app.dratelor.DialogHelper.ask";

    /**
     * On API 30 and later MANAGE_EXTERNAL_STORAGE is granted through the settings screen, not a
     * runtime request; below that, AskFragment checks write access in its place.
     */
    public static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    public interface OnPermissionListener {
        void onGranted(List<String> permissions);
    }

    /**
     * @param ask whether to ask the user when a permission is missing; without asking nothing happens
     */
    public static void requestPermissions(Activity activity, String[] permissions, OnPermissionListener listener,
                                          boolean ask) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            listener.onGranted(Arrays.asList(permissions));
        } else if (ask) {
            AskFragment fragment = new AskFragment();
            fragment.permissions = permissions;
            fragment.listener = listener;
            // commitAllowingStateLoss lets the request start even after the activity has saved its
            // state, where commit would throw.
            activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Explains why the permissions are needed; ok asks for them.
     */
    public static void showPermissionDialog(final Activity activity, String title, String msg, String ok,
                                            String cancel, final String[] permissions,
                                            final OnPermissionListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton(cancel, null)
                .setPositiveButton(ok, (dialog, which) -> requestPermissions(activity, permissions, listener, true))
                .show();
    }

    /**
     * Headless fragment that asks the system, then the all-files settings screen, and receives the
     * answers.
     */
    public static class AskFragment extends Fragment {
        String[] permissions;
        OnPermissionListener listener;
        /**
         * Each flag limits its stage to one try, so a denial ends the sequence instead of asking
         * again in a loop.
         */
        private boolean askedRuntime;
        private boolean askedAllFiles;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is retained across configuration changes, so the flags, permissions and
            // listener survive while the system dialog or settings screen is up.
            setRetainInstance(true);
            next();
        }

        private void next() {
            Activity activity = getActivity();
            boolean allFiles = false;
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                    // On API 30 the entry only sets allFiles, while on older levels
                    // WRITE_EXTERNAL_STORAGE is checked instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        allFiles = true;
                        continue;
                    }
                    p = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                if (!PermissionUtils.hasPermissions(activity, new String[]{p})) {
                    missing.add(p);
                }
            }
            if (!askedRuntime && !missing.isEmpty()) {
                askedRuntime = true;
                // The fragment's own requestPermissions sends the answer to
                // onRequestPermissionsResult here; requestCode 1 is not checked.
                requestPermissions(missing.toArray(new String[0]), 1);
                return;
            }
            if (!askedAllFiles && allFiles
                    && !PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE})) {
                askedAllFiles = true;
                // onActivityResult receives the result whatever the user chose, and next then
                // checks the permission again.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 2);
                return;
            }
            // Reached once nothing is left to ask or each stage has been tried once.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A final check over the full original list, so a partial grant calls nothing.
            if (PermissionUtils.hasPermissions(activity, permissions)) {
                listener.onGranted(Arrays.asList(permissions));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            next();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            next();
        }
    }
}
