/*
 * A FrameLayout with only pass-through constructors; it changes no layout or touch handling and
 * differs from FrameLayout only by its class.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReadingTouchFrameLayout extends FrameLayout {
    public ReadingTouchFrameLayout(Context context) {
        super(context);
    }

    public ReadingTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadingTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
