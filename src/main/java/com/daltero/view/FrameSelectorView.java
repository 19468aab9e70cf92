/*
 * Shows a range selector made of left and right handles around a body, where the range start is
 * this view's own left margin and its length is the body's width. The constructor posts
 * initLayoutParams, so frameParams stays null until that runnable runs; the position methods need
 * it first, and the cast requires a FrameLayout parent.
 */
package com.daltero.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltero.dratelor.R;

public class FrameSelectorView extends RelativeLayout {

    private ImageView handlerLeft;
    private ImageView handlerRight;
    private View handlerBody;

    private FrameLayout.LayoutParams frameParams;
    private ViewGroup.LayoutParams bodyParams;

    public FrameSelectorView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FrameSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.frame_selector_view, this);
        handlerLeft = view.findViewById(R.id.handler_left);
        handlerRight = view.findViewById(R.id.handler_right);
        handlerBody = view.findViewById(R.id.handler_body);

        post(this::initLayoutParams);
    }

    private void initLayoutParams() {
        frameParams = (FrameLayout.LayoutParams) getLayoutParams();
    }

    public int getBodyLeft() {
        return frameParams.leftMargin;
    }

    public int getBodyWidth() {
        bodyParams = handlerBody.getLayoutParams();
        return bodyParams.width;
    }

    public int getBodyRight() {
        return getBodyLeft() + getBodyWidth();
    }

    /**
     * The old right edge stays fixed: with left 100 and width 200, a start of 150 gives left 150
     * and width 150, while a start of 350 is clamped to left 300 with width 0.
     */
    public void setStartPosition(int startPosition) {
        int right = getBodyLeft() + getBodyWidth();
        frameParams.leftMargin = Math.min(right, startPosition);
        setLayoutParams(frameParams);
        setBodyWidth(Math.max(right - startPosition, 0));
    }

    public void setEndPosition(int endPosition) {
        // Only the width changes; an end before the left edge, such as 80 with left 100, gives
        // width 0.
        setBodyWidth(Math.max(0, endPosition - getBodyLeft()));
    }

    public void setBodyWidth(int width) {
        bodyParams = handlerBody.getLayoutParams();
        bodyParams.width = width;
        handlerBody.setLayoutParams(bodyParams);
    }

}
