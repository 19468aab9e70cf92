/*
 * Shows a file row's options as a list dialog instead of a popup. A PopupMenu that is never shown
 * supplies an empty Menu, the listener inflates its items into it, and the titles of the visible
 * items become the dialog's choices. The listener is called twice, in order: onCreateMenu to fill
 * the menu, then onMenuItemClick when the user picks.
 */
package app.dratelor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The options popup of a file row: a dialog listing the menu that the listener inflates.
 */
public class FileActionHelper {

    public interface ContextMenuListener {
        void onCreateMenu(MenuInflater inflater, Menu menu);

        void onMenuItemClick(MenuItem item);
    }

    public static class OptionsPopup {
        private final Context context;
        private final ContextMenuListener listener;

        public OptionsPopup(Context context, ContextMenuListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Lists the visible items by title; a pick calls onMenuItemClick with that item.
         */
        public void show() {
            // The PopupMenu serves only as a source of a Menu, anchored to a detached View.
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            listener.onCreateMenu(new MenuInflater(context), menu);
            // items and titles stay index-aligned, so which maps back to the right MenuItem even
            // when hidden items are skipped.
            final List<MenuItem> items = new ArrayList<>();
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    items.add(menu.getItem(i));
                    titles.add(menu.getItem(i).getTitle());
                }
            }
            new AlertDialog.Builder(context)
                    .setItems(titles.toArray(new CharSequence[0]), (dialog, which) -> listener.onMenuItemClick(items.get(which)))
                    .show();
        }
    }
}
