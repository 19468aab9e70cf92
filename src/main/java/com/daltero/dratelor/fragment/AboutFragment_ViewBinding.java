/*
 * Binds the views of an AboutFragment layout to the fragment's fields and routes clicks on twelve
 * rows to the fragment's single onViewClicked method. The constructor looks up each view in the
 * given source hierarchy, casts those that have a typed field, and keeps every clickable row in a
 * field here so that unbind can later detach its listener. unbind reverses all of this: it nulls
 * the fragment's fields, clears each stored listener and drops the stored views, and it may run
 * only once per binding.
 */
package com.daltero.dratelor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltero.dratelor.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AboutFragment target;

  /**
   * These holders exist only so that unbind can remove click listeners. Rows that also have a
   * typed field on the fragment are assigned there too, while click-only rows such as this one
   * live only here.
   */
  private View viewItemCare;

  private View viewItemVip;

  private View viewItemFeedBack;

  private View viewItemUpdate;

  private View viewItemGuider;

  private View viewItemCode;

  private View viewItemKfQQ;

  private View viewItemPersonalInfoListTitle;

  private View viewItemThirdInfoListTitle;

  private View viewItemAgreementTitle;

  private View viewItemPrivacyPolicy;

  private View viewItemLogoff;

  /**
   * Must run on the main thread because it touches views and sets listeners. findRequiredView
   * throws if an id is absent from source, and the quoted description names the field or method in
   * the message. castView throws if the view is not a RelativeLayout, so a layout missing any of
   * these ids fails at bind time rather than at the first click.
   */
  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    viewItemVip = view;
    // Each row gets its own debouncing listener, which drops clicks repeated in quick succession.
    // It passes the clicked view on so that onViewClicked can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guider, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    viewItemGuider = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    viewItemFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    viewItemUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The privacy-policy row is stored on the fragment under itemWarning, while its listener
    // holder here is viewItemPrivacyPolicy; unbind clears both names.
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "field 'itemWarning' and method 'onViewClicked'");
    target.itemWarning = Utils.castView(view, R.id.item_privacy_policy, "field 'itemWarning'", RelativeLayout.class);
    viewItemPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are display-only: they are typed and assigned but get no listener, so no holder
    // field is kept for them.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    viewItemCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);
    // This row is bound for clicks only, since the fragment has no field for it; the view is kept
    // solely in viewItemKfQQ.
    view = Utils.findRequiredView(source, R.id.item_kf_qq, "method 'onViewClicked'");
    viewItemKfQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_personal_info_list_title, "method 'onViewClicked'");
    viewItemPersonalInfoListTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_third_info_list_title, "method 'onViewClicked'");
    viewItemThirdInfoListTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_care, "method 'onViewClicked'");
    viewItemCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement_title, "method 'onViewClicked'");
    viewItemAgreementTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logoff, "method 'onViewClicked'");
    viewItemLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so that these bindings are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding itself stops holding the fragment.
    this.target = null;

    // Nulls every fragment field assigned in the constructor, so the fragment keeps no references
    // into a view hierarchy that is being torn down.
    target.itemVip = null;
    target.itemGuider = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.itemWarning = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.ivWarning = null;
    target.itemCode = null;
    target.tvKfQQ = null;
    target.tv_app_filings = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer reference it; the holder is then nulled.
    viewItemVip.setOnClickListener(null);
    viewItemVip = null;
    viewItemGuider.setOnClickListener(null);
    viewItemGuider = null;
    viewItemFeedBack.setOnClickListener(null);
    viewItemFeedBack = null;
    viewItemUpdate.setOnClickListener(null);
    viewItemUpdate = null;
    viewItemPrivacyPolicy.setOnClickListener(null);
    viewItemPrivacyPolicy = null;
    viewItemCode.setOnClickListener(null);
    viewItemCode = null;
    viewItemKfQQ.setOnClickListener(null);
    viewItemKfQQ = null;
    viewItemPersonalInfoListTitle.setOnClickListener(null);
    viewItemPersonalInfoListTitle = null;
    viewItemThirdInfoListTitle.setOnClickListener(null);
    viewItemThirdInfoListTitle = null;
    viewItemCare.setOnClickListener(null);
    viewItemCare = null;
    viewItemAgreementTitle.setOnClickListener(null);
    viewItemAgreementTitle = null;
    viewItemLogoff.setOnClickListener(null);
    viewItemLogoff = null;
  }
}
