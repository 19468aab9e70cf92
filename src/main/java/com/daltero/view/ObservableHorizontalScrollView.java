/*
 * Passes every scroll change to a single listener with a flag that each touch event sets and only
 * setDragScroll(false) clears, so scrolls that go on after the finger lifts, such as a fling,
 * still report as dragged.
 */
package com.daltero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scrolls and whether they come from the user's drag. A
 * touch marks the scrolls as dragged until setDragScroll(false), e.g. when playback scrolls it.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged(ObservableHorizontalScrollView source, int l, int t, int oldL, int oldT, boolean isDragHorizontalScroll);
    }

    private OnScrollListener onScrollListener;
    private boolean dragScroll;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setDragScroll(boolean dragScroll) {
        this.dragScroll = dragScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is set before super handles the event, so scrolls caused by this very event
        // already carry true.
        dragScroll = true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener the scroll is still applied; only the report is skipped.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, l, t, oldl, oldt, dragScroll);
        }
    }
}
