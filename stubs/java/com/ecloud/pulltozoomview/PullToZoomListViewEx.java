/* Small replacement of the PullZoomView library (the served 1.0.0 lacks the zoom-scroll listener this app calls): only the members this app calls. */
package com.ecloud.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose first header grows while the list, scrolled to its top, is pulled further
 * down, and shrinks back on release. The views declared inside this element in XML make that
 * header: the first is the zoom view (give it match_parent), the others lie over it. Its size
 * comes from setHeaderLayoutParams.
 */
public class PullToZoomListViewEx extends FrameLayout implements AbsListView.OnScrollListener {

    public interface OnZoomScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private final ListView mListView;
    private final FrameLayout mHeaderContainer;
    private OnZoomScrollListener mOnZoomScrollListener;
    private int mHeaderHeight;
    private float mLastY;
    private boolean mZooming;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.setOnScrollListener(this);
        mHeaderContainer = new FrameLayout(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The library takes its zoom, header and content views from layout attributes or from
        // setZoomView and setHeaderView. This stub instead moves every XML child after its own
        // ListView into the header container, in the order they were declared.
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            mHeaderContainer.addView(child);
        }
        if (mHeaderContainer.getChildCount() > 0) {
            mListView.addHeaderView(mHeaderContainer);
        }
    }

    public ListView getPullRootView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setOnZoomScrollListener(OnZoomScrollListener listener) {
        mOnZoomScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnZoomScrollListener != null) {
            mOnZoomScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mLastY;
            mLastY = ev.getY();
            boolean atTop = mHeaderHeight > 0 && mHeaderContainer.getParent() == mListView && mHeaderContainer.getTop() >= 0;
            int height = atTop ? mHeaderContainer.getLayoutParams().height : 0;
            if (atTop && (dy > 0 || height > mHeaderHeight)) {
                if (!mZooming) {
                    // The list stops handling this gesture while the header zooms.
                    mZooming = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                setHeaderHeight(Math.max(mHeaderHeight, height + (int) (dy / 2)));
                return true;
            }
        } else if (mZooming && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mZooming = false;
            ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }
}
