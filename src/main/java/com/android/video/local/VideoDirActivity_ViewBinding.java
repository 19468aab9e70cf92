/*
 * Connects VideoDirActivity's rv field to the view with id R.id.rv when constructed and clears it
 * in unbind; because target is set to null first, a second unbind throws IllegalStateException.
 */
package com.android.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;

public class VideoDirActivity_ViewBinding implements Unbinder {
  private VideoDirActivity target;

  @UiThread
  public VideoDirActivity_ViewBinding(VideoDirActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
