/*
 * LinearLayout that sizes itself like a 4:3 frame, deriving an exact height from the exact width
 * it is given before the normal linear measuring runs.
 */
package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ThridFourFrameLayoutLayout extends LinearLayout {

	public ThridFourFrameLayoutLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThridFourFrameLayoutLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThridFourFrameLayoutLayout(Context context) {
		super(context);
	}
	@Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Any width mode other than EXACTLY throws, since no width would be known to scale.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("layout_width must be match_parent");
        }

        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is truncated to an integer, so a width of 720 gives 540 and 722 gives 541.
        height = width * 3 / 4;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
