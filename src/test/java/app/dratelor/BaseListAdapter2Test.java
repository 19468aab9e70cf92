/*
 * Checks on Robolectric that BaseListAdapter2.remove drops rows from its data. Once no rows are
 * left, the adapter counts one item, the empty view, and the RecyclerView lays that out as its
 * only child.
 */
package app.dratelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapter2Test {

    @Test
    public void removeDropsTheRowAndTheEmptyViewShowsWhenNoneAreLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseListAdapter2 adapter = new BaseListAdapter2(android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                holder.setText(android.R.id.text1, (String) item);
            }
        };
        View empty = new FrameLayout(activity);
        adapter.setEmptyView(empty);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Runs pending main-thread work so that attaching and the first layout finish before any
        // removal.
        ShadowLooper.idleMainLooper();

        adapter.remove(0);
        assertEquals(Arrays.asList("b"), adapter.getData());
        assertEquals("b", adapter.getItem(0));
        // A position past the end yields null rather than an exception.
        assertEquals(null, adapter.getItem(1));
        adapter.remove(0);
        // The count is one, not zero: the empty view takes the only position.
        assertEquals(1, adapter.getItemCount());
        // Measuring and laying out by hand at 400 by 400 makes the RecyclerView bind its child
        // now, without waiting for a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        assertSame(empty, rv.getChildAt(0));
    }
}
