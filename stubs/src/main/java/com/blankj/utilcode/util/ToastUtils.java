// Stand-in for blankj utilcode's ToastUtils (com.blankj.utilcode.util.ToastUtils): its two called
// toast methods, names kept as the code calls them.
package com.blankj.utilcode.util;

import android.widget.Toast;

import com.nil.crash.utils.CrashApp;

public class ToastUtils {
    public static void 更瀆螺谁礲磱雍鐐摟麃膐(CharSequence text) {
        Toast.makeText(CrashApp.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void 鸩疱颂(CharSequence text) {
        更瀆螺谁礲磱雍鐐摟麃膐(text);
    }
}
