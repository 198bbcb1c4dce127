/*
 * A ListView that stretches a header when dragged down at the top and a footer when dragged up at
 * the last row. On release, a header or footer stretched past its laid-out height fires the
 * previous- or next-chapter listener. A Scroller then animates it back, and computeScroll applies
 * each step as a new height. onTouchEvent, computeScroll and onScroll share the Scroller, the
 * iScrollWhich flag and mTotalNumber, which must be set by an onScroll callback before the
 * last-row checks can match. A release within touch slop of the press is also reported as a tap.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class BrowserListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger movement is scaled by this before being applied, so a 100-pixel drag stretches the
     * header or footer by 70.
     */
    private static final float OFFSET_Y = 0.7f;
    // The Flags Filed
    private static final int SCROLL_HEADER = 0, SCROLL_FOOTER = 1;

    public interface OnExtraTouchListener {
        public void onTouchClick(float x, float y);
    }

    public interface OnExtraScrollListener {
        public void OnScroll();
    }

    private OnExtraTouchListener onExtraTouchListener;

    public OnExtraTouchListener getOnExtraTouchListener() {
        return onExtraTouchListener;
    }

    public void setOnExtraTouchListener(OnExtraTouchListener onExtraTouchListener) {
        this.onExtraTouchListener = onExtraTouchListener;
    }

    private BrowserLVHeaderView mHeaderView = null;
    /**
     * Measured on the header's first global layout; until then it stays 0, so any positive stretch
     * counts as past it on release.
     */
    private int iHeaderHeight = 0;

    private BrowserLVFooterView mFooterView = null;
    private int iFooterHeight = 0;
    /**
     * When true, upward drags at the last row no longer stretch the footer, but release handling
     * still runs.
     */
    private boolean hideFooterView = false;

    // if the view scroll which one ?
    private int iScrollWhich = 0;
    private Scroller mScroller = null;
    private float iLastY = 0.0f;

    private OnSwitchNextChapterListener mNextChapterListener;
    private OnSwitchPreviousChapterListener mPreviousChapterListener;

    /**
     * Item count from the latest onScroll, which includes header and footer views, so it lines up
     * with getLastVisiblePosition().
     */
    private int mTotalNumber = 0;

    public BrowserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public BrowserListView(Context context) {
        this(context, null, 0);
    }

    public BrowserListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());

        super.setOnScrollListener(this);

        initHeaderView(context);
        initFooterView(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The count check keeps repeated setAdapter calls from adding the footer twice; it is
        // added before the adapter is set.
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    private PointF oldPointF = new PointF();
    private float downX = 0;
    private float downY = 0;
    private final int minSlop = ViewConfiguration.get(getContext().getApplicationContext()).getScaledTouchSlop();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            iLastY = ev.getY();
            oldPointF.set(ev.getX(), iLastY);
            downX = ev.getX();
            downY = ev.getY();
            break;

        case MotionEvent.ACTION_UP:
            float x = ev.getX();
            float y = ev.getY();
            float distanceX = Math.abs(x - downX);
            float distanceY = Math.abs(y - downY);
            // A tap means both axes moved less than the system touch slop between press and
            // release.
            if (distanceX < minSlop && distanceY < minSlop && onExtraTouchListener != null) {
                onExtraTouchListener.onTouchClick(x, y);
            }

            // The header check comes first, so the footer is handled only when the header is not open.
            if (getFirstVisiblePosition() == 0 && mHeaderView.getHeaderHeight() > 0) {
                // Example: header laid out at 60 pixels and pulled to 80 fires the
                // previous-chapter listener; pulled to 40 it only springs back.
                if (mHeaderView.getHeaderHeight() > iHeaderHeight && mPreviousChapterListener != null) {
                    mPreviousChapterListener.dealPreviousChapterData();
                }
                resetHeader();
            } else if (getLastVisiblePosition() == mTotalNumber - 1) {
                if (mFooterView.getFooterHeight() > iFooterHeight && mNextChapterListener != null) {
                    mNextChapterListener.dealNextChapterData();
                }

                resetFooter();
            }

            break;
        case MotionEvent.ACTION_MOVE:
            // Measured from the previous event rather than the press; positive means the finger
            // moved down.
            float deltaY = ev.getY() - iLastY;

            iLastY = ev.getY();

            // A partly open header also takes negative deltas, so dragging back up shrinks it
            // instead of only scrolling the list.
            if (getFirstVisiblePosition() == 0 && (deltaY > 0 || mHeaderView.getHeaderHeight() > 0)) {
                updateHeaderState(deltaY * OFFSET_Y);
            } else if (!hideFooterView && getLastVisiblePosition() == mTotalNumber - 1
                    && (deltaY < 0 || mFooterView.getFooterHeight() > 0)) {
                // The sign is flipped so an upward drag grows the footer: deltaY -20 becomes +14.
                updateFooterState(-deltaY * OFFSET_Y);
            }

            break;
        default:
            break;
        }

        // The event always goes on to ListView, so normal scrolling and item clicks keep working
        // during a stretch.
        return super.onTouchEvent(ev);
    }

    private float spacing(MotionEvent event, PointF pointF) {
        float x = event.getX() - pointF.x;
        float y = event.getY() - pointF.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void computeScroll() {
        // call computeScrollOffset(), if it return true means the scroll didn't
        // finish
        if (mScroller.computeScrollOffset()) {
            // choose the scroll to which one view depends on iScrollWhich flag
            if (iScrollWhich == SCROLL_HEADER) {
                // startScroll animated y from the current height to the target, so the current y
                // is used directly as the height.
                mHeaderView.setHeaderHeight(mScroller.getCurrY());
            } else if (iScrollWhich == SCROLL_FOOTER) {
                mFooterView.setFooterHeight(mScroller.getCurrY());
            }

        }

        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onscroll != null) {
            onscroll.OnScroll();
        }
        // Stored after the extra listener has been notified.
        this.mTotalNumber = totalItemCount;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void initHeaderView(Context context) {
        mHeaderView = new BrowserLVHeaderView(context);

        addHeaderView(mHeaderView);

        // The listener removes itself after the first layout, so the natural header height is
        // captured once.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iHeaderHeight = mHeaderView.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void updateHeaderState(float delta) {
        mHeaderView.setHeaderHeight((int) (mHeaderView.getHeaderHeight() + delta));
        // Keeps the list pinned to its first row while the header grows.
        setSelection(0);
    }

    public void resetHeader() {
        int iHeight = mHeaderView.getHeaderHeight();

        if (iHeight != 0) {
            iScrollWhich = SCROLL_HEADER;

            // Animates from the current height down to 0 over 250 ms; invalidate starts the
            // redraws that drive computeScroll.
            mScroller.startScroll(0, iHeight, 0, 0 - iHeight, 250);
            invalidate();
        }
    }

    private void initFooterView(Context context) {
        mFooterView = new BrowserLVFooterView(context);

        // Same one-shot measurement as the header; this view is only added to the list in
        // setAdapter.
        mFooterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                iFooterHeight = mFooterView.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void updateFooterState(float delta) {
        mFooterView.setFooterHeight((int) (mFooterView.getFooterHeight() + delta));
    }

    private void resetFooter() {
        int iHeight = mFooterView.getFooterHeight();

        if (iHeight != 0) {
            // Example with a natural height of 50: pulled to 90 it settles back to 50, while at 30
            // it collapses to 0.
            int target = 0;

            // when pulled past the footer's own height, settle back to that height
            if (iHeight > iFooterHeight) {
                target = iFooterHeight;
            }

            iScrollWhich = SCROLL_FOOTER;

            mScroller.startScroll(0, iHeight, 0, target - iHeight, 250);
            invalidate();
        }
    }

    public void setOnSwitchNextChapterListener(OnSwitchNextChapterListener listener) {
        mNextChapterListener = listener;
    }

    public void setOnSwitchPreviousChapterListener(OnSwitchPreviousChapterListener listener) {
        mPreviousChapterListener = listener;
    }

    public interface OnSwitchPreviousChapterListener {
        public void dealPreviousChapterData();
    }

    public interface OnSwitchNextChapterListener {
        public void dealNextChapterData();
    }

    public void setFooterViewState(boolean currentHiedenStates) {
        this.hideFooterView = currentHiedenStates;

    }

    private OnExtraScrollListener onscroll;

    public void setOnExtraScrollListener(OnExtraScrollListener listener) {
        this.onscroll = listener;
    }

    /**
     * 获取ScrollListener，若无则返回null
     */
    public OnExtraScrollListener getOnExtraScrollListener() {
        // Returns the listener set through setOnExtraScrollListener, or null if none was set.
        return onscroll != null ? onscroll : null;
    }
}
