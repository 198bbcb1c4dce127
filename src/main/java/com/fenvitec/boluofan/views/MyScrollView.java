package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.fenvitec.joycommon.listener.SimpleScrollViewListener;

/**
 * ScrollView that reports each vertical scroll change (new and old y) to its listener, and tells
 * it when the top or the bottom is reached.
 */
public class MyScrollView extends ScrollView {

    private SimpleScrollViewListener mScrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(SimpleScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener == null) {
            return;
        }
        mScrollViewListener.onScroll(t, oldt);
        View content = getChildAt(0);
        if (t <= 0) {
            mScrollViewListener.scrollTop();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            mScrollViewListener.scrollBottom();
        }
    }
}
