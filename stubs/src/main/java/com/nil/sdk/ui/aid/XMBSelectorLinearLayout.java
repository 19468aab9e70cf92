// Stand-in for the nil SDK's pressed-state LinearLayout (com.nil.sdk.ui.aid.XMBSelectorLinearLayout):
// a plain LinearLayout.
package com.nil.sdk.ui.aid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XMBSelectorLinearLayout extends LinearLayout {
    public XMBSelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
