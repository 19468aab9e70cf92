/*
 * Wires the views of an IndexFragment layout to that fragment's fields and click handlers with
 * Butter Knife, then undoes the wiring. The constructor looks up each view under the given root by
 * resource id and stores it in the fragment. For nineteen clickable views it also attaches a
 * debouncing listener that forwards to one of two fragment methods: onTopItemClicked for five top
 * items and onViewClicked for fourteen editing buttons. It keeps each clickable view in a private
 * field so that unbind can later detach those listeners and clear every fragment field it set.
 */
package com.daltero.dratelor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nil.sdk.ui.aid.XMBSelectorLinearLayout;
import com.nil.sdk.ui.aid.XMBSelectorRelativeLayout;
import com.daltero.dratelor.R;
import com.youth.banner.Banner;

/**
 * Holds the bound fragment and the clickable views; a non-null target means the bindings are live.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null state to reject a second
   * call.
   */
  private IndexFragment target;

  /**
   * Each of these fields keeps the exact view that got a click listener, so unbind can remove that
   * listener after it has already nulled the fragment's own field for the same view.
   */
  private View viewMyVideo;

  private View viewVipIntro;

  private View viewGuider;

  private View viewFeedback;

  private View viewBlurWatermark;

  private View viewCutWatermark;

  private View viewCutDuration;

  private View viewAddBGM;

  private View viewCompress;

  private View viewExtractBGM;

  private View viewMerge;

  private View viewScale;

  private View viewAddWatermark;

  private View viewSpeed;

  private View viewHFlip;

  private View viewVFlip;

  private View viewRotate;

  private View viewReverse;

  private View viewLocalVideo;

  /**
   * Must run on the UI thread because it attaches listeners to views; source is the root whose
   * subtree must contain every id below. A missing id, or a view of the wrong class, throws and
   * ends the binding, and fields assigned before that point stay set.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts in one step; the quoted text is used only
    // in the error message when the view is absent or of another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Clickable views are found first as a plain View and then cast, so the same object can be
    // stored in the fragment and kept here for unbind; the description names both the field and
    // the handler, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.btn_my_video, "field 'btnMyVideo' and method 'onTopItemClicked'");
    // castView throws if the layout declares this id as something other than
    // XMBSelectorLinearLayout.
    target.btnMyVideo = Utils.castView(view, R.id.btn_my_video, "field 'btnMyVideo'", XMBSelectorLinearLayout.class);
    viewMyVideo = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs on
    // the main thread, so a double tap calls the handler once; the flag is shared by all such
    // listeners, so a near-simultaneous tap on another button is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, not the field, so it would
        // keep calling the fragment after unbind nulls this.target; that is why unbind also
        // removes each listener.
        target.onTopItemClicked(v);
      }
    });
    // The same find, cast, keep and listen steps repeat for each top item; all of them share
    // onTopItemClicked, and only the view argument tells which one was pressed.
    view = Utils.findRequiredView(source, R.id.btn_vip_intro, "field 'btnVipIntro' and method 'onTopItemClicked'");
    target.btnVipIntro = Utils.castView(view, R.id.btn_vip_intro, "field 'btnVipIntro'", XMBSelectorLinearLayout.class);
    viewVipIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guider, "field 'btnGuider' and method 'onTopItemClicked'");
    target.btnGuider = Utils.castView(view, R.id.btn_guider, "field 'btnGuider'", XMBSelectorLinearLayout.class);
    viewGuider = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onTopItemClicked'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", XMBSelectorLinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopItemClicked(v);
      }
    });
    // From here the editing buttons are XMBSelectorRelativeLayout instead of
    // XMBSelectorLinearLayout, and all of them route to onViewClicked, which again receives only
    // the clicked view to distinguish them.
    view = Utils.findRequiredView(source, R.id.btn_blurWatermark, "field 'btnBlurWatermark' and method 'onViewClicked'");
    target.btnBlurWatermark = Utils.castView(view, R.id.btn_blurWatermark, "field 'btnBlurWatermark'", XMBSelectorRelativeLayout.class);
    viewBlurWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cutWatermark, "field 'btnCutWatermark' and method 'onViewClicked'");
    target.btnCutWatermark = Utils.castView(view, R.id.btn_cutWatermark, "field 'btnCutWatermark'", XMBSelectorRelativeLayout.class);
    viewCutWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cutDuration, "field 'btnCutDuration' and method 'onViewClicked'");
    target.btnCutDuration = Utils.castView(view, R.id.btn_cutDuration, "field 'btnCutDuration'", XMBSelectorRelativeLayout.class);
    viewCutDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addBGM, "field 'btnAddBGM' and method 'onViewClicked'");
    target.btnAddBGM = Utils.castView(view, R.id.btn_addBGM, "field 'btnAddBGM'", XMBSelectorRelativeLayout.class);
    viewAddBGM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compress, "field 'btnCompress' and method 'onViewClicked'");
    target.btnCompress = Utils.castView(view, R.id.btn_compress, "field 'btnCompress'", XMBSelectorRelativeLayout.class);
    viewCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extractBGM, "field 'btnExtractBGM' and method 'onViewClicked'");
    target.btnExtractBGM = Utils.castView(view, R.id.btn_extractBGM, "field 'btnExtractBGM'", XMBSelectorRelativeLayout.class);
    viewExtractBGM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_merge, "field 'btnMerge' and method 'onViewClicked'");
    target.btnMerge = Utils.castView(view, R.id.btn_merge, "field 'btnMerge'", XMBSelectorRelativeLayout.class);
    viewMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scale, "field 'btnScale' and method 'onViewClicked'");
    target.btnScale = Utils.castView(view, R.id.btn_scale, "field 'btnScale'", XMBSelectorRelativeLayout.class);
    viewScale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addWatermark, "field 'btnAddWatermark' and method 'onViewClicked'");
    target.btnAddWatermark = Utils.castView(view, R.id.btn_addWatermark, "field 'btnAddWatermark'", XMBSelectorRelativeLayout.class);
    viewAddWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onViewClicked'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", XMBSelectorRelativeLayout.class);
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hFlip, "field 'btnHFlip' and method 'onViewClicked'");
    target.btnHFlip = Utils.castView(view, R.id.btn_hFlip, "field 'btnHFlip'", XMBSelectorRelativeLayout.class);
    viewHFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vFlip, "field 'btnVFlip' and method 'onViewClicked'");
    target.btnVFlip = Utils.castView(view, R.id.btn_vFlip, "field 'btnVFlip'", XMBSelectorRelativeLayout.class);
    viewVFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate, "field 'btnRotate' and method 'onViewClicked'");
    target.btnRotate = Utils.castView(view, R.id.btn_rotate, "field 'btnRotate'", XMBSelectorRelativeLayout.class);
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reverse, "field 'btnReverse' and method 'onViewClicked'");
    target.btnReverse = Utils.castView(view, R.id.btn_reverse, "field 'btnReverse'", XMBSelectorRelativeLayout.class);
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six images and the text view get no listener, so no private copy is kept here, and
    // unbind only nulls their fragment fields.
    target.ivAlbumVipImg1 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_1, "field 'ivAlbumVipImg1'", ImageView.class);
    target.ivAlbumVipImg2 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_2, "field 'ivAlbumVipImg2'", ImageView.class);
    target.ivAlbumVipImg3 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_3, "field 'ivAlbumVipImg3'", ImageView.class);
    target.ivAlbumVipImg4 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_4, "field 'ivAlbumVipImg4'", ImageView.class);
    target.ivAlbumVipImg5 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_5, "field 'ivAlbumVipImg5'", ImageView.class);
    target.ivAlbumVipImg6 = Utils.findRequiredViewAsType(source, R.id.iv_album_vip_img_6, "field 'ivAlbumVipImg6'", ImageView.class);
    target.tvVipIntro = Utils.findRequiredViewAsType(source, R.id.tv_vip_intro, "field 'tvVipIntro'", TextView.class);
    // The view with id btn_local_video goes into the field btnDouYin and into the private field
    // viewLocalVideo; the description uses the field name, so an error for this id mentions
    // btnDouYin.
    view = Utils.findRequiredView(source, R.id.btn_local_video, "field 'btnDouYin' and method 'onTopItemClicked'");
    target.btnDouYin = Utils.castView(view, R.id.btn_local_video, "field 'btnDouYin'", XMBSelectorLinearLayout.class);
    viewLocalVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopItemClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call throws instead of silently succeeding, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binder counts as unbound from this point on even if a
    // later step throws.
    this.target = null;

    // These nulls cover all twenty-seven fields the constructor set, so the fragment keeps no view
    // after unbinding; fragment code that reads them afterwards will see null.
    target.banner = null;
    target.btnMyVideo = null;
    target.btnVipIntro = null;
    target.btnGuider = null;
    target.btnFeedback = null;
    target.btnBlurWatermark = null;
    target.btnCutWatermark = null;
    target.btnCutDuration = null;
    target.btnAddBGM = null;
    target.btnCompress = null;
    target.btnExtractBGM = null;
    target.btnMerge = null;
    target.btnScale = null;
    target.btnAddWatermark = null;
    target.btnSpeed = null;
    target.btnHFlip = null;
    target.btnVFlip = null;
    target.btnRotate = null;
    target.btnReverse = null;
    target.ivAlbumVipImg1 = null;
    target.ivAlbumVipImg2 = null;
    target.ivAlbumVipImg3 = null;
    target.ivAlbumVipImg4 = null;
    target.ivAlbumVipImg5 = null;
    target.ivAlbumVipImg6 = null;
    target.tvVipIntro = null;
    target.btnDouYin = null;

    // Each listener holds the fragment, so leaving one on a view would keep the fragment reachable
    // for as long as the view lives; clearing the listener and then dropping the view reference
    // breaks both links.
    viewMyVideo.setOnClickListener(null);
    viewMyVideo = null;
    viewVipIntro.setOnClickListener(null);
    viewVipIntro = null;
    viewGuider.setOnClickListener(null);
    viewGuider = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewBlurWatermark.setOnClickListener(null);
    viewBlurWatermark = null;
    viewCutWatermark.setOnClickListener(null);
    viewCutWatermark = null;
    viewCutDuration.setOnClickListener(null);
    viewCutDuration = null;
    viewAddBGM.setOnClickListener(null);
    viewAddBGM = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
    viewExtractBGM.setOnClickListener(null);
    viewExtractBGM = null;
    viewMerge.setOnClickListener(null);
    viewMerge = null;
    viewScale.setOnClickListener(null);
    viewScale = null;
    viewAddWatermark.setOnClickListener(null);
    viewAddWatermark = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
    viewHFlip.setOnClickListener(null);
    viewHFlip = null;
    viewVFlip.setOnClickListener(null);
    viewVFlip = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    // Handled last to mirror the constructor; each of the nineteen kept views is non-null here
    // because the constructor returns only after setting all of them.
    viewLocalVideo.setOnClickListener(null);
    viewLocalVideo = null;
  }
}
