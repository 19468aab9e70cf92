// Stand-in for the nil SDK's pressed-state RelativeLayout (com.nil.sdk.ui.aid.XMBSelectorRelativeLayout):
// a plain RelativeLayout.
package com.nil.sdk.ui.aid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class XMBSelectorRelativeLayout extends RelativeLayout {
    public XMBSelectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
