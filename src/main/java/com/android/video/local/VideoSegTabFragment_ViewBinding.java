/*
 * Binds VideoSegTabFragment's views in the ButterKnife style: the constructor finds the two
 * required LinearLayouts by id and writes them into the fragment's package-visible fields, then
 * routes clicks on the apply button to onViewClicked. unbind undoes all of this once and treats a
 * second call as an error.
 */
package com.android.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;

public class VideoSegTabFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a later unbind call detects that the bindings are
     * already cleared.
     */
    private VideoSegTabFragment fragment;

    private View btnApply;

    @UiThread
    public VideoSegTabFragment_ViewBinding(VideoSegTabFragment fragment, View root) {
        this.fragment = fragment;
        // Required fields. Error if none.
        fragment.mllSucView = Utils.findRequiredViewAsType(root, R.id.ll_suc_view, "field 'mllSucView'",
                LinearLayout.class);
        fragment.mrlFailView = Utils.findRequiredViewAsType(root, R.id.rl_fail_view, "field 'mrlFailView'",
                LinearLayout.class);
        // Kept in a field so that unbind can detach the click listener it sets here.
        btnApply = Utils.findRequiredView(root, R.id.btn_apply_right, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens the
        // permission screen only once.
        btnApply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoSegTabFragment target = this.fragment;
        // A second unbind throws instead of silently clearing null fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.mllSucView = null;
        target.mrlFailView = null;

        // The listener is removed before the reference is dropped, so the button no longer holds a
        // callback into the fragment.
        btnApply.setOnClickListener(null);
        btnApply = null;
    }
}
