/*
 * ImageView that measures as usual, then takes its measured width as its height too.
 */
package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height always equals its width.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored here, so a narrower parent height can crop the view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
