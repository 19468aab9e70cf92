/*
 * Inflates the bar's layout into itself and keeps the title and right-action text views for the
 * setters.
 */
package com.daltero.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltero.dratelor.R;

/**
 * A title bar: back (finishes the screen), the title, and a right action.
 */
public class TitleLayout extends LinearLayout {

    private TextView tvTitle;
    private TextView tvRight;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated views as children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        // The cast needs the view's context to be an Activity; otherwise the click throws.
        findViewById(R.id.iv_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the right action and runs the listener on its click.
     */
    public void setRightClick(View.OnClickListener listener) {
        // Until this runs, the right action keeps the visibility set in the inflated layout.
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(listener);
    }
}
