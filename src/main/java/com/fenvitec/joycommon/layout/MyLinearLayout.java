package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports changes of its height, e.g. when the soft keyboard opens or closes.
 */
public class MyLinearLayout extends LinearLayout {
    private HeightChangeListener mHeightChangeListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightChangeListener(HeightChangeListener listener) {
        mHeightChangeListener = listener;
    }

    /**
     * The listener gets the new height first, then the old one (as onSizeChanged gives them), the
     * order its one caller relies on. The first layout (old height 0) is not reported.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mHeightChangeListener != null && oldh != 0 && h != oldh) {
            mHeightChangeListener.changeHeight(h, oldh);
        }
    }
}
