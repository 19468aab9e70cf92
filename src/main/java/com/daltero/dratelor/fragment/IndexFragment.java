/*
 * Shows the home screen: a grid of video-editing buttons, a row of shortcut items and a banner.
 * onCreateView inflates the layout, binds fields through ButterKnife and calls refreshViews, which
 * shows or hides items based on the app configuration; onDestroyView releases that binding. An
 * editing button first goes through a storage-permission request, and only after the permission is
 * granted does it initialize the video SDK and open the editor named by the button's visible
 * label. The shortcut items are dispatched by view id to a payment screen, tab switching, a web
 * page, feedback or a local-video screen.
 */
package com.daltero.dratelor.fragment;

import android.Manifest;
import android.app.ui.FeedbackUIV2;
import android.app.ui.PermissionTransferUI;
import android.app.ui.WebHtmlActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lansosdk.LansongInit;
import com.nil.sdk.ui.aid.XMBSelectorLinearLayout;
import com.nil.sdk.ui.aid.XMBSelectorRelativeLayout;
import com.daltero.dratelor.MainActivity;
import com.daltero.dratelor.R;
import com.daltero.dratelor.activity.LocalVideoActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.youth.banner.Banner;

import java.util.List;

import app.dratelor.BaseFragment;
import app.dratelor.DialogHelper;
import app.dratelor.VideoEditChooser;
import app.dratelor.AppConfig2;
import app.dratelor.ResourceStrings;
import app.dratelor.StringUtils;

public class IndexFragment extends BaseFragment {


    @BindView(R.id.btn_merge)
    XMBSelectorRelativeLayout btnMerge;
    @BindView(R.id.btn_cutDuration)
    XMBSelectorRelativeLayout btnCutDuration;
    @BindView(R.id.btn_scale)
    XMBSelectorRelativeLayout btnScale;
    @BindView(R.id.btn_compress)
    XMBSelectorRelativeLayout btnCompress;
    @BindView(R.id.btn_cutWatermark)
    XMBSelectorRelativeLayout btnCutWatermark;
    @BindView(R.id.btn_blurWatermark)
    XMBSelectorRelativeLayout btnBlurWatermark;
    @BindView(R.id.btn_reverse)
    XMBSelectorRelativeLayout btnReverse;
    @BindView(R.id.btn_hFlip)
    XMBSelectorRelativeLayout btnHFlip;
    @BindView(R.id.btn_vFlip)
    XMBSelectorRelativeLayout btnVFlip;
    @BindView(R.id.btn_rotate)
    XMBSelectorRelativeLayout btnRotate;
    @BindView(R.id.btn_addWatermark)
    XMBSelectorRelativeLayout btnAddWatermark;
    @BindView(R.id.btn_addBGM)
    XMBSelectorRelativeLayout btnAddBGM;
    @BindView(R.id.btn_extractBGM)
    XMBSelectorRelativeLayout btnExtractBGM;
    @BindView(R.id.btn_speed)
    XMBSelectorRelativeLayout btnSpeed;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_vip_intro)
    XMBSelectorLinearLayout btnVipIntro;
    @BindView(R.id.btn_my_video)
    XMBSelectorLinearLayout btnMyVideo;
    @BindView(R.id.btn_feedback)
    XMBSelectorLinearLayout btnFeedback;
    @BindView(R.id.btn_guider)
    XMBSelectorLinearLayout btnGuider;
    @BindView(R.id.btn_local_video)
    XMBSelectorLinearLayout btnDouYin;
    @BindView(R.id.tv_vip_intro)
    TextView tvVipIntro;
    @BindView(R.id.iv_album_vip_img_1)
    ImageView ivAlbumVipImg1;
    @BindView(R.id.iv_album_vip_img_2)
    ImageView ivAlbumVipImg2;
    @BindView(R.id.iv_album_vip_img_3)
    ImageView ivAlbumVipImg3;
    @BindView(R.id.iv_album_vip_img_4)
    ImageView ivAlbumVipImg4;
    @BindView(R.id.iv_album_vip_img_5)
    ImageView ivAlbumVipImg5;
    @BindView(R.id.iv_album_vip_img_6)
    ImageView ivAlbumVipImg6;

    /**
     * Returned by ButterKnife.bind and kept so that onDestroyView can clear the bindings.
     */
    Unbinder unbinder;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // Binding must come before refreshViews, because refreshViews reads the annotated fields.
        unbinder = ButterKnife.bind(this, view);

        refreshViews();

        return view;
    }


    /**
     * Reads the configuration on every call instead of caching it, so calling again reflects
     * current values. The pay switch picks the intro text and the visibility of all six album
     * images: with it on, text_vip_intro is shown and the images are VISIBLE; with it off,
     * text_person_intro is shown and the images are GONE.
     */
    public void refreshViews() {

        // Any exception here is only logged. Views updated before the failure keep their new
        // state, and the rest keep whatever the layout or an earlier call set.
        try {
            boolean isVip = AppConfig2.getConfig(getActivity()).isPaySwitch();
            tvVipIntro.setText(isVip?ResourceStrings.getString(getActivity(),R.string.text_vip_intro):ResourceStrings.getString(getActivity(),R.string.text_person_intro));

            boolean douyinSwitch = AppConfig2.getConfig(getActivity()).isDouyinSwitch();
            btnDouYin.setVisibility(douyinSwitch?View.VISIBLE : View.GONE);

            ivAlbumVipImg1.setVisibility(isVip?View.VISIBLE: View.GONE);
            ivAlbumVipImg2.setVisibility(isVip?View.VISIBLE: View.GONE);
            ivAlbumVipImg3.setVisibility(isVip?View.VISIBLE: View.GONE);
            ivAlbumVipImg4.setVisibility(isVip?View.VISIBLE: View.GONE);
            ivAlbumVipImg5.setVisibility(isVip?View.VISIBLE: View.GONE);
            ivAlbumVipImg6.setVisibility(isVip?View.VISIBLE: View.GONE);

            // An empty guider URL, as judged by StringUtils.isEmpty, hides the guider item, which
            // onTopItemClicked opens with this same URL. A failure while reading it is logged on
            // its own.
            try {
                String urlGuider = AppConfig2.getConfig(getActivity()).getGuider_url();
                if(StringUtils.isEmpty(urlGuider)){
                    btnGuider.setVisibility(View.GONE);
                }else{
                    btnGuider.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields and detaches the click handlers, so the fragment does not
        // hold onto the destroyed view hierarchy.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles all fourteen editing buttons. view is final so that the permission callback can
     * still use it after the asynchronous grant.
     */
    @OnClick({R.id.btn_merge, R.id.btn_cutDuration,R.id.btn_compress, R.id.btn_scale, R.id.btn_cutWatermark, R.id.btn_blurWatermark, R.id.btn_reverse, R.id.btn_hFlip, R.id.btn_vFlip, R.id.btn_rotate, R.id.btn_addWatermark, R.id.btn_addBGM, R.id.btn_extractBGM, R.id.btn_speed})
    public void onViewClicked(final View view) {
        // Read and write external storage are requested together. The editor opens only from
        // onGranted, so without a grant this method neither initializes the SDK nor opens
        // anything.
        PermissionTransferUI.requestPermission(getActivity(),
                new PermissionTransferUI.PtVO()
                        .setTitle("视频编辑")
                        .setImgLogoID(R.drawable.tab_edit)
                        .setContent("\n\n\n\n" +
                                "缺少存储权限，视频编辑（视频剪辑、视频压缩、视频加音乐、视频去水印、视频倒序、视频拼接等）功能暂不可使用~\n\n\n\n")
                        .setAskMsgTemplate("温馨提醒：视频编辑功能需要存储权限用于读取本地视频列表，然后选择视频并编辑的作品进行本地缓存，因此需要您授权${per_list}哦~")
                        .setCancel("返回")
                        .setOk("启用")
                        ,

                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },

                new DialogHelper.OnPermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The SDK is initialized here on every granted click, just before the
                        // editor opens.
                        LansongInit.initLanSo();

                        openEditorByLabel(view);
                    }
                });

    }

    /**
     * Picks the editor by the text of the button's first direct TextView child rather than by view
     * id, so the label must be a name VideoEditChooser recognizes. For a layout holding an
     * ImageView and then a TextView, the loop skips index 0 and passes the TextView's text. Nested
     * TextViews are not searched, and a view with no TextView child opens nothing.
     */
    public void openEditorByLabel(View view){
        if(view instanceof ViewGroup){
            ViewGroup vg = (ViewGroup)view;
            int count = vg.getChildCount();
            for(int i = 0; i < count; i++){
                View v = vg.getChildAt(i);
                if(v instanceof TextView){
                    String func = ((TextView) v).getText().toString();
                    VideoEditChooser.openEditor(getActivity(), func, null);
                    // Stops at the first TextView, so any second label in the same button is
                    // ignored.
                    return;
                }
            }
        } else if(view instanceof TextView){
            String func = ((TextView) view).getText().toString();
            VideoEditChooser.openEditor(getActivity(), func, null);
        }

    }


    /**
     * Each case is chosen by the clicked view's id. Every branch runs inside one try, so a failure
     * such as a host activity that is not MainActivity is logged instead of crashing.
     */
    @OnClick({R.id.btn_vip_intro, R.id.btn_my_video,R.id.btn_feedback,R.id.btn_guider,R.id.btn_local_video})
    public void onTopItemClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_vip_intro:
                    // With the pay switch on, this opens PayUtils' personal-data screen; with it
                    // off, it switches MainActivity to tab index 3, mirroring how refreshViews
                    // picks the intro text from the same switch.
                    if(AppConfig2.getConfig(getActivity()).isPaySwitch()) {
                        PayUtils.gotoPersonalDataUI(getActivity());
                    }else{
                        ((MainActivity) getActivity()).selectTab(3);
                    }
                    break;
                case R.id.btn_my_video:
                    ((MainActivity) getActivity()).selectTab(2);
                    break;
                case R.id.btn_guider:
                    // Opens the same guider URL that decided the item's visibility in
                    // refreshViews.
                    WebHtmlActivity.start(getActivity(),ResourceStrings.getString(getActivity(),R.string.text_guider),AppConfig2.getConfig(getActivity()).getGuider_url());
                    break;
                case R.id.btn_feedback:
                    FeedbackUIV2.start(getActivity(),"建议反馈");
                    break;
                case R.id.btn_local_video:
                    // This item is shown only while isDouyinSwitch is true, as set in
                    // refreshViews.
                    LocalVideoActivity.startDouyinNoWatermark(getActivity());
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
