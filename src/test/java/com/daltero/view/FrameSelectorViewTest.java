/*
 * Checks how FrameSelectorView moves its body edges. A selector is attached in a laid-out
 * activity, given a body width, and then has its start and end moved; the tests read the resulting
 * left edge, right edge and width.
 */
package com.daltero.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FrameSelectorViewTest {

    private FrameSelectorView attachedSelector(int bodyWidth) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FrameSelectorView selector = new FrameSelectorView(activity);
        parent.addView(selector, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 100));
        activity.setContentView(parent);
        // Idles the looper so the selector is attached and laid out before the body width is set.
        ShadowLooper.idleMainLooper();
        selector.setBodyWidth(bodyWidth);
        return selector;
    }

    @Test
    public void startMovesLeftEdgeAndKeepsRightEdge() {
        FrameSelectorView selector = attachedSelector(300);
        // With a width of 300 starting at 0, moving the start to 120 gives left 120 and width 300
        // − 120 = 180, with the right edge unchanged.
        selector.setStartPosition(120);
        assertEquals(120, selector.getBodyLeft());
        assertEquals(180, selector.getBodyWidth());
        assertEquals(300, selector.getBodyRight());
    }

    @Test
    public void startPastRightEdgeAndEndBeforeStartGiveEmptySpan() {
        FrameSelectorView selector = attachedSelector(300);
        // A start of 350 lies past the right edge at 300, so the left edge stops at 300 and the
        // width becomes 0.
        selector.setStartPosition(350);
        assertEquals(300, selector.getBodyLeft());
        assertEquals(0, selector.getBodyWidth());
        // An end of 200, before the left edge, keeps the width at 0. An end of 420 gives 420 − 300
        // = 120.
        selector.setEndPosition(200);
        assertEquals(0, selector.getBodyWidth());
        selector.setEndPosition(420);
        assertEquals(120, selector.getBodyWidth());
    }
}
