/*
 * Wraps an inflated footer layout in a full-width child whose height starts at 0, so the footer is
 * hidden until a height is set. Callers grow or shrink it through setFooterHeight, collapse it
 * with hide, and let it take its natural height with show. It also builds a pair of 250 ms arrow
 * rotations.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.fenvitec.boluofan.R;

public class BrowserLVFooterView extends LinearLayout {
	
	private static final int ROTATE_DURATION = 250;
	
	private View mFooter = null;
	private RotateAnimation mRotateUp = null;
	private RotateAnimation mRotateDown = null;
	
	public BrowserLVFooterView(Context context) {
		this(context, null);
	}
	
	public BrowserLVFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initFooterView(context);
	}
	
	private void initFooterView(Context context) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		
		// With a null root, the inflated layout's own root parameters are dropped, so the params
		// given to addView govern its size.
		mFooter = LayoutInflater.from(context).inflate(R.layout.browser_lv_footer, null);
		addView(mFooter, lp);
		
		// Turns 0 to 180 degrees about the centre, and setFillAfter keeps the end angle once the
		// animation finishes.
		mRotateDown = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(ROTATE_DURATION);
		mRotateDown.setFillAfter(true);
		
		mRotateUp = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(ROTATE_DURATION);
		mRotateUp.setFillAfter(true);
	}
	
	public void setFooterHeight(int height) {
		// Zero or negative heights collapse the footer to 0.
		if (height <= 0)
			height = 0;
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mFooter.getLayoutParams();
		lp.height = height;
		mFooter.setLayoutParams(lp);
	}
	
	public int getFooterHeight() {
		// Returns the laid-out height, so right after a height change it can still show the old
		// value until the next layout pass.
		return mFooter.getHeight();
	}

	public void hide() {
		setFooterHeight(0);
	}
	
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mFooter.getLayoutParams();
		// WRAP_CONTENT lets the footer take the natural height of its inflated content.
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mFooter.setLayoutParams(lp);
	}
}
