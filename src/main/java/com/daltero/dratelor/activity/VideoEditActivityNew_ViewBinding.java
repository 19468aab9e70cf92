/*
 * Fills a VideoEditActivityNew's view fields from its layout and later undoes it. The constructor
 * finds each required view by id, checks its type, and hooks up the clickable ones. It keeps those
 * six views in its own fields, because unbind needs them to remove their listeners after the
 * activity's fields are cleared. The constructor runs first, and unbind may run once.
 */
package com.daltero.dratelor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;
import com.daltero.view.DragView;
import com.daltero.view.FrameSelectorView;
import com.daltero.view.ObservableHorizontalScrollView;
import com.daltero.view.StateButton;
import com.daltero.view.TitleLayout;
import com.lansosdk.videoeditor.LSOConcatCompositionView;

/**
 * Binds the views of a VideoEditActivityNew and routes its six clickable views to onViewClicked.
 */
public class VideoEditActivityNew_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private VideoEditActivityNew target;

  /**
   * These six fields hold the clickable views only for unbind; the activity has a field for just
   * one of them, btnPlay.
   */
  private View viewBtnPlay;

  private View viewBtnPickImg;

  private View viewBtnPickAudio;

  private View viewIvCloseHint;

  private View viewTvSetStart;

  private View viewTvSetEnd;

  @UiThread
  public VideoEditActivityNew_ViewBinding(final VideoEditActivityNew target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, before that view is stored in its own field.
    View view;
    // Typed lookups cast for the activity; a wrong view type in the layout fails here with an
    // exception rather than later.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTvScale'", TextView.class);
    target.mEtScaleWidth = Utils.findRequiredViewAsType(source, R.id.et_scale_width, "field 'mEtScaleWidth'", EditText.class);
    target.mEtScaleHeight = Utils.findRequiredViewAsType(source, R.id.et_scale_height, "field 'mEtScaleHeight'", EditText.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", LSOConcatCompositionView.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mDragView'", DragView.class);
    target.mTvPickImg = Utils.findRequiredViewAsType(source, R.id.tv_pick_img, "field 'mTvPickImg'", TextView.class);
    target.mTvPickAudio = Utils.findRequiredViewAsType(source, R.id.tv_pick_audio, "field 'mTvPickAudio'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableHorizontalScrollView.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerViewTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mFrameSelector = Utils.findRequiredViewAsType(source, R.id.frame_selector, "field 'mFrameSelector'", FrameSelectorView.class);
    // btn_play is both a field and a click target, so it is found untyped first, cast to
    // StateButton, then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", StateButton.class);
    viewBtnPlay = view;
    // DebouncingOnClickListener ignores a tap that follows another before the main thread has run
    // again, and that flag is shared by all such listeners, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked gets the tapped view and must tell the six apart by id.
        target.onViewClicked(v);
      }
    });
    target.mTvTimeCur = Utils.findRequiredViewAsType(source, R.id.tv_time_cur, "field 'mTvTimeCur'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    // A plain View is wanted here, so the untyped lookup is used.
    target.mViewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'mViewCenter'");
    target.mFlRc = Utils.findRequiredViewAsType(source, R.id.fl_rc, "field 'mFlRc'", FrameLayout.class);
    target.mFlFunction = Utils.findRequiredViewAsType(source, R.id.fl_function, "field 'mFlFunction'", FrameLayout.class);
    target.mLlVCut = Utils.findRequiredViewAsType(source, R.id.ll_v_cut, "field 'mLlVCut'", LinearLayout.class);
    target.mRgRotate = Utils.findRequiredViewAsType(source, R.id.rg_rotate, "field 'mRgRotate'", RadioGroup.class);
    target.mLlVRotate = Utils.findRequiredViewAsType(source, R.id.ll_v_rotate, "field 'mLlVRotate'", LinearLayout.class);
    target.mLlVFbl = Utils.findRequiredViewAsType(source, R.id.ll_v_fbl, "field 'mLlVFbl'", LinearLayout.class);
    target.mLlVAddLogo = Utils.findRequiredViewAsType(source, R.id.ll_v_add_logo, "field 'mLlVAddLogo'", LinearLayout.class);
    target.mRgSpeed = Utils.findRequiredViewAsType(source, R.id.rg_speed, "field 'mRgSpeed'", RadioGroup.class);
    target.mLlVChangeSpeed = Utils.findRequiredViewAsType(source, R.id.ll_v_change_speed, "field 'mLlVChangeSpeed'", LinearLayout.class);
    target.mLlVAddAduio = Utils.findRequiredViewAsType(source, R.id.ll_v_add_aduio, "field 'mLlVAddAduio'", LinearLayout.class);
    target.mLlVCompress = Utils.findRequiredViewAsType(source, R.id.ll_v_compress, "field 'mLlVCompress'", LinearLayout.class);
    target.mRgCompress = Utils.findRequiredViewAsType(source, R.id.rg_compress, "field 'mRgCompress'", RadioGroup.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Views with only a click handler are found untyped and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_pick_img, "method 'onViewClicked'");
    viewBtnPickImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_audio, "method 'onViewClicked'");
    viewBtnPickAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_hint, "method 'onViewClicked'");
    viewIvCloseHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_start, "method 'onViewClicked'");
    viewTvSetStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_end, "method 'onViewClicked'");
    viewTvSetEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above rather than touching null
    // fields.
    this.target = null;

    target.mTitleLayout = null;
    target.mTvScale = null;
    target.mEtScaleWidth = null;
    target.mEtScaleHeight = null;
    target.mPreview = null;
    target.mDragView = null;
    target.mTvPickImg = null;
    target.mTvPickAudio = null;
    target.mScrollView = null;
    target.mRecyclerViewPic = null;
    target.mRecyclerViewTime = null;
    target.mFrameSelector = null;
    target.btnPlay = null;
    target.mTvTimeCur = null;
    target.mTvTimeEnd = null;
    target.mViewCenter = null;
    target.mFlRc = null;
    target.mFlFunction = null;
    target.mLlVCut = null;
    target.mRgRotate = null;
    target.mLlVRotate = null;
    target.mLlVFbl = null;
    target.mLlVAddLogo = null;
    target.mRgSpeed = null;
    target.mLlVChangeSpeed = null;
    target.mLlVAddAduio = null;
    target.mLlVCompress = null;
    target.mRgCompress = null;
    target.mTvTip = null;

    // Removing each listener ends its reference to the activity through target, so the views no
    // longer keep the activity reachable.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnPickImg.setOnClickListener(null);
    viewBtnPickImg = null;
    viewBtnPickAudio.setOnClickListener(null);
    viewBtnPickAudio = null;
    viewIvCloseHint.setOnClickListener(null);
    viewIvCloseHint = null;
    viewTvSetStart.setOnClickListener(null);
    viewTvSetStart = null;
    viewTvSetEnd.setOnClickListener(null);
    viewTvSetEnd = null;
  }
}
