/*
 * Drives DialogHelper.requestPermissions against Robolectric's permission state. Held permissions
 * reach the listener at once, missing runtime ones start the system request through a fragment
 * tagged FRAGMENT_TAG, and all-files access opens its settings screen instead. The listener
 * appends each reported list to granted, so its size counts callbacks and an empty list means
 * none.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<List<String>> granted = new ArrayList<>();
    private final DialogHelper.OnPermissionListener listener = granted::add;

    /**
     * Idling the main looper lets the pending fragment transaction commit, so the lookup can find
     * the fragment.
     */
    private Fragment asking() {
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentByTag(DialogHelper.FRAGMENT_TAG);
    }

    @Test
    public void heldPermissionsAreGrantedAtOnce() {
        shadowOf(app).grantPermissions(DialogHelper.permissions);
        DialogHelper.requestPermissions(activity, DialogHelper.permissions, listener, true);
        assertEquals(Arrays.asList(Arrays.asList(DialogHelper.permissions)), granted);
    }

    @Test
    public void storageIsAskedAndGrantedOnlyWhenTheUserAllows() {
        shadowOf(app).denyPermissions(DialogHelper.permissions);
        DialogHelper.requestPermissions(activity, DialogHelper.permissions, listener, true);
        Fragment fragment = asking();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // Request code 1 comes back with -1 (PERMISSION_DENIED) for both permissions, so the
        // listener must stay silent.
        fragment.onRequestPermissionsResult(1, DialogHelper.permissions, new int[]{-1, -1});
        assertTrue(granted.isEmpty());

        DialogHelper.requestPermissions(activity, DialogHelper.permissions, listener, true);
        fragment = asking();
        // Granting in the shadow before the callback keeps the permission state in line with the 0
        // (PERMISSION_GRANTED) results.
        shadowOf(app).grantPermissions(DialogHelper.permissions);
        fragment.onRequestPermissionsResult(1, DialogHelper.permissions, new int[]{0, 0});
        // There is one callback over both rounds, because the denied round added none.
        assertEquals(1, granted.size());
    }

    @Test
    public void allFilesAccessIsAskedThroughItsSettingsScreen() {
        String[] all = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        // Robolectric allows the app-op by default; MODE_DEFAULT leaves it to the permission.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // Denying the permission as well leaves all-files access wholly missing, so the helper
        // must ask for it.
        shadowOf(app).denyPermissions(all);
        DialogHelper.requestPermissions(activity, all, listener, true);
        Fragment fragment = asking();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // All-files access is asked for through settings, not through the runtime request action
        // seen above.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        assertTrue(granted.isEmpty());
        shadowOf(app).grantPermissions(all);
        // Request code 2 comes back CANCELED with no data, yet the grant is reported, because the
        // permission is now held.
        fragment.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(Arrays.asList(all)), granted);
        // The fragment is gone once the answer is handled.
        assertEquals(null, asking());
    }
}
