/*
 * Button whose width follows its height at a fixed 318 by 122 ratio whenever the parent fixes the
 * height exactly. Otherwise it measures like a plain Button.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ScaleButton extends Button {
    /**
     * 按钮图片的宽高比
     */
    private float mBgWidth = 318F;
    private float mBgHeight = 122F;
    private final float mScale = mBgWidth / mBgHeight;

    public ScaleButton(Context context) {
        this(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The width spec is ignored here. A 122 px height gives 318 px, and a 100 px height
            // gives 260 after truncating 260.66.
            int width = (int) (height * mScale);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
