/*
 * Builds the 我的 tab: inflates its layout, binds it with ButterKnife, fills in the version and
 * support QQ text, and keeps the VIP badge and label in step with AppConfig2. onViewClicked sends
 * each item's id to a web page, the feedback screen, the pay screen, the clipboard or a toast.
 * onDestroyView releases the binding made in onCreateView.
 */
package com.daltero.dratelor.fragment;

import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.daltero.dratelor.R;
import com.xvx.sdk.payment.utils.PayUtils;

import app.dratelor.AppConfig2;
import app.dratelor.BaseFragment;
import app.dratelor.InputDialog;
import app.dratelor.ResourceStrings;
import app.dratelor.StringUtils;

/**
 * The "我的" tab: version, VIP state and the about items. There is no account, update or code
 * service behind it, so those items only say so.
 */
public class AboutFragment extends BaseFragment {

    RelativeLayout itemVip;
    RelativeLayout itemGuider;
    RelativeLayout itemFeedBack;
    RelativeLayout itemUpdate;
    RelativeLayout itemWarning;
    RelativeLayout itemCode;
    ImageView ivBg;
    ImageView ivIc;
    ImageView ivVip;
    ImageView ivAbout;
    ImageView ivFeedback;
    ImageView ivUpdate;
    ImageView ivWarning;
    TextView tvVersion;
    TextView tvFeedback;
    TextView tvKfQQ;
    TextView tv_app_filings;
    private TextView tvVipState;
    /**
     * Set in onCreateView and used once, in onDestroyView, to release the views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up by hand after bind; it must be set before refreshVip runs in onResume.
        tvVipState = view.findViewById(R.id.tv_vip_state);
        // The fields used from here on must already be filled by the bind call above.
        tvVersion.setText("版本号：" + getVersionName());
        tvKfQQ.setText("客服QQ：" + getString(R.string.service_qq));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a VIP bought on the pay screen shows on return.
        refreshVip();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show and hide do not call onResume, so a tab switched back into view refreshes here.
        if (!hidden) {
            refreshVip();
        }
    }

    private void refreshVip() {
        boolean vip = AppConfig2.isVip(getActivity());
        ivVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        tvVipState.setText(vip ? "VIP会员" : "未开通VIP");
    }

    private String getVersionName() {
        try {
            // Runs from onCreateView, when getActivity() is attached.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info leaves the version text without a number.
            return "";
        }
    }

    /**
     * Takes any clicked item view; ids not listed here do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_vip:
                PayUtils.gotoBuyViPUI(getActivity());
                break;
            case R.id.item_guider:
                // The guide URL comes from the stored app config, not from a string resource.
                WebHtmlActivity.start(getActivity(), ResourceStrings.getString(getActivity(), R.string.text_guider), AppConfig2.getConfig(getActivity()).getGuider_url());
                break;
            case R.id.item_privacy_policy:
                WebHtmlActivity.start(getActivity(), "隐私政策", getString(R.string.privacy_policy_url));
                break;
            case R.id.item_agreement_title:
                WebHtmlActivity.start(getActivity(), "用户协议", getString(R.string.agreement_url));
                break;
            case R.id.item_personal_info_list_title:
                WebHtmlActivity.start(getActivity(), "个人信息收集清单", getString(R.string.personal_info_list_url));
                break;
            case R.id.item_third_info_list_title:
                WebHtmlActivity.start(getActivity(), "第三方信息共享清单", getString(R.string.third_info_list_url));
                break;
            case R.id.item_feed_back:
                FeedbackUIV2.start(getActivity(), "建议反馈");
                break;
            case R.id.item_kf_qq:
                // Puts the service QQ number on the clipboard so the user can paste it.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(getString(R.string.service_qq));
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("客服QQ已复制");
                break;
            case R.id.item_update:
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("当前已是最新版本");
                break;
            case R.id.item_code:
                // No licence service: every code is refused.
                new InputDialog(getActivity(), "激活码", "请输入激活码", "", "确定", "取消", new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(InputDialog dialog, String text) {
                        // An empty entry asks for a code again; any other text is rejected.
                        ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐(StringUtils.isEmpty(text) ? "请输入激活码" : "激活码无效");
                    }
                }).show();
                break;
            case R.id.item_care:
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("关怀模式暂未开放");
                break;
            case R.id.item_logoff:
                ToastUtils.更瀆螺谁礲磱雍鐐摟麃膐("未登录账号，无需注销");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView, so the fragment does not keep its
        // old views.
        unbinder.unbind();
    }
}
