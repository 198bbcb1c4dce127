package com.fenvitec.joycommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.fenvitec.joycommon.listener.ObserverLinstener;

/**
 * ScrollView that reports its scrolling to an ObserverLinstener: every scroll change (onScroll
 * gets the new and the old scrollY), reaching the top or the bottom, and the start and end of a
 * scroll (the end is reported once no change came for END_DELAY ms).
 */
public class ObservableScrollView extends ScrollView {
    private static final int END_DELAY = 100;
    private ObserverLinstener mScrollViewListener;
    private boolean mScrolling;

    private final Runnable mEndScrollCheck = new Runnable() {
        @Override
        public void run() {
            mScrolling = false;
            if (mScrollViewListener != null) {
                mScrollViewListener.onEndScroll();
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ObserverLinstener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener == null) {
            return;
        }
        if (!mScrolling) {
            mScrolling = true;
            mScrollViewListener.onStartScroll();
        }
        removeCallbacks(mEndScrollCheck);
        postDelayed(mEndScrollCheck, END_DELAY);
        mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        mScrollViewListener.onScroll(t, oldt);
        if (t <= 0) {
            mScrollViewListener.scrollTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mScrollViewListener.scrollBottom();
        }
    }
}
