/*
 * Generated ButterKnife binding that finds the RecyclerView with id rv in the inflated view,
 * assigns it to the fragment's rv field and clears it again on unbind.
 */
package com.android.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;

public class VideoDirFragment_ViewBinding implements Unbinder {
  private VideoDirFragment target;

  @UiThread
  public VideoDirFragment_ViewBinding(VideoDirFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDirFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
