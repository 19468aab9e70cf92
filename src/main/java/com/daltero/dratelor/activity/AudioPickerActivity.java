/*
 * Walks external storage in a background task, collecting audio files by extension, and shows
 * their names in a list. A tap hands the chosen Music back to the caller and closes the screen.
 * collect gathers into a private list in the background. onPostExecute copies that list into
 * musics and builds the adapter from it in the same order, so list positions index musics
 * directly.
 */
package com.daltero.dratelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltero.base.BaseActivity;
import com.daltero.dratelor.R;
import com.daltero.file.util.bean.Music;
import com.daltero.view.TitleLayout;
import com.nil.sdk.ui.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.dratelor.BackgroundTask;
import app.dratelor.FileNameUtils;

/**
 * 选择音频: lists the audio files under external storage; a tap returns it as "audio" (a Music)
 * with RESULT_OK to request 909.
 */
public class AudioPickerActivity extends BaseActivity {

    /**
     * Lower case, matched against the lower-cased extension, so "Song.MP3" gives "mp3" and is
     * listed.
     */
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "m4a", "aac", "wav", "flac", "ogg", "amr", "wma");
    private final List<Music> musics = new ArrayList<>();

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AudioPickerActivity.class);
        intent.putExtra("title", title);
        // 909 is the request code the caller's onActivityResult must check for.
        activity.startActivityForResult(intent, 909);
    }

    public AudioPickerActivity() {
        super(R.layout.activity_audio_picker);
    }

    @Override
    public void initLayout() {
        ((TitleLayout) findViewById(R.id.titleLayout)).setTitle(getIntent().getStringExtra("title"));
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        final ListView listView = findViewById(R.id.lv_audio);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // No rows exist before onPostExecute sets the adapter, so every position here is an
            // index into the filled musics.
            setResult(RESULT_OK, new Intent().putExtra("audio", musics.get(position)));
            finish();
        });
        BaseUtils.runInBackground(new BackgroundTask() {
            // Kept apart from musics so the background work never touches the list the click
            // handler reads.
            private final List<Music> found = new ArrayList<>();

            @Override
            public void doInBackground() {
                collect(Environment.getExternalStorageDirectory(), found);
            }

            @Override
            public void onPostExecute() {
                musics.addAll(found);
                List<String> names = new ArrayList<>();
                for (Music music : musics) {
                    names.add(music.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(AudioPickerActivity.this, R.layout.item_audio, names));
                // An empty result shows the empty text; otherwise the text is hidden.
                tvEmpty.setText(musics.isEmpty() ? "没有找到音频文件" : "");
                tvEmpty.setVisibility(musics.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private static void collect(File dir, List<Music> found) {
        File[] files = dir.listFiles();
        // A folder that cannot be listed gives null and is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Hidden folders are skipped, but hidden files are still checked by extension.
                if (!file.getName().startsWith(".")) {
                    collect(file, found);
                }
            } else if (AUDIO_EXT.contains(FileNameUtils.getExtension(file).toLowerCase(Locale.ROOT))) {
                found.add(new Music(file.getName(), file.getAbsolutePath()));
            }
        }
    }
}
