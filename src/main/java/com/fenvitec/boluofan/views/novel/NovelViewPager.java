/*
 * Page-turning pager for a novel reader: the current page slides off to the left over a next page
 * that stays still, and an optional shadow view follows the moving edge. Its own touch listener
 * feeds every event to a GestureDetector. That detector sorts single taps by horizontal position
 * for OnClickLocationListener and records the latest drag direction for
 * getEdgeDraggingOrientation. Both constructors end in the two-argument one, which installs the
 * transformer, the shadow callback and a fixed-duration scroller.
 */
package com.fenvitec.boluofan.views.novel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NovelViewPager extends ViewPager implements View.OnTouchListener{
    private GestureDetector mGestureDetector = null;
    private OnClickLocationListener mOnClickLocationListener = null;
    private View mShadowView  = null;
    private DraggingOrientation mEdgeDraggingOrientation = DraggingOrientation.UNKNOWN;

    public NovelViewPager(Context context) {
        this(context, null);
    }

    public NovelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        mGestureDetector = new GestureDetector(getContext(), new MySimpleOnGestureListener());
        // Reverse drawing order puts left pages on top, so the outgoing page covers the incoming
        // one while CoverPageTransformer holds the incoming one still.
        setPageTransformer(true, new CoverPageTransformer());
        setScrollerDuration();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mShadowView != null) {
                    // The shadow tracks the right edge of the page sliding left: on a 1080 px
                    // pager with a 270 px offset it sits at 810, and at offset 0 it sits just past
                    // the right edge.
                    mShadowView.setTranslationX(getWidth() - positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tap and scroll callbacks below return false, so for those events the pager's own
        // touch handling still runs.
        return mGestureDetector.onTouchEvent(event);
    }

    public void setShadowView(View shadowView) {
        mShadowView = shadowView;
    }

    public DraggingOrientation getEdgeDraggingOrientation() {
        return mEdgeDraggingOrientation;
    }

    public void setOnClickLocationListener(OnClickLocationListener onClickLocationListener) {
        mOnClickLocationListener = onClickLocationListener;
    }

    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    private void setViewVisibility(int visibility, View... views) {
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(visibility);
                }
            }
        }
    }

    public static enum DraggingOrientation {
        LEFT,
        RIGHT,
        UNKNOWN
    }

    public static enum ClickLocation {
        LEFT, MIDDLE, RIGHT
    }

    public static interface OnClickLocationListener {
        void onClickLocation(ClickLocation location);
    }

    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private long clickStartTime = System.currentTimeMillis();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mOnClickLocationListener != null) {
                // Whole seconds since the last middle tap or since this listener was created;
                // integer division makes 999 ms give 0 and 1999 ms give 1.
                long clickIntervalTime = (System.currentTimeMillis() - clickStartTime) / 1000;
                int viewWidth = getWidth();
                // Taps split by quarters: on a 1080 px pager, x above 810 is RIGHT, below 270 is
                // LEFT, and anything between is MIDDLE. A MIDDLE tap fires at most once per
                // second, and only a MIDDLE tap that fires restarts the timer.
                if (e.getX() > viewWidth * 3 / 4) {
                    mOnClickLocationListener.onClickLocation(ClickLocation.RIGHT);
                } else if (e.getX() < viewWidth / 4) {
                    mOnClickLocationListener.onClickLocation(ClickLocation.LEFT);
                } else if (clickIntervalTime >= 1) {
                    mOnClickLocationListener.onClickLocation(ClickLocation.MIDDLE);
                    clickStartTime = System.currentTimeMillis();
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so a positive value means the
            // finger moved left; zero counts as RIGHT.
            if (distanceX > 0) {
                mEdgeDraggingOrientation = DraggingOrientation.LEFT;
            } else {
                mEdgeDraggingOrientation = DraggingOrientation.RIGHT;
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FitScroller set to 300 ms;
     * if the field cannot be found or set, the stack trace is printed and the default scroller
     * stays.
     */
    private void setScrollerDuration() {
        try {
            Field originScroller = ViewPager.class.getDeclaredField("mScroller");
            originScroller.setAccessible(true);
            FitScroller fitScroller = new FitScroller(getContext(), new DecelerateInterpolator());
            fitScroller.setDuration(300);
            originScroller.set(this, fitScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both startScroll overloads use mDuration and ignore any duration the pager asks for, so
     * every page settle takes the same time.
     */
    private class FitScroller extends Scroller {
        private int mDuration = 300;

        public FitScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FitScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setDuration(int duration) {
            this.mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    private class CoverPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();

            // Pages more than one width away are left untouched.
            if (position < -1) {
                // [-Infinity,-1)
            } else if (position > 1){
                // (1,+Infinity] // This page is way off-screen to the right.
            } else if (position <= 1 ) { // [-1,1]
                if(position <= 0) {
                    page.setTranslationX(0);
                } else {
                    // Translating by minus width times position cancels the page's scroll offset,
                    // so a page at 0.5 on a 1080 px pager gets -540 and stays pinned at the left
                    // while the page above slides away.
                    float x = pageWidth * -position;
                    page.setTranslationX(x);
                }
            }
        }
    }
}
