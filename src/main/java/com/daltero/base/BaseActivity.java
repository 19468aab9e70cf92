/*
 * Base for screens that are built from a layout id given to the constructor and that gate an
 * export step behind VIP status, a free export count and rewarded ads. onCreate can tint the
 * status bar, then inflates the layout, binds views and calls the subclass's initLayout.
 * checkExportPermission always calls onPreExport first. When the export may go ahead, it reaches
 * onExportAllowed either directly or after a rewarded ad closes and showVipDialog finds free
 * exports left. Subclasses also get one reusable loading dialog and helpers that open pickers
 * whose results come back with request codes 200 and 300.
 */
package com.daltero.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.android.vy.AbstractRewardVideo;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.dmcbig.mediapicker.PickerActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.daltero.dratelor.R;
import com.daltero.dratelor.activity.AudioPickerActivity;
import com.daltero.vedit.bean.VideoEditParameterBean;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.Map;
import java.util.Objects;

import app.dratelor.AppConfig2;
import app.dratelor.LoadingDialog;
import app.dratelor.LogUtil;

public abstract class BaseActivity extends com.nil.sdk.ui.BaseAppCompatActivity {

    protected RewardVideo rewardVideo;//激励视频对象
    /**
     * Read only in onCreate, so a subclass must set it to true in its constructor or a field
     * initializer for the tint to apply.
     */
    protected boolean statusBarTinted = false;

    private int layoutId;
    /**
     * Created on the first showLoading call, reused afterwards and cleared in onDestroy.
     */
    private LoadingDialog loadingDialog;

    public BaseActivity(int layoutid) {
        this.layoutId = layoutid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, and the bar-background flag must be added for the
        // colour to be drawn.
        if (statusBarTinted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.editTitleBarBG));
        }
        setContentView(layoutId);
        // Binding must follow setContentView so the views exist, and it comes before initLayout so
        // subclasses can use their bound fields there.
        ButterKnife.bind(this);
        initLayout();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException when the theme supplies no support action
            // bar, so screens using this base need a theme that has one.
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
    }


    protected void onExtraInit() {
    }

    protected abstract void initLayout();

    protected void loadRewardVideo() {
        // When the switch is off, rewardVideo stays null and the ad button in
        // checkExportPermission does nothing beyond closing its dialog.
        if (AdSwitchUtils.Sws.Jlsp.flag) {//激励视频总开关
            rewardVideo = new RewardVideo(this, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                }

                @Override
                public void onADClose() {
                    // Closing the ad leads to showVipDialog, which allows the export only if
                    // AppConfig2 still reports free exports left.
                    showVipDialog();
                }

                @Override
                public void onPoppingError() {
                    // Both failure callbacks fall back to SplashUI.startAsCP on this activity and
                    // do not grant the export.
                    LogUtil.log("onPoppingError, user KP as CP");
                    SplashUI.startAsCP(BaseActivity.this, true);
                }

                @Override
                public void onNotReady() {
                    LogUtil.log("onNotReady, user KP as CP");
                    SplashUI.startAsCP(BaseActivity.this, true);
                }
            });
        }
    }

    protected void showLoading(String msg) {
        // One dialog instance is kept, so repeated calls show the same dialog rather than stacking
        // new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // A null or empty msg leaves the reused dialog with whatever message it last had.
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    public void updateLoading(String m) {
        // Does nothing if no dialog was created yet or it is currently hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.setMessage(m);
        }
    }

    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 选择视频
     *
     * @param bean
     */
    protected void pickVideos(VideoEditParameterBean bean) {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("select_mode", 102);
        // Merge mode allows up to 8 clips; otherwise exactly one video can be picked. The picked
        // result returns to onActivityResult with request code 200.
        intent.putExtra("max_select_count", bean.isOpenMergeVideo() ? 8 : 1);
        intent.putExtra("max_select_size", 188743680000L); //视频最大选择限制大小
        startActivityForResult(intent, 200);
    }

    /**
     * 选择背景音乐
     */
    protected void pickBackgroundMusic() {
        AudioPickerActivity.start(this, "请选择背景音乐");
    }


    /**
     * 选择图片
     */
    protected void pickSingleImage() {
        Intent intent = new Intent(this, PickerActivity.class);
        // Unlike pickVideos, this intent has no SINGLE_TOP flag; the result returns with request
        // code 300.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);  //最大选择图片数量
        startActivityForResult(intent, 300);
    }

    /**
     * 显示VIP功能弹窗
     */
    protected void showVipDialog() {
        // A count of zero or below means no free exports remain and only the purchase path is
        // offered. Example: a count of 0 shows the dialog, while a count of 1 calls
        // onExportAllowed at once.
        if (AppConfig2.getFreeExportCount() <= 0) {
            new AlertDialog.Builder(this)
                    .setTitle("VIP功能")
                    .setMessage("非常遗憾，你的免费体验导出次数已经用完啦，觉得软件不错的话就开通VIP解锁特权吧。成为VIP会员，可以无限次数使用软件内所有功能~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            PayUtils.gotoBuyViPUI(getActivity());
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            onExportAllowed();
        }
    }

    /**
     * 显示VIP功能弹窗
     */
    protected void checkExportPermission(VideoEditParameterBean bean) {
        // Runs before any check, so it fires even when the flow later stops without calling
        // onExportAllowed.
        onPreExport();
        if (bean.isVIPFunction()) {//VIP功能
            // The export is allowed outright when payment is switched off in the config or the
            // user is already VIP.
            if (AppConfig2.getConfig(getActivity()).isPaySwitch() && !AppConfig2.isVip(this)) {//VIP功能开关已开，但用户不是VIP
                if (BaseUtils.isRestricted((Context) this)) {
                    // A restricted state ends the flow silently, with no dialog, no purchase
                    // screen and no onExportAllowed.
                    return;
                }
                if (AdSwitchUtils.Sws.Jlsp.flag) {//激励视频开关
                    final AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("VIP功能")
                            .setMessage("导出功能为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次导出~")
                            .setNegativeButton("看广告免费导出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    if (rewardVideo != null) {
                                        // If loadRewardVideo was never called, rewardVideo is null
                                        // and this button only closes the dialog.
                                        rewardVideo.showAd();
                                    }
                                }
                            })
                            .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    PayUtils.gotoBuyViPUI(getActivity());
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    // Without rewarded ads, the purchase screen is the only path.
                    PayUtils.gotoBuyViPUI(getActivity());
                }
            } else {
                onExportAllowed();
            }
        } else {
            onExportAllowed();//正常功能
        }

    }

    /**
     * Called at the start of every checkExportPermission call.
     */
    protected void onPreExport() {
    }

    /**
     * Reached only from checkExportPermission and showVipDialog, when the export may go ahead.
     */
    protected void onExportAllowed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open and drops the reference, so the destroyed
        // activity's dialog is not kept.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
