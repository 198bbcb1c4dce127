/* Small replacement of the SlidingMenu library (not served on Maven Central): only the members this app calls, plus setContent/setMenu for the app's sliding base activity. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A content view above a menu view. toggle() slides the content aside (to the left when the
 * menu is on the RIGHT) until only the behind offset of it shows, uncovering the menu, which
 * fades in by the fade degree; a tap on the content that still shows slides it back. Unless
 * the touch mode above is TOUCHMODE_NONE, a drag from the menu's side (its edge only, for
 * TOUCHMODE_MARGIN) opens the menu too.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout mAbove;
    private final FrameLayout mBehind;
    private final int mTouchSlop;
    private final int mMargin;
    private int mMode = LEFT;
    private int mBehindOffset;
    private float mFadeDegree;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private boolean mShowing;
    private float mOpen;
    private float mDownX;
    private boolean mCloseTap;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMargin = (int) (24 * getResources().getDisplayMetrics().density);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind);
        addView(mAbove);
        setOpen(0);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * LEFT or RIGHT: the side the menu is on.
     */
    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    /**
     * How much of the content stays in view while the menu is open.
     */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        setOpen(mOpen);
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public void toggle() {
        mShowing = !mShowing;
        ValueAnimator animator = ValueAnimator.ofFloat(mOpen, mShowing ? 1 : 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOpen((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOpen(float open) {
        mOpen = open;
        int menuWidth = mBehind.getWidth();
        mAbove.setTranslationX((mMode == RIGHT ? -menuWidth : menuWidth) * open);
        mBehind.setAlpha(1 - mFadeDegree * (1 - open));
        mBehind.setVisibility(open > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int menuWidth = mBehind.getMeasuredWidth();
        int left = mMode == RIGHT ? width - menuWidth : 0;
        mAbove.layout(0, 0, width, b - t);
        mBehind.layout(left, 0, left + menuWidth, b - t);
        setOpen(mOpen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            float x = mDownX - mAbove.getTranslationX();
            mCloseTap = mShowing && x >= 0 && x < getWidth();
            return mCloseTap;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mShowing && mTouchModeAbove != TOUCHMODE_NONE) {
            float dx = ev.getX() - mDownX;
            boolean fromEdge = mMode == RIGHT ? mDownX > getWidth() - mMargin : mDownX < mMargin;
            boolean opening = mMode == RIGHT ? dx < -mTouchSlop : dx > mTouchSlop;
            if (opening && (fromEdge || mTouchModeAbove == TOUCHMODE_FULLSCREEN)) {
                toggle();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCloseTap && event.getActionMasked() == MotionEvent.ACTION_UP) {
            mCloseTap = false;
            toggle();
        }
        return true;
    }
}
