/*
 * Variant of the list loading footer whose inflated content is centered and can be hidden while
 * idle. setStatus switches between three states: a loading message with progress, an end message
 * without it, and an invisible state. When the view is attached, it stretches its own width to
 * match its parent.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;

public class RyLoadingFooterView extends FrameLayout {
    public static final int LOADING = 0x01;
    public static final int IDLE = 0x02;
    public static final int THE_END = 0x03;
    public static final int LOAD_FAIL = 0x04;
    public static final String LOAD_TEXT = "正在加载中...";
    public static final String THE_END_TEXT = "(｡・`ω´･)没有更多了";
    private View progress;
    private TextView textView;
    private View mParent = null;

    public RyLoadingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RyLoadingFooterView(Context context) {
        this(context, null, 0);
    }

    public RyLoadingFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // The view is inflated without a root, so the addView below gives it FrameLayout's default
        // parameters, which the cast on the next line relies on.
        mParent = LayoutInflater.from(context).inflate(R.layout.item_loading_ry, null, false);
        addView(mParent);
        FrameLayout.LayoutParams lp = (LayoutParams) mParent.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        mParent.setLayoutParams(lp);
        progress = mParent.findViewById(R.id.pull_to_refresh_progress);
        // Unlike LoadingFooterView, init sets no status, so the footer starts with whatever text
        // and progress visibility item_loading_ry defines.
        textView = (TextView) mParent.findViewById(R.id.loading_text);
    }

    public void setStatus(int status) {
        String loadText = textView.getText() + "";
        // Values outside the three handled cases, LOAD_FAIL included, change nothing.
        switch (status) {
            case LOADING:
                mParent.setVisibility(View.VISIBLE);
                if (!loadText.equals(LOAD_TEXT)) {
                    textView.setText(LOAD_TEXT);
                }
                if (progress.getVisibility() != View.VISIBLE) {
                    progress.setVisibility(View.VISIBLE);
                }
                break;
            case IDLE:
                // INVISIBLE keeps the footer's space in the layout while hiding its content. The
                // text and progress keep their last state for the next LOADING or THE_END.
                mParent.setVisibility(View.INVISIBLE);
                break;
            case THE_END:
                mParent.setVisibility(View.VISIBLE);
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The width is forced to MATCH_PARENT on whatever layout params the container assigned. If
        // there are no params yet, nothing changes.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }
}
