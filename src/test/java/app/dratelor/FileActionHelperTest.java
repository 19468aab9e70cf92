/*
 * Checks that FileActionHelper.OptionsPopup turns the menu filled in onCreateMenu into a list
 * dialog and hands the tapped row's MenuItem to onMenuItemClick exactly once.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileActionHelperTest {

    @Test
    public void popupListsTheInflatedMenuAndHandsOverThePickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<MenuItem> picked = new ArrayList<>();
        new FileActionHelper.OptionsPopup(activity, new FileActionHelper.ContextMenuListener() {
            @Override
            public void onCreateMenu(MenuInflater inflater, Menu menu) {
                inflater.inflate(R.menu.a, menu);
                // am is hidden before the popup builds its list, so the count of 8 below is taken
                // with it hidden.
                menu.findItem(R.id.am).setVisible(false);
            }

            @Override
            public void onMenuItemClick(MenuItem item) {
                picked.add(item);
            }
        }).show();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(8, dialog.getListView().getAdapter().getCount());
        // Taps row 4, the fifth row shown, which must map back to the item whose id is al.
        shadowOf(dialog).clickOnItem(4);
        // A single tap yields a single callback.
        assertEquals(1, picked.size());
        assertEquals(R.id.al, picked.get(0).getItemId());
    }
}
