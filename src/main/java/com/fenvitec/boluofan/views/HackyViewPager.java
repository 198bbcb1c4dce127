package com.fenvitec.boluofan.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages. A zoom gesture inside a page can make the pager's own touch
 * handling throw IllegalArgumentException (pointer index out of range); that event is dropped.
 * Page changes are also reported as leave/transition/enter through OnPageTransitionListener, once
 * the pager has placed the selected page.
 */
public class HackyViewPager extends ViewPager {

    private OnPageTransitionListener mOnPageTransitionListener;
    private int mCurrentPosition;

    public HackyViewPager(Context context) {
        this(context, null);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // posted: setCurrentItem selects before it scrolls, so a listener that changes the
                // adapter here would leave the pager scrolled to where the old pages were
                post(new Runnable() {
                    @Override
                    public void run() {
                        int previous = mCurrentPosition;
                        mCurrentPosition = position;
                        if (mOnPageTransitionListener != null) {
                            mOnPageTransitionListener.onLeavePage(previous);
                            mOnPageTransitionListener.onPageTransition(previous, position);
                            mOnPageTransitionListener.onEnterPage(position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setOnPageTransitionListener(OnPageTransitionListener listener) {
        mOnPageTransitionListener = listener;
    }

    /**
     * Told about each selected page: first the page left, then both positions, then the page
     * entered.
     */
    public interface OnPageTransitionListener {
        void onPageTransition(int prePosition, int currentPosition);

        void onEnterPage(int position);

        void onLeavePage(int position);
    }
}
