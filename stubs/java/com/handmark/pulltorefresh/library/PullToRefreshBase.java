/* Small replacement of the Android-PullToRefresh library (only an apklib on Maven Central): only the members this app calls. */
package com.handmark.pulltorefresh.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a scrolling view T with a text indicator above and below it.
 * When T is at its start (or end) and the user drags further, the indicator shows; releasing
 * past its height starts a refresh and calls the OnRefreshListener, and onRefreshComplete()
 * hides it again. Views declared inside it in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has BOTH and MANUAL_REFRESH_ONLY, which this stub lacks. So a view
     * here can be pulled from one end only.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private float mDownX;
    private float mDownY;
    private boolean mPulling;
    private boolean mFromStart;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // The library's indicators are loading layouts with an arrow image and a progress spinner.
        // This stub's are plain centred TextViews that show only text.
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        mRefreshableView = createRefreshableView(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
        // The indicators sit just outside the visible area until the view is scrolled.
        setPadding(0, -mIndicatorHeight, 0, -mIndicatorHeight);
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        smoothScrollTo(0);
    }

    /**
     * The library throws UnsupportedOperationException when the refreshable view is not a
     * ViewGroup. This stub casts without checking, so that case fails here with
     * ClassCastException.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                mFromStart = dy > 0;
                mPulling = mFromStart ? mMode == Mode.PULL_FROM_START && !canScroll(-1)
                        : mMode == Mode.PULL_FROM_END && !canScroll(1);
                mDownY = ev.getY();
                mHeader.setText("下拉刷新");
                mFooter.setText("上拉加载更多");
            }
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int distance = (int) ((ev.getY() - mDownY) / FRICTION);
            distance = mFromStart ? Math.max(0, distance) : Math.min(0, distance);
            scrollTo(0, -distance);
            boolean past = Math.abs(distance) >= mIndicatorHeight;
            if (mFromStart) {
                mHeader.setText(past ? "松开刷新" : "下拉刷新");
            } else {
                mFooter.setText(past ? "松开加载更多" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            if (Math.abs(getScrollY()) >= mIndicatorHeight) {
                mRefreshing = true;
                (mFromStart ? mHeader : mFooter).setText(mFromStart ? "正在刷新..." : "正在加载...");
                smoothScrollTo(mFromStart ? -mIndicatorHeight : mIndicatorHeight);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
            } else {
                smoothScrollTo(0);
            }
        }
        return true;
    }

    private void smoothScrollTo(int y) {
        ObjectAnimator.ofInt(this, "scrollY", y).setDuration(250).start();
    }

    /**
     * Whether the refreshable view can still scroll in that direction (negative: towards its
     * start).
     */
    private boolean canScroll(int direction) {
        if (mRefreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) mRefreshableView;
            int count = list.getChildCount();
            if (count == 0) {
                return false;
            }
            if (direction < 0) {
                return list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop();
            }
            return list.getLastVisiblePosition() < list.getCount() - 1
                    || list.getChildAt(count - 1).getBottom() > list.getHeight() - list.getPaddingBottom();
        }
        return mRefreshableView.canScrollVertically(direction);
    }
}
