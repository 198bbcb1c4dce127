/*
 * RecyclerView that reports scroll progress, and arrival at the top or bottom, to one
 * OnScrollLocationListener, and reports a tap to one OnRyClickListener. A tap is a down and an up
 * within the system touch slop. Every touch event still goes to RecyclerView, so scrolling and
 * child clicks work as usual. OnDelayedRyClickListener drops taps that come sooner than a set
 * delay after the last accepted one.
 */
package com.fenvitec.boluofan.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class GZRecyclerView extends RecyclerView {
    /**
     * Set on ACTION_DOWN only while a click listener exists, then compared with the ACTION_UP
     * position.
     */
    private float mDownX;
    private float mDownY;
    private OnScrollLocationListener mOnScrollLocationListener = null;
    private OnRyClickListener mOnClickListener = null;

    public GZRecyclerView(Context context) {
        super(context);
        initAttributes(context);
    }

    public GZRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        initListener();
    }

    private void initListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int computeVerticalScrollExtent = computeVerticalScrollExtent();
                int computeVerticalScrollRange = computeVerticalScrollRange();
                int computeVerticalScrollOffset = computeVerticalScrollOffset();
                // Top and bottom are checked only once scrolling stops and the content is taller
                // than the view. For extent 800 and range 2000, offset 0 fires onScrollTop, and
                // offset 1200 fires onScrollBottom because 800 + 1200 >= 2000.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        computeVerticalScrollRange > computeVerticalScrollExtent) {
                    if (computeVerticalScrollOffset <= 0) {
                        if (mOnScrollLocationListener != null) {
                            mOnScrollLocationListener.onScrollTop();
                        }
                    }
                    if (computeVerticalScrollExtent + computeVerticalScrollOffset >= computeVerticalScrollRange) {
                        if (mOnScrollLocationListener != null) {
                            mOnScrollLocationListener.onScrollBottom();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollLocationListener != null) {
                    // Called for each scroll step with the vertical pixel change since the
                    // previous call.
                    mOnScrollLocationListener.onScrolling(dy);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mOnClickListener != null) {
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Only ACTION_DOWN and ACTION_UP are handled. Other actions, cancel included, leave
            // the stored point unchanged.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = Math.abs(e.getX() - mDownX);
                    float upY = Math.abs(e.getY() - mDownY);
                    // With a slop of 24 px, an up 10 px right and 5 px down of the down point
                    // counts as a click; 30 px on either axis does not.
                    if (upX < touchSlop && upY < touchSlop) {
                        mOnClickListener.onClick(this);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public void setOnScrollLocationListener(OnScrollLocationListener onScrollLocationListener) {
        mOnScrollLocationListener = onScrollLocationListener;
    }

    public void setOnRyClickListener(OnRyClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public static interface OnScrollLocationListener {
        void onScrolling(int dy);
        void onScrollTop();
        void onScrollBottom();
    }

    public static interface OnRyClickListener {
        void onClick(View v);
    }

    public static abstract class OnDelayedRyClickListener implements OnRyClickListener {
        private final int DELAY_TIME = 1500;
        private int delayed = DELAY_TIME;
        private long currentTime = 0;
        private Object lock = new Object();

        public OnDelayedRyClickListener() {
        }

        public OnDelayedRyClickListener(int delayTime) {
            delayed = delayTime;
        }

        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            // currentTime starts at 0, so the first click always passes. With the default 1500 ms,
            // clicks at t and t+1000 fire once, and a click at t+1600 fires again. The check is
            // repeated under the lock so two threads that both pass the first check cannot both
            // fire.
            if(nowTime - currentTime > delayed) {
                synchronized (lock) {
                    if(nowTime - currentTime > delayed) {
                        currentTime = nowTime;
                        onDelayClick(v);
                    }
                }
            }
        }

        public abstract void onDelayClick(View v);
    }
}
