/*
 * Looks up the fragment's list and two container views in the inflated source view, and routes
 * clicks on the apply button to the fragment's onViewClicked. The constructor must run before
 * unbind(), which clears every field it set and can succeed only once.
 */
package com.daltero.dratelor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  private View viewBtnApplyRight;

  @UiThread
  public MyVideoFragment_ViewBinding(final MyVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.ll_suc_view, "field 'mllSucView'", RelativeLayout.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.rl_fail_view, "field 'mrlFailView'", RelativeLayout.class);
    // The button is kept only for its click listener; holding it in viewBtnApplyRight lets
    // unbind() detach that listener later.
    view = Utils.findRequiredView(source, R.id.btn_apply_right, "method 'onViewClicked'");
    viewBtnApplyRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    // A second unbind() lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mllSucView = null;
    target.mrlFailView = null;

    viewBtnApplyRight.setOnClickListener(null);
    viewBtnApplyRight = null;
  }
}
