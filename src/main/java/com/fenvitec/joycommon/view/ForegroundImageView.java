/*
 * Holds one foreground drawable and hooks it into the view's drawable handling.
 * setForegroundResource swaps the drawable and registers the view as its callback, and
 * verifyDrawable accepts it so it can animate. State changes and jumps are forwarded to it, and
 * draw paints it over the image at the full view size.
 */
package com.fenvitec.joycommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws a foreground drawable (e.g. a pressed-state overlay) over its image.
 */
public class ForegroundImageView extends ImageView {
    private Drawable mForegroundDrawable;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundResource(int drawableResId) {
        Drawable drawable = getContext().getResources().getDrawable(drawableResId);
        // The old drawable is detached first, so it no longer invalidates this view or schedules
        // frames on it.
        if (mForegroundDrawable != null) {
            mForegroundDrawable.setCallback(null);
            unscheduleDrawable(mForegroundDrawable);
        }
        mForegroundDrawable = drawable;
        if (drawable != null) {
            // For the drawable's invalidations and scheduled frames to reach this view, the
            // callback must be set here and verifyDrawable must also accept the drawable.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                // A stateful drawable takes the current state at once; otherwise it would show its
                // default state until the next state change.
                drawable.setState(getDrawableState());
            }
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == mForegroundDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundDrawable != null) {
            mForegroundDrawable.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForegroundDrawable != null && mForegroundDrawable.isStateful()) {
            mForegroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mForegroundDrawable != null) {
            // Bounds are set on every draw, so the overlay follows size changes. It covers the
            // whole view, padding included.
            mForegroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            mForegroundDrawable.draw(canvas);
        }
    }
}
