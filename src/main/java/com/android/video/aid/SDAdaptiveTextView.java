/*
 * Keeps a single line of text within its width by lowering the text size one pixel at a time from
 * the size set at construction, never below 8 px. Fitting runs when setAdaptiveText is called and
 * on every measure with a bounded width. Plain setText calls leave adaptiveText unchanged, so a
 * fit uses the last adaptive text.
 */
package com.android.video.aid;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose setAdaptiveText shrinks the text size until the text fits its width.
 */
public class SDAdaptiveTextView extends TextView {
    private static final float MIN_SIZE_PX = 8f;
    private final float maxSize;
    private String adaptiveText;

    public SDAdaptiveTextView(Context context) {
        this(context, null);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // The size from the attributes is captured once and bounds every fit, so smaller sizes set
        // by fit never lower this ceiling.
        maxSize = getTextSize();
    }

    public void setAdaptiveText(String text) {
        adaptiveText = text;
        setText(text);
        // Before the first layout getWidth is 0, so fit returns here and onMeasure fits the text
        // later.
        fit(getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width carries no limit, so nothing is fitted.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fit(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Sets the largest size, from the layout's size down, at which the text fits the width. */
    private void fit(int width) {
        int avail = width - getPaddingLeft() - getPaddingRight();
        if (avail <= 0 || adaptiveText == null) {
            return;
        }
        // A copy, so trial sizes leave the view's own paint untouched.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        paint.setTextSize(size);
        // E.g. from 40 px, a text measuring too wide drops to 39, 38 and so on until it fits or 8
        // px is reached.
        while (size > MIN_SIZE_PX && paint.measureText(adaptiveText) > avail) {
            size -= 1f;
            paint.setTextSize(size);
        }
        // Only a changed size is set, since setTextSize triggers a new layout pass.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
