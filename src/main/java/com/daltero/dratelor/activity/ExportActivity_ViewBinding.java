/*
 * Wires the export screen's two views into the fields of an ExportActivity and clears them again.
 * The constructor looks each view up by id under the given root view, and unbind sets both fields
 * back to null so the activity no longer holds them.
 */
package com.daltero.dratelor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gastudio.gabottleloading.library.GABottleLoadingView;
import com.daltero.dratelor.R;

public class ExportActivity_ViewBinding implements Unbinder {
  private ExportActivity target;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;

    target.gaBottleLoadingView = Utils.findRequiredViewAsType(source, R.id.ga_bottle_loading_view, "field 'gaBottleLoadingView'", GABottleLoadingView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportActivity target = this.target;
    // A second call to unbind finds target already null and throws, so unbind may run at most once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaBottleLoadingView = null;
    target.tvProgress = null;
  }
}
