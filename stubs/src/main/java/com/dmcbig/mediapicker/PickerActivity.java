// Stand-in for the MediaPicker library's screen (com.dmcbig.mediapicker.PickerActivity): lists the
// images (select_mode 100) or videos (102) under external storage, up to max_select_size bytes each;
// "确定" returns up to max_select_count of the checked ones as "select_result" with code 19901026.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends Activity {
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv",
            "rmvb", "m4v", "mpg", "mpeg", "ts", "webm");
    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int maxCount = getIntent().getIntExtra("max_select_count", 1);
        long maxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        // Any mode but 100, including 101, lists only videos here, while MediaPicker's mode 101
        // lists images and videos together.
        List<String> exts = getIntent().getIntExtra("select_mode", 102) == 100 ? IMAGE_EXT : VIDEO_EXT;
        // Files come from walking external storage on the main thread, not from the MediaStore
        // queries that MediaPicker uses.
        collect(Environment.getExternalStorageDirectory(), exts, maxSize);
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            ArrayList<Media> result = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < files.size() && result.size() < maxCount; i++) {
                if (checked.get(i)) {
                    result.add(new Media(files.get(i).getAbsolutePath(), files.get(i).getName()));
                }
            }
            setResult(19901026, new Intent().putParcelableArrayListExtra("select_result", result));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void collect(File dir, List<String> exts, long maxSize) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, exts, maxSize);
            } else {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (exts.contains(ext) && f.length() <= maxSize) {
                    files.add(f);
                }
            }
        }
    }
}
