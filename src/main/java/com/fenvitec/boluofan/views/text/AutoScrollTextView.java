package com.fenvitec.boluofan.views.text;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls left once like a marquee when startScroll() is called: the text
 * moves out to the left while a copy follows it in from the right, a gap behind. When the copy
 * reaches the start the run is complete and OnCompleteListener is told; stopScroll() puts the
 * text back at rest.
 */
public class AutoScrollTextView extends TextView {

    private static final int FRAME_DELAY = 16;

    private float mOffset;
    private boolean mScrolling;
    private OnCompleteListener mOnCompleteListener;
    private final float mStep = getResources().getDisplayMetrics().density;
    private final float mGap = 40 * getResources().getDisplayMetrics().density;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            float distance = getPaint().measureText(getText().toString()) + mGap;
            mOffset += mStep;
            if (mOffset >= distance) {
                mOffset = 0;
                mScrolling = false;
                invalidate();
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete();
                }
                return;
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
        setSingleLine();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public void startScroll() {
        removeCallbacks(mTicker);
        mOffset = 0;
        mScrolling = true;
        postDelayed(mTicker, FRAME_DELAY);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mTicker);
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mScrolling) {
            super.onDraw(canvas);
            return;
        }
        float distance = getPaint().measureText(getText().toString()) + mGap;
        canvas.save();
        canvas.translate(-mOffset, 0);
        super.onDraw(canvas);
        canvas.translate(distance, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
