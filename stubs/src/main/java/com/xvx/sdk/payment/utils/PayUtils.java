// Stand-in for the xvx payment SDK (com.xvx.sdk.payment.utils.PayUtils), a billing service: nothing
// can be bought here and the user is never VIP, unless a test's own call to setVipForTest says so.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class PayUtils {
    private static boolean vip = false;

    /** For tests only: makes the user VIP (or not). */
    public static void setVipForTest(boolean isVip) {
        vip = isVip;
    }

    public static boolean isVip(Context context) {
        return vip;
    }

    /** A plain dialog in place of the purchase screen; it cannot buy. */
    public static void gotoBuyViPUI(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("开通VIP")
                .setMessage("此版本不提供购买。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /** A plain dialog in place of the personal-data screen. */
    public static void gotoPersonalDataUI(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("个人中心")
                .setMessage(vip ? "VIP会员" : "普通用户（非VIP）")
                .setPositiveButton("知道了", null)
                .show();
    }
}
