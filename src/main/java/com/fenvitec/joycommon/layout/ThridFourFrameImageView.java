/*
 * Image view that keeps a 4:3 frame: onMeasure takes the exact width given by the parent and
 * forces the height to three quarters of it.
 */
package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThridFourFrameImageView extends ImageView {

	public ThridFourFrameImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThridFourFrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThridFourFrameImageView(Context context) {
		super(context);
	}

	@Override

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Only an exact width is accepted, because the height is derived from a known width; other
		// width modes throw.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("layout_width must be match_parent");
		}

		int height = 0;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer math truncates: a width of 1080 gives 810, and 1001 gives 750.
		height = width * 3 / 4;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

}
