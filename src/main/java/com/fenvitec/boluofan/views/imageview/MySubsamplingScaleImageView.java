package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvitec.boluofan.views.BrowserListView;

/**
 * Large-image view of the comic list reader. Like BrowserListView it reports a tap (a press and
 * release within the touch slop) with its position to OnExtraTouchListener, so the reader can
 * react to taps on tall pages too.
 */
public class MySubsamplingScaleImageView extends SubsamplingScaleImageView {

    private BrowserListView.OnExtraTouchListener mOnExtraTouchListener;
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float mDownX;
    private float mDownY;

    public MySubsamplingScaleImageView(Context context) {
        super(context);
    }

    public MySubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExtraTouchListener(BrowserListView.OnExtraTouchListener listener) {
        mOnExtraTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnExtraTouchListener != null && Math.abs(event.getX() - mDownX) < mTouchSlop
                        && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    mOnExtraTouchListener.onTouchClick(event.getX(), event.getY());
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
