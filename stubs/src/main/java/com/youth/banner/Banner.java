// Stand-in for the youth banner library's carousel (com.youth.banner.Banner): a plain view.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * It shows and cycles no images, unlike the library's Banner.
 */
public class Banner extends FrameLayout {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
