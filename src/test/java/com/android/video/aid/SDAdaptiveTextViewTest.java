/*
 * Checks that the adaptive text view shrinks a too-long file name to the largest text size that
 * still fits a 250-pixel row on one line, and returns to its normal size for a short name. Native
 * graphics mode gives real font metrics, so the measureText widths compared here are meaningful.
 */
package com.android.video.aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDAdaptiveTextViewTest {

    @Test
    public void aLongTextShrinksToTheLargestSizeThatFitsAndAShortOneKeepsTheSize() {
        SDAdaptiveTextView view = new SDAdaptiveTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        float full = view.getTextSize();
        String name = "a_clip_with_a_name_too_long_for_its_row.mp4";
        view.setAdaptiveText(name);
        // The width is exactly 250; a height spec of 0 means UNSPECIFIED with size 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 250, view.getMeasuredHeight());
        assertTrue(view.getTextSize() < full);
        assertTrue(view.getPaint().measureText(name) <= 250);
        // One pixel more must overflow 250, which proves the chosen size is the largest that fits.
        TextPaint larger = new TextPaint(view.getPaint());
        larger.setTextSize(view.getTextSize() + 1);
        assertTrue(larger.measureText(name) > 250);
        assertEquals(1, view.getLineCount());

        view.setAdaptiveText("a.mp4");
        assertEquals(full, view.getTextSize(), 0);
    }
}
