/*
 * Footer for a scrolling list that shows a progress indicator with a loading message or, once the
 * data has run out, an end message with the indicator hidden. Every constructor funnels into the
 * three-argument one, which inflates item_loading, keeps its progress and text views, and starts
 * in the LOADING state. Callers then switch states through setStatus.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class LoadingFooterView extends FrameLayout {
    public static final int LOADING = 0x01;
    public static final int IDLE = 0x02;
    public static final int THE_END = 0x03;
    public static final int LOAD_FAIL = 0x04;
    public static final String LOAD_TEXT = "正在加载中...";
    public static final String THE_END_TEXT = "(｡・`ω´･)没有更多了";
    private View progress;
    private TextView textView;

    public LoadingFooterView(Context context) {
        this(context, null, 0);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View loading = LayoutInflater.from(context).inflate(R.layout.item_loading, null, false);
        addView(loading);
        progress = loading.findViewById(R.id.pull_to_refresh_progress);
        textView = (TextView) loading.findViewById(R.id.loading_text);
        setStatus(LOADING);
    }

    /**
     * LOADING and IDLE look the same here. Any other value, LOAD_FAIL included, leaves the view
     * unchanged. Text and visibility are compared before being set, so repeated calls with the
     * same status change nothing.
     */
    public void setStatus(int status) {
        // Appending "" turns the CharSequence into a String so equals can compare it.
        String loadText = textView.getText() + "";
        switch (status) {
            case LOADING:
            case IDLE:
                if (!loadText.equals(LOAD_TEXT)) {
                    textView.setText(LOAD_TEXT);
                }
                if (progress.getVisibility() != View.VISIBLE) {
                    progress.setVisibility(View.VISIBLE);
                }
                break;
            case THE_END:
                if (!loadText.equals(THE_END_TEXT)) {
                    textView.setText(THE_END_TEXT);
                }
                if (progress.getVisibility() != View.GONE) {
                    progress.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
