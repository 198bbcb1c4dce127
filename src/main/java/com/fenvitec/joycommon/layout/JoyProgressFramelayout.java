package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvitec.joycommon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * FrameLayout with four states: the main content (the children from XML), loading, load error
 * and no data. Only the views of the current state are visible. The error and no-data views take
 * their own click listeners (usually a reload); the no-data text view has the id
 * R.id.nodata_layout_tv so a screen can look it up and change its text.
 */
public class JoyProgressFramelayout extends FrameLayout {

    public static final int STATUS_PROGRESS = 0;
    public static final int STATUS_MAIN = 1;
    public static final int STATUS_NO_DATA = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * One of the STATUS_ values. A new layout shows its main content.
     */
    public int currentStatus = STATUS_MAIN;

    private ProgressBar mProgressView;
    private TextView mErrorView;
    private TextView mNoDataView;
    /**
     * Visibility each main child had before a non-main state hid it; restored by toMain.
     */
    private final Map<View, Integer> mHiddenMainViews = new HashMap<>();

    public JoyProgressFramelayout(Context context) {
        this(context, null);
    }

    public JoyProgressFramelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyProgressFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = createStateText(context, "加载失败，点击重试");
        mNoDataView = createStateText(context, "暂无数据");
        mNoDataView.setId(R.id.nodata_layout_tv);
        applyStatus();
    }

    private TextView createStateText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void toMain() {
        setStatus(STATUS_MAIN);
    }

    public void toProgress() {
        setStatus(STATUS_PROGRESS);
    }

    public void toError() {
        setStatus(STATUS_ERROR);
    }

    public void toNoData() {
        setStatus(STATUS_NO_DATA);
    }

    /**
     * true shows the loading state, false the main content.
     */
    public void setNeedLoading(boolean needLoading) {
        setStatus(needLoading ? STATUS_PROGRESS : STATUS_MAIN);
    }

    public void setErrorClickListener(OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    public void setNoDataClickListener(OnClickListener listener) {
        mNoDataView.setOnClickListener(listener);
    }

    public void setLoadFailText(String text) {
        mErrorView.setText(text);
    }

    public void setNoDataTextView(String text) {
        mNoDataView.setText(text);
    }

    private void setStatus(int status) {
        currentStatus = status;
        applyStatus();
    }

    private void applyStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgressView) {
                child.setVisibility(currentStatus == STATUS_PROGRESS ? VISIBLE : GONE);
            } else if (child == mErrorView) {
                child.setVisibility(currentStatus == STATUS_ERROR ? VISIBLE : GONE);
            } else if (child == mNoDataView) {
                child.setVisibility(currentStatus == STATUS_NO_DATA ? VISIBLE : GONE);
            } else if (currentStatus == STATUS_MAIN) {
                Integer visibility = mHiddenMainViews.remove(child);
                if (visibility != null) {
                    child.setVisibility(visibility);
                }
            } else if (!mHiddenMainViews.containsKey(child)) {
                mHiddenMainViews.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from XML are added after the constructor.
        applyStatus();
    }
}
