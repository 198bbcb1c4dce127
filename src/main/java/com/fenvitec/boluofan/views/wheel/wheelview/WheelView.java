/*
 * Draws a vertical picker wheel that turns a list of adapter texts and keeps one current item in
 * the middle. A drag moves the wheel through doScroll, which keeps the part of a row not yet
 * passed in mScrollOffset and moves mCurrentItem by whole rows. When the finger is released, a
 * Scroller fling feeds more steps into doScroll from computeScroll. When the scroller stops,
 * justify snaps to the nearest row. setCurrentItem is the single place that changes the index, and
 * it notifies the listeners.
 */
package com.fenvitec.boluofan.views.wheel.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows of the adapter's texts with the current item
 * in the middle between two lines; dragging or flinging turns the wheel, and on release it
 * settles on the nearest item. Changes of the current item go to OnWheelChangedListener.
 */
public class WheelView extends View {

    /**
     * Colour of the row lying within half an item of the centre line; every other row uses
     * ITEM_COLOR.
     */
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int ITEM_COLOR = 0xFFAAAAAA;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * Row height of 40dp in pixels, set in the constructor; drawing, the fling range and the snap
     * threshold are all measured in it.
     */
    private final int mItemHeight;
    /**
     * Drag distance not yet turned into whole items; positive when pulled down.
     */
    private float mScrollOffset;
    /**
     * Touch y at the previous event, so each move scrolls only by the step since then.
     */
    private float mLastY;
    /**
     * Scroller y already applied; computeScroll passes on only the difference, and it restarts at
     * 0 with each fling.
     */
    private int mLastScrollerY;
    /**
     * True from release until justify has run after the scroller stops.
     */
    private boolean mScrolling;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(density);
        mScroller = new Scroller(context);
    }

    /**
     * Drops any pending drag and clamps the current item into the new range (0 when empty) by
     * direct assignment, so listeners hear nothing of that clamp.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScrollOffset = 0;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Does nothing without items. Otherwise it clamps index to 0..count-1 and, only when the index
     * really changes, calls each listener in the order added with the old and new index. Example:
     * with 12 items, 20 becomes 11.
     */
    public void setCurrentItem(int index) {
        if (getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(getItemsCount() - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly visibleItems rows plus vertical padding; resolveSize lets an exact or
        // at-most parent spec override it.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        // One row more than half on each side, so rows shifted in by mScrollOffset are drawn at
        // the edges; with 5 visible rows, i runs from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        // Ascent is negative, so subtracting the mean of descent and ascent centres the glyphs on
        // y instead of putting their baseline there.
        float textShift = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i sits i rows from the centre, moved by the pending drag.
            float y = centerY + i * mItemHeight + mScrollOffset;
            mTextPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2f ? SELECTED_COLOR : ITEM_COLOR);
            canvas.drawText(text, centerX, y - textShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling; clearing mScrolling keeps that stopped fling from
                // snapping while the finger is down.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mScrolling = false;
                // Keeps the parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; a downward flick is positive, like a downward drag.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollerY = 0;
                mScrolling = true;
                int range = getItemsCount() * mItemHeight;
                // Flings from 0 within one full list height either way; computeScroll then feeds
                // the scroller's steps to doScroll as if they were drag moves.
                mScroller.fling(0, 0, 0, velocity, 0, 0, -range, range);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Once the scroller is done after a release, justify settles the wheel a single time,
        // because it clears mScrolling.
        if (!mScroller.computeScrollOffset()) {
            if (mScrolling) {
                justify();
            }
            return;
        }
        int y = mScroller.getCurrY();
        doScroll(y - mLastScrollerY);
        mLastScrollerY = y;
        invalidate();
    }

    /**
     * Turns the wheel by delta pixels, moving the current item by the whole items passed and
     * stopping at both ends.
     */
    private void doScroll(float delta) {
        mScrollOffset += delta;
        // Whole rows passed, truncated toward zero. Example with 120-pixel rows: an offset of 130
        // gives count 1, so current item 5 becomes 4 and the offset keeps 10.
        int count = (int) (mScrollOffset / mItemHeight);
        int target = mCurrentItem - count;
        // At the first item, pulling down is capped at half a row; for example, current 0 with
        // offset 130 keeps item 0 and offset 60. The last item caps pushing up the same way.
        if (target < 0) {
            target = 0;
            mScrollOffset = Math.min(mScrollOffset, mItemHeight / 2f);
        } else if (target > getItemsCount() - 1) {
            target = getItemsCount() - 1;
            mScrollOffset = Math.max(mScrollOffset, -mItemHeight / 2f);
        } else {
            mScrollOffset -= count * mItemHeight;
        }
        setCurrentItem(target);
        invalidate();
    }

    /**
     * Settles on the nearest item once the wheel has stopped.
     */
    private void justify() {
        // Past half a row the neighbour is nearer. With 120-pixel rows, an offset of 70 scrolls 50
        // more, which makes count 1 and moves to the previous item. Otherwise the leftover offset
        // is simply dropped.
        if (Math.abs(mScrollOffset) > mItemHeight / 2f) {
            doScroll(mScrollOffset > 0 ? mItemHeight - mScrollOffset : -mItemHeight - mScrollOffset);
        }
        mScrollOffset = 0;
        mScrolling = false;
        invalidate();
    }
}
