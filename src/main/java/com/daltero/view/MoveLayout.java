/*
 * Moves or resizes the box by rewriting its own RelativeLayout margins and size. ACTION_DOWN picks
 * between resizing and moving once per gesture, ACTION_MOVE applies the raw finger delta clamped
 * to the parent, and ACTION_UP or CANCEL hides the delete view and may report identity. Its params
 * must be RelativeLayout params with pixel width and height, or the cast or the size arithmetic
 * fails.
 */
package com.daltero.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A box in a DragView that the user drags within its parent and, unless its size is fixed,
 * resizes by its right and bottom edges. With a delete view, dropping the box on it (the
 * parent's top right corner) asks the listener to delete the box.
 */
public class MoveLayout extends RelativeLayout {

    public interface OnDeleteMoveLayoutListener {
        void deleteMoveLayout(int identity);
    }

    /** How near to the right or bottom edge a touch resizes instead of moving. */
    private static final int EDGE = 40;

    /**
     * Passed back unchanged to deleteMoveLayout, so the owner can tell which box was dropped.
     */
    private int identity;
    private boolean fixedSize;
    private boolean addDeleteView;
    private View deleteView;
    private OnDeleteMoveLayoutListener onDeleteMoveLayoutListener;
    private int minWidth;
    private int minHeight;
    private int parentWidth;
    private int parentHeight;
    private int deleteViewWidth;
    private int deleteViewHeight;
    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture; both are true for a touch near the
     * bottom-right corner.
     */
    private boolean resizeRight;
    private boolean resizeBottom;
    private float lastX;
    private float lastY;

    public MoveLayout(Context context) {
        super(context);
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setAddDeleteView(boolean addDeleteView) {
        this.addDeleteView = addDeleteView;
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    public void setOnDeleteMoveLayout(OnDeleteMoveLayoutListener listener) {
        onDeleteMoveLayoutListener = listener;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setDeleteViewSize(int width, int height) {
        deleteViewWidth = width;
        deleteViewHeight = height;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a zero width triggers this, so a size already given through setParentSize
                // is kept.
                if (parentWidth == 0 && getParent() instanceof View) { // not told yet: the parent's own size
                    setParentSize(((View) getParent()).getWidth(), ((View) getParent()).getHeight());
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                // E.g. with width 300, a touch at x 270 exceeds 260 and resizes, while one at x
                // 200 moves; fixedSize always forces a move.
                resizeRight = !fixedSize && event.getX() > getWidth() - EDGE;
                resizeBottom = !fixedSize && event.getY() > getHeight() - EDGE;
                if (addDeleteView && deleteView != null) {
                    deleteView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the box moves under the finger, which
                // would skew coordinates taken relative to the view.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (resizeRight || resizeBottom) {
                    if (resizeRight) {
                        // E.g. parent 1000, left margin 700, width 250, dx 100: the new width 350
                        // is clamped to 300, the space left to the right.
                        params.width = clamp(params.width + dx, minWidth, parentWidth - params.leftMargin);
                    }
                    if (resizeBottom) {
                        params.height = clamp(params.height + dy, minHeight, parentHeight - params.topMargin);
                    }
                } else {
                    // E.g. parent 1000, width 300, left margin 650, dx 100: the new margin 750 is
                    // clamped to 700, which keeps the right edge inside.
                    params.leftMargin = clamp(params.leftMargin + dx, 0, parentWidth - params.width);
                    params.topMargin = clamp(params.topMargin + dy, 0, parentHeight - params.height);
                }
                // setLayoutParams requests a new layout; changing the fields alone would not move
                // the box on screen.
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (addDeleteView && deleteView != null) {
                    deleteView.setVisibility(INVISIBLE);
                    // This check also runs after a resize. E.g. parent 1000, delete view 120 by
                    // 120: a right edge of 950 passes 880 and a top of 50 is under 120, so the box
                    // is deleted.
                    if (params.leftMargin + params.width > parentWidth - deleteViewWidth
                            && params.topMargin < deleteViewHeight && onDeleteMoveLayoutListener != null) {
                        onDeleteMoveLayoutListener.deleteMoveLayout(identity);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * If min exceeds max the result is min, so the minimum size wins over the parent bounds.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
