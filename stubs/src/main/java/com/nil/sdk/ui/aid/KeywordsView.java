// Stand-in for the nil SDK's flying-keywords view (com.nil.sdk.ui.aid.KeywordsView): a column of
// keyword TextViews that slide in; a click on a keyword reaches the listener with that TextView,
// and every touch on the view also reaches its OnTouchListener.
package com.nil.sdk.ui.aid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KeywordsView extends LinearLayout {
    private final List<String> keywords = new ArrayList<>();
    private long duration = 1000L;
    private OnClickListener keywordListener;
    private OnTouchListener touchListener;

    public KeywordsView(Context context) {
        this(context, null);
    }

    public KeywordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void clearKeywords() {
        keywords.clear();
        removeAllViews();
    }

    /**
     * Shows the added keywords, sliding in from the right (1) or from the left (other modes).
     */
    public void setAnimationMode(int mode) {
        removeAllViews();
        for (String keyword : keywords) {
            TextView tv = new TextView(getContext());
            tv.setText(keyword);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            tv.setOnClickListener(keywordListener);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, mode == 1 ? 1f : -1f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(duration);
            tv.startAnimation(anim);
        }
    }

    /**
     * The listener goes to each keyword TextView, which is then the clicked view.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        keywordListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /** Each touch goes to the touch listener as well as to the keywords. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean taken = touchListener != null && touchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev) || taken;
    }
}
