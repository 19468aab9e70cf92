package com.android.video.aid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose setAdaptiveText shrinks the text size until the text fits its width.
 */
public class SDAdaptiveTextView extends TextView {
    private static final float MIN_SIZE_PX = 8f;
    private float maxSize;
    private String adaptiveText;

    public SDAdaptiveTextView(Context context) {
        this(context, null);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxSize = getTextSize();
    }

    public void setAdaptiveText(String text) {
        adaptiveText = text;
        setText(text);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && adaptiveText != null) {
            fit(w);
        }
    }

    private void fit(int width) {
        int avail = width - getPaddingLeft() - getPaddingRight();
        float size = maxSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        if (avail <= 0 || adaptiveText == null) {
            return;
        }
        while (size > MIN_SIZE_PX && getPaint().measureText(adaptiveText) > avail) {
            size -= 1f;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
