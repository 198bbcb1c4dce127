package com.fenvitec.boluofan.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

/**
 * WebView with JavaScript on that can be kept from scrolling (setEnableScroll(false)) and reports
 * taps (a press and release that stay within the touch slop) to OnWebViewClickListener.
 */
public class ReinforceWebView extends WebView {

    private boolean mEnableScroll = true;
    private OnWebViewClickListener mOnWebViewClickListener;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public ReinforceWebView(Context context) {
        this(context, null);
    }

    public ReinforceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ad page talks to the app through addJavascriptInterface.
        getSettings().setJavaScriptEnabled(true);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
        setVerticalScrollBarEnabled(enableScroll);
        setHorizontalScrollBarEnabled(enableScroll);
    }

    public void setOnWebViewClickListener(OnWebViewClickListener listener) {
        mOnWebViewClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mEnableScroll) {
                    // Moves are swallowed so the page never scrolls.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnWebViewClickListener != null && Math.abs(event.getX() - mDownX) < mTouchSlop
                        && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    mOnWebViewClickListener.onClick(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWebViewClickListener {
        void onClick(View view);
    }
}
