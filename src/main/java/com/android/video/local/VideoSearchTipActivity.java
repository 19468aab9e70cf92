/*
 * Shows a cloud of clickable search keywords, lets the user search local videos by typed text or
 * by a tapped keyword, and opens the result screen that matches the keyword. The keyword list
 * comes from configuration, falling back to the built-in list. On startup a handler message starts
 * a worker thread that shuffles the list, and a second message redraws the cloud on the main
 * thread. Swipes reshuffle and redraw straight away. search() splits each keyword into fields and
 * chooses between opening a folder listing (LocalVideoActivity) and a pattern search
 * (VideoSearchActivity).
 */
package com.android.video.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.ui.aid.KeywordsView;
import com.nil.vvv.utils.AdSwitchUtils;
import com.daltero.dratelor.R;
import com.daltero.dratelor.activity.LocalVideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.dratelor.KeywordManager;
import app.dratelor.StringUtils;

public class VideoSearchTipActivity extends BaseAppCompatActivity implements View.OnClickListener {

    protected static final String TAG = "VideoSearchTipActivity";

    /**
     * Splits the configured keyword list into entries; fieldSeparator then splits one entry into
     * keyword, path, suffix and thumbnail prefix.
     */
    private final String listSeparator = "##";
    private final String fieldSeparator = "@@";
    private final String pathSeparator = ",";
    /**
     * Joins the two cache folders in the default short-video path, so that value holds a
     * comma-separated folder list.
     */
    private final String cacheDirSeparator = pathSeparator;

    /**
     * Order matters: entries up to and including "所有视频" keep their places in the cloud, and the
     * rest are drawn at random. Entries with no branch in search() are passed unchanged as the
     * search source.
     */
    private String[] defaultKeywords = new String[]{
            "最新视频",
            "微信小视频",
            "QQ小视频",
            "抖音小视频",
            "淘宝小视频",
            "MP4视频",
            "RMVB视频",
            "M4V视频",
            "所有视频",

            "增加水印",
            "模糊去水印",
            "裁剪去水印",
            "时长剪切",
            "视频加音乐",
            "视频压缩",
            "提取视频音乐",
            "视频拼接",
            "分辨率调节",
            "速度调节",
            "水平反转",
            "垂直反转",
            "旋转画面",
            "视频倒序",
            "作品库",

            "微信",
            "QQ",
            "2018",
            "2019",
            "2010",

    };
    /**
     * Replaced in onCreate by the configured list; both the worker thread and swipe handling read
     * it.
     */
    private String[] keywords = defaultKeywords;

    /**
     * The length 15 sets how many slots shuffleKeywords fills. The worker thread replaces this
     * array, and the main thread reads it.
     */
    private String[] displayedKeywords = new String[15];
    private KeywordsView keywordsView = null;

    private LinearLayout searchContent = null;

    private GestureDetector gestureDetector;

    KeywordLoadTask loadTask = null;
    private String defaultTitle = "小视频搜索";
    /**
     * Marks the end of the fixed prefix in shuffleKeywords.
     */
    private String allVideoKeyword = "所有视频";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_search_tip_ui);
        setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        // 读取配置的关键字列表，没有时用默认列表
        keywords = AdSwitchUtils.getConfigArray(AdSwitchUtils.Vs.kw_list.value, listSeparator, defaultKeywords, 20);
        // The load started from initViews reads keywords, so the configured list is assigned
        // first.
        initViews();

        String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(defaultTitle);
        }
    }

    private void initViews() {

        searchContent = findViewById(R.id.searchContent);

        keywordsView = findViewById(R.id.word);
        keywordsView.setDuration(2000L);
        keywordsView.setOnClickListener(this);
        // onDown returns true in SwipeGestureListener, so the detector keeps receiving the gesture
        // and can report the fling.
        gestureDetector = new GestureDetector(new SwipeGestureListener());
        keywordsView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        // Handled below by starting KeywordLoadTask, so the first shuffle runs off the main
        // thread.
        handler.sendEmptyMessage(0x102);

        etKeyword = findViewById(R.id.etKeyword);
        // Only the keyboard search action calls saveKeyword; the button path just searches.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    KeywordManager.getInstance(getActivity()).saveKeyword();
                    return true;
                }
                return false;
            }
        });
        btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performSearch();

            }
        });
    }

    EditText etKeyword;
    Button btnSearch;

    /**
     * A missing field counts as empty, and empty input shows a toast instead of searching.
     */
    public void performSearch() {
        String keyword = etKeyword == null ? null : etKeyword.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        } else {
            BaseUtils.showToast(getActivity(), "关键字不能为空");
        }
    }

    /**
     * 到“所有视频”为止的关键字保持原位，其余的随机抽取填满结果
     */
    private String[] shuffleKeywords() {
        // A null or empty list is returned as is, without building a result array.
        if (keywords == null || keywords.length <= 0) {
            return keywords;
        }
        String[] result = new String[displayedKeywords.length];
        int i = 0;
        // Copies entries in order until "所有视频", and i marks the first random slot. If that word is
        // absent from the first 15 entries, i stays 0 and the whole result is random. With the 29
        // default entries it sits at index 8, so slots 0 to 8 stay fixed and slots 9 to 14 take
        // six of the remaining 20.
        for (int j = 0; j < keywords.length && j < result.length; j++) {
            result[j] = keywords[j];
            if (StringUtils.isEqual(allVideoKeyword, result[j])) {
                i = j + 1;
                break;
            }
        }
        // The pool holds every entry from i on, including any copied past the result length.
        List<String> temp = new ArrayList<String>();
        for (int j = i; j < keywords.length; j++) {
            temp.add(keywords[j]);
        }
        for (; i < result.length && !temp.isEmpty(); i++) {
            // Removing each pick from temp means no keyword is shown twice. The index always falls
            // within 0 to size-1. A list shorter than the result leaves the last slots null.
            result[i] = temp.remove((int) (temp.size() * Math.random()));
            if (result[i] == null) {
                System.out.println("nulnulnulnulnul");
            }
        }
        System.out.println("result's length = " + result.length);
        return result;

    }

    private void showKeywords(KeywordsView keywordsView, String[] keywords) {
        // This reads up to 15 entries, matching the size of displayedKeywords, and stops at the
        // first empty slot.
        for (int i = 0; i < 15 && keywords[i] != null; i++) {
            keywordsView.addKeyword(keywords[i]);
        }
    }

    /**
     * Only onDown and onFling do anything; the other callbacks are empty or return false.
     */
    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        /**
         * The horizontal test runs first with a 100-pixel threshold. A swipe with dx 150 and dy
         * -300 therefore counts as a right swipe. Right and down use animation mode 2, left and up
         * use mode 1. Unlike the startup load, this reshuffle runs on the main thread.
         */
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {

            //左右滑动处理
            if (upEvent.getX() - downEvent.getX() > 100) {

                displayedKeywords = shuffleKeywords();
                keywordsView.clearKeywords();
                showKeywords(keywordsView, displayedKeywords);
                keywordsView.setAnimationMode(2);

                return true;
            } else if (upEvent.getX() - downEvent.getX() < -100) {

                displayedKeywords = shuffleKeywords();
                keywordsView.clearKeywords();
                showKeywords(keywordsView, displayedKeywords);
                keywordsView.setAnimationMode(1);

                return true;
            }
            //上下滑动处理
            else if (upEvent.getY() - downEvent.getY() < -100) {

                displayedKeywords = shuffleKeywords();
                keywordsView.clearKeywords();
                showKeywords(keywordsView, displayedKeywords);
                keywordsView.setAnimationMode(1);

                return true;
            } else if (upEvent.getY() - downEvent.getY() > 100) {

                displayedKeywords = shuffleKeywords();
                keywordsView.clearKeywords();
                showKeywords(keywordsView, displayedKeywords);
                keywordsView.setAnimationMode(2);

                return true;
            }

            return false;
        }

    }

    @Override
    public void onClick(View v) {
        // The cast expects the clicked view to be a keyword's TextView. The text is copied into
        // the input box so the box shows what was searched.
        TextView textView = (TextView) v;
        String key = textView.getText().toString();
        etKeyword.setText(key);
        search(key);
    }

    public void search(String key) {
        String[] fields = key.split(fieldSeparator);

        int len = fields.length;
        String keyword = fields[0];
        String source = fields[0];
        // Logs the raw first field, before any mapping.
        AdSwitchUtils.logEvent(getActivity(), "NiN搜索词：" + source);

        String path = null;
        String suffix = null;
        String thumbPrefix = null;

        // With exactly two fields, only the path is read.
        if (len >= 3) {
            path = fields[1];
            suffix = fields[2];
            if (StringUtils.isEqual("xx", suffix)) {
                suffix = null;
            }
            if (len >= 4) {
                thumbPrefix = fields[3];
                if (StringUtils.isEqual("xx", thumbPrefix)) {
                    thumbPrefix = null;
                }
            }
        } else if (len >= 2) {
            path = fields[1];
        }

        // The four app shortcuts below open a folder listing at once, and a configured path
        // overrides their built-in folder. The remaining named keywords become a pattern for
        // VideoSearchActivity.
        if (StringUtils.isEqual("最新视频", source)) {
            source = "%";
        } else if (StringUtils.isEqual("微信小视频", source)) {
            path = StringUtils.isNotEmpty(path) ? path : "/tencent/MicroMsg/WeiXin/";
            suffix = StringUtils.isNotEmpty(suffix) ? suffix : "mp4";
            LocalVideoActivity.start(getActivity(), path, suffix, keyword, thumbPrefix);
            return;
        } else if (StringUtils.isEqual("QQ小视频", source)) {
            path = StringUtils.isNotEmpty(path) ? path : "/tencent/MobileQQ/shortvideo/";
            suffix = StringUtils.isNotEmpty(suffix) ? suffix : "mp4";
            LocalVideoActivity.start(getActivity(), path, suffix, keyword, thumbPrefix);
            return;
        } else if (StringUtils.isEqual("抖音小视频", source)) {
            path = StringUtils.isNotEmpty(path) ? path : "/Android/data/com.ss.android.ugc.aweme/cache/cache" +
                    cacheDirSeparator + "/Android/data/com.ss.android.ugc.aweme/cache/cachev2";
            LocalVideoActivity.start(getActivity(), path, suffix, keyword, thumbPrefix);
            return;
        } else if (StringUtils.isEqual("淘宝小视频", source)) {
            path = StringUtils.isNotEmpty(path) ? path : "/Android/data/com.taobao.taobao/cache/video-cache/";
            LocalVideoActivity.start(getActivity(), path, suffix, keyword, thumbPrefix);
            return;
        } else if (StringUtils.isEqual("微信", source)) {
            source = "weixin";
        } else if (StringUtils.isEqual("QQ", source)) {
            source = "qq";
        } else if (StringUtils.isEqual("作品库", source)) {
            source = "]_";
        } else if (StringUtils.isEqual("MP4视频", source)) {
            source = ".mp4";
        } else if (StringUtils.isEqual("RMVB视频", source)) {
            source = ".rmvb";
        } else if (StringUtils.isEqual("M4V视频", source)) {
            source = ".m4v";
        } else if (StringUtils.isEqual("所有视频", source)) {
            source = "/";
        } else if (StringUtils.isNotEmpty(path)) {
            LocalVideoActivity.start(getActivity(), path, suffix, keyword, thumbPrefix);
            return;
        }

        // The mapped source drives the search, and the unmapped first field is passed alongside
        // it.
        VideoSearchActivity.start(getActivity(), source, keyword);
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity, so messages run on
     * the main thread. 0x102 starts the worker, and 0x203 redraws the cloud from
     * displayedKeywords.
     */
    private Handler handler = new Handler() {

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            if (msg.what == 0x102) {
                loadTask = new KeywordLoadTask();
                new Thread(loadTask).start();
            } else if (msg.what == 0x203) {
                keywordsView.clearKeywords();
                showKeywords(keywordsView, displayedKeywords);
                keywordsView.setAnimationMode(1);
            }
        }
    };

    /**
     * Shuffles off the main thread, then posts 0x203 so the view is updated on the main thread.
     * Any exception is printed, and nothing is shown.
     */
    class KeywordLoadTask implements Runnable {

        @Override
        public void run() {

            try {
                // 结果交给Handler在主线程显示
                displayedKeywords = shuffleKeywords();
                // An empty result posts nothing, so the cloud stays blank.
                if (displayedKeywords.length > 0) {
                    handler.sendEmptyMessage(0x203);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
