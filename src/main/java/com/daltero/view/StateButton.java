/*
 * Adds nothing to Button beyond the two-argument constructor that inflation from XML layouts
 * calls.
 */
package com.daltero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The play/pause button of the editor; its label is its state.
 */
public class StateButton extends Button {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
