/*
 * A RadioButton that hides the standard button drawable and draws its own drawable centered over
 * the whole view. The drawable comes from the first CompoundButton styled attribute or from
 * setCenterButtonDrawable. onDraw shrinks it only when it is too big, keeping its aspect ratio.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fenvitec.boluofan.R;

public class CenterRadioButton extends RadioButton {

    private Drawable mButton = null;


    public CenterRadioButton(Context context) {
    	super(context);
    	// This constructor leaves mButton null, so nothing is centered until
    	// setCenterButtonDrawable is called.
    	setButtonDrawable(android.R.color.transparent);
	}
    

    public CenterRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttrs(context, attrs);
		
	}

    private void initAttrs(Context context, AttributeSet attrs) {    	
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
    	mButton = a.getDrawable(0);
    	setButtonDrawable(android.R.color.transparent);
    	a.recycle();     	
    }



	public void setCenterButtonDrawable(Drawable d) {
    	mButton = d;
    	invalidate();
    }



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (mButton != null) {
			// Copying the view's state lets checked or pressed variants of the drawable show.
			mButton.setState(getDrawableState());
			int imgHeight = mButton.getIntrinsicHeight();
			int imgWidth = mButton.getIntrinsicWidth();
			int btnWidth = getWidth();
			int btnHeight = getHeight();
			float be = 1.0f;
			if(imgWidth <=  btnWidth && imgHeight <= btnHeight) {				
			} else {
				// Example: a 100x50 image in an 80x80 button gives be = min(0.8, 1.6) = 0.8, drawn
				// 80x40 at left 0, top 20.
				be = Math.min((float)btnWidth / imgWidth, (float)btnHeight / imgHeight);
			}

			// Adding 0.5 before the int cast rounds the offset to the nearest pixel.
			int l = (int) ((btnWidth - imgWidth * be)*0.5f + 0.5f);
			int t = (int) ((btnHeight - imgHeight * be)*0.5f + 0.5f);
			mButton.setBounds(l, t, (int)(l + imgWidth * be), (int)(t + imgHeight * be));
			mButton.draw(canvas);
		}
	}
}
