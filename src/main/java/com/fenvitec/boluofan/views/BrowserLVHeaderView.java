/*
 * Wraps an inflated header layout in a full-width child that starts at height 0, with gravity set
 * to the bottom so its content stays pinned to the lower edge as the height grows. Callers drive
 * it through setHeaderHeight and read it back with getHeaderHeight. It also builds 250 ms arrow
 * rotations between 0 and -180 degrees.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.fenvitec.boluofan.R;

public class BrowserLVHeaderView extends LinearLayout {
	
	private static final int ROTATE_DURATION = 250;
	
	private View mHeader = null;
	private RotateAnimation mRotateUp = null;
	private RotateAnimation mRotateDown = null;
	
	public BrowserLVHeaderView(Context context) {
        this(context, null);
	}
	
	public BrowserLVHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initHeaderView(context);
	}
	
	private void initHeaderView(Context context) {
        LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		
		mHeader = LayoutInflater.from(context).inflate(R.layout.browser_lv_header, null);
		addView(mHeader, lp);
		// Bottom gravity keeps the header content against the lower edge while only part of it is
		// shown.
		setGravity(Gravity.BOTTOM);
        // Turns 0 to -180 degrees about the centre, keeping the end angle; mRotateDown turns it
        // back.
        mRotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(ROTATE_DURATION);
		mRotateUp.setFillAfter(true);
		
		mRotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(ROTATE_DURATION);
		mRotateDown.setFillAfter(true);
	}
	
	public void setHeaderHeight(int height) {
		// Zero or negative heights collapse the header to 0.
		if (height <= 0)
			height = 0;
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}
	
	public int getHeaderHeight() {
		// Returns the laid-out height, so a change made just before may not appear until the next
		// layout pass.
		return mHeader.getHeight();
	}
}
