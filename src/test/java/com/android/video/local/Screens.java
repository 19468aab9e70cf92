/*
 * Static helpers shared by the screen tests in this package. host() must run before scan(), since
 * scan() calls onStartCommand on the service that host() stores. Most helpers end with idle(),
 * which runs main-looper work due within 300 ms of simulated time, so views and dialogs reflect
 * each step before the next lookup. waitFor repeats that for work that ends on another thread.
 */
package com.android.video.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.video.VideoPlayActivity;
import com.daltero.dratelor.StartApp;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.concurrent.locks.LockSupport;

/** The host's and the user's part in the screen tests: the scan service, waiting, taps, dialogs. */
final class Screens {
    static final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by host() and kept in this static field across tests; null until then.
     */
    static SmService service;

    static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** What Android does for a freshly installed app: the manifest's provider, a bindable scan service. */
    static void host() {
        service = StartApp.host();
    }

    /** Runs the scan that the screens ask for, until its listeners have heard the end. */
    static void scan() {
        service.onStartCommand(new Intent(), 0, 1);
        waitFor(() -> !SmService.isScanning());
        idle();
    }

    static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 300 ms simulated idling and 20 ms real parking, about ten seconds
        // of real time; it returns quietly on timeout, so callers assert the condition afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            LockSupport.parkNanos(20_000_000);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static View first(View root, Predicate<View> match) {
        // Depth-first pre-order search: the root is tested before its children, the first match in
        // child order wins, and the result is null when nothing matches.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches by its
        // characters.
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tapInDialog(String text) {
        View view = find(dialog(), text);
        // Fails with the missing label as the message instead of a NullPointerException.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Picks the entry in the latest list dialog (the options popup, a chooser). */
    static void pick(String title) {
        ListView list = (ListView) first(dialog(), v -> v instanceof ListView);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared through String.valueOf, so plain string entries match by their
            // text.
            if (title.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // A fresh item view from the adapter stands in for the clicked child, which may
                // not be laid out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    static Intent nextStarted() {
        // Each call consumes the next recorded start and gives null when none is left, which the
        // tests use to show that nothing started.
        return shadowOf(app).getNextStartedActivity();
    }

    static String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView rv, int position) {
        // Idles first so pending layout binds the holder; a position that is not laid out gives a
        // null holder, and this line then throws.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the home tab's page of that class. */
    static View page(FragmentActivity main, Class<?> type) {
        // The home tab is the activity's first fragment, and its pages are that fragment's child
        // fragments; the result is null if no page has the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The nine actions of the menu that opens on file's row. */
    static void menuActionsWork(Runnable menu, File file, Supplier<String> title, IntSupplier rows) {
        // Rename runs first, so every later action works on renamed.mp4; delete runs last because
        // it removes the file.
        menu.run();
        pick("重命名");
        EditText name = (EditText) first(dialog(), v -> v instanceof EditText);
        // An empty name is refused with a toast while the dialog stays open, so the same field is
        // reused for the valid name.
        name.setText("");
        tapInDialog("确定");
        assertEquals("请输入文件名!", ShadowToast.getTextOfLatestToast());
        name.setText("renamed");
        tapInDialog("确定");
        File renamed = new File(file.getParentFile(), "renamed.mp4");
        assertTrue(renamed.exists() && !file.exists());
        assertEquals("renamed.mp4", title.get());

        menu.run();
        pick("编辑");
        // The edit entry opens a second list of fourteen options, which is dismissed unused.
        assertEquals(14, ((ListView) first(dialog(), v -> v instanceof ListView)).getCount());
        ShadowDialog.getLatestDialog().dismiss();
        menu.run();
        pick("播放");
        assertEquals(VideoPlayActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.run();
        pick("分享");
        assertEquals(Intent.ACTION_SEND, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(renamed.exists());
        menu.run();
        pick("文件信息");
        tapInDialog("复制路径");
        assertEquals(renamed.getPath(), clip());
        menu.run();
        pick("文件属性");
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message lines are the name, any lines, then a duration from 00:01 to 00:03 and a
        // width-by-height resolution.
        assertTrue(info, info.matches("(?s)名称：renamed.mp4\n.*\n时长：00:0[1-3]\n分辨率：\\d+x\\d+"));
        menu.run();
        pick("打开所在目录");
        assertEquals(renamed.getParent(), nextStarted().getStringExtra("path"));
        menu.run();
        pick("第三方播放");
        Intent view = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(renamed.getPath(), view.getData().getPath());

        int before = rows.getAsInt();
        menu.run();
        pick("删除");
        tapInDialog("确定");
        // Removal may finish off the main thread, so the test waits for the count to drop, then
        // requires exactly one fewer row.
        waitFor(() -> rows.getAsInt() < before);
        assertFalse(renamed.exists());
        assertEquals(before - 1, rows.getAsInt());
    }
}
