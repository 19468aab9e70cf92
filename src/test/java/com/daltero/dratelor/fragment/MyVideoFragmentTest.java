/*
 * Tests the works tab against real files in LanSongFileUtil's output folder. The test writes a
 * generated video, a text file, a hidden file and a WAV file, plus a JPEG thumbnail for the video,
 * and denies storage first. Opening the tab then walks a two-step grant: runtime read/write with
 * request code 1, then all-files access through settings with code 2. The list appears only after
 * both. The test then checks which files are listed and their thumbnails, and goes through each
 * row menu: open, share, file info, edit, rename and delete. Delete asks for all-files access
 * again before it confirms.
 */
package com.daltero.dratelor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.video.local.MyVideoApp;
import com.android.video.local.SmService;
import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.StartApp;
import com.daltero.dratelor.TestVideos;
import com.lansosdk.videoeditor.LanSongFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyVideoFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once the works tab is open; row and pick read its RecyclerView.
     */
    private MyVideoFragment works;

    private View row(int position) throws InterruptedException {
        // Image loading finishes on a background thread, so each round sleeps in real time before
        // advancing the main looper by 300 ms. Five rounds give about 0.5 s real and 1.5 s looper
        // time.
        for (int i = 0; i < 5; i++) { // Picasso decodes off the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Returns null, and so throws here, if the row at that position has not been laid out.
        return works.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the row and picks the menu entry; returns the number of entries. */
    private int pick(int position, String entry) throws InterruptedException {
        row(position).performClick();
        ListView menu = alert().getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (entry.equals(menu.getItemAtPosition(i).toString())) {
                shadowOf(menu).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getCount();
    }

    private AlertDialog alert() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog, for example a
        // custom dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private Intent chosen() {
        // The started activity is a chooser, and the intent under test travels inside it as
        // EXTRA_INTENT.
        return shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void worksTabListsTheWorksAndItsMenuActsOnThem() throws Exception {
        File dir = new File(LanSongFileUtil.getCreateFileDir());
        File video = TestVideos.video(new File(dir, "[视频压缩]_1.mp4"), "160x120", 1, false);
        File text = new File(dir, "notes.txt");
        // notes.txt is also the text file; the hidden and WAV files are written too but must not
        // appear in the list asserted below.
        for (String name : new String[]{"notes.txt", ".hidden", "track.WAV"}) {
            Files.write(new File(dir, name).toPath(), "x".getBytes());
        }
        // Makes the video a minute older than the text file, which the list then shows first.
        video.setLastModified(text.lastModified() - 60_000);
        // The thumbnail is stored under the name SmService derives from the video's absolute path,
        // so the list can find it for that video.
        File thumb = new File(MyVideoApp.thumbnailDir, SmService.getThumbnailName(video.getAbsolutePath()));
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }

        // The first two permissions are runtime grants, while all-files access is granted
        // separately through settings, as the two-step flow below shows.
        String[] all = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(app).denyPermissions(all);
        StartApp.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        works = (MyVideoFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(View.GONE, works.mllSucView.getVisibility());
        StartApp.click(works.mrlFailView, "授予存储权限");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // Only read and write are granted, so after result code 1 the flow still needs all-files
        // access and keeps the list hidden.
        shadowOf(app).grantPermissions(all[0], all[1]);
        main.getFragmentManager().findFragmentByTag("app.dratelor.DialogHelper.ask").onRequestPermissionsResult(1, all, new int[]{0, 0});
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(View.GONE, works.mllSucView.getVisibility());
        shadowOf(app).grantPermissions(all[2]);
        // Request code 2 reports the return from the all-files settings screen; only then does the
        // list become visible.
        main.getFragmentManager().findFragmentByTag("app.dratelor.DialogHelper.ask").onActivityResult(2, 0, null);
        assertEquals(View.VISIBLE, works.mllSucView.getVisibility());
        // The list holds only the text file and the video, newest first.
        assertEquals(List.of(text, video), ((MyVideoFragment.FileListAdapter) works.rv.getAdapter()).getData());
        // The video row shows its stored thumbnail, while the text row shows a drawable 48 wide
        // instead.
        assertEquals(80, ((ImageView) row(1).findViewById(R.id.thumbnail)).getDrawable().getIntrinsicWidth());
        assertEquals(48, ((ImageView) row(0).findViewById(R.id.thumbnail)).getDrawable().getIntrinsicWidth());

        // A text row offers 5 menu entries; a video row adds an edit entry, giving 6.
        assertEquals(5, pick(0, "打开"));
        assertEquals(Intent.ACTION_VIEW, chosen().getAction());
        pick(0, "分享");
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        pick(0, "文件信息");
        StartApp.click(dialog(), "复制路径");
        assertEquals(text.getAbsolutePath(), app.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals(6, pick(1, "编辑"));
        // The edit entry lists 14 functions, as many as the edit buttons in IndexFragmentTest.
        assertEquals(14, ((ListView) StartApp.find(dialog(), v -> v instanceof ListView)).getCount());

        pick(0, "重命名");
        AlertDialog rename = alert();
        EditText name = (EditText) StartApp.find(dialog(), v -> v instanceof EditText);
        name.setText("");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty name is refused with a toast, leaving the dialog open for the second try.
        assertEquals("请输入文件名!", ShadowToast.getTextOfLatestToast());
        name.setText("readme");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The typed name gets the old extension, so "readme" becomes readme.txt.
        File renamed = new File(dir, "readme.txt");
        assertTrue(renamed.exists() && !text.exists());

        // Revoking all-files access makes the delete below go through the settings step again
        // before its final confirmation.
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        pick(1, "删除");
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        main.getFragmentManager().findFragmentByTag("app.dratelor.DialogHelper.ask").onActivityResult(2, 0, null);
        StartApp.click(dialog(), "确定");
        assertFalse(video.exists());
        // After deletion the adapter holds only the renamed text file.
        assertEquals(List.of(renamed), ((MyVideoFragment.FileListAdapter) works.rv.getAdapter()).getData());
    }
}
