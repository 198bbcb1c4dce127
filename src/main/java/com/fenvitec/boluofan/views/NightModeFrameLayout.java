/*
 * FrameLayout subclass with just the three standard constructors, each forwarding to FrameLayout.
 * It adds no behavior and lays out its children exactly as FrameLayout does.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NightModeFrameLayout extends FrameLayout {
    public NightModeFrameLayout(Context context) {
        super(context);
    }

    public NightModeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
