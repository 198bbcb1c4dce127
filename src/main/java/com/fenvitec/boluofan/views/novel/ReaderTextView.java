/*
 * Trims its text to what fits on one screen and hands the remainder to a listener, so long content
 * can be read page by page. setTextOnePage sets the full text, queues a step on the view's message
 * loop, and that step runs splitterOnePage on a single-thread executor. splitterOnePage finds
 * where the last fitting line ends and posts back to the main thread to keep only that prefix. The
 * executor is shut down on detach and recreated on the next split.
 */
package com.fenvitec.boluofan.views.novel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ReaderTextView extends TextView {
    private ScheduledExecutorService mSingleExecutorService = null;
    private OnSplitterPageListener mOnSplitterPageListener = null;

    public ReaderTextView(Context context) {
        this(context, null);
    }

    public ReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSingleExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public ReaderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTextOnePage(CharSequence text) {
        setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                splitterOnePageNewThread();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopExecutorService();
    }

    private void startExecutorService() {
        // Recreated here because stopExecutorService nulls the field on detach.
        if (mSingleExecutorService == null) {
            mSingleExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        mSingleExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                splitterOnePage();
            }
        });
    }

    public void stopExecutorService() {
        if (mSingleExecutorService != null) {
            // shutdownNow tries to interrupt a running split and discards queued ones.
            mSingleExecutorService.shutdownNow();
            mSingleExecutorService = null;
        }
    }

    public void setOnSplitterPageListener(OnSplitterPageListener onSplitterPageListener) {
        this.mOnSplitterPageListener = onSplitterPageListener;
    }

    public void splitterOnePageNewThread() {
        startExecutorService();
    }

    public int splitterOnePage() {
        // Layout and text are read once so both belong to the same text while off the main thread.
        final Layout layout = getLayout();
        final CharSequence layoutText = layout.getText();
        final int pageLastCharNum = getCharNum(layout);
        CharSequence restOfContent = null;
        restOfContent = layoutText;
        // pageLastCharNum is an exclusive end, so the first part is exactly the visible lines and
        // the rest starts at the next character; when everything fits the rest is empty and
        // onPageEnd fires instead of onSplitterPage.
        final CharSequence newContent = restOfContent.subSequence(0, pageLastCharNum);
        restOfContent = restOfContent.subSequence(pageLastCharNum, restOfContent.length());
        final CharSequence finalRestOfContent = restOfContent;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Text set again meanwhile gets its own split, so this one is dropped.
                if (getLayout() == null || getLayout().getText() != layoutText) {
                    return;
                }
                setText(newContent);
                if(mOnSplitterPageListener != null) {
                    if(TextUtils.isEmpty(finalRestOfContent)) {
                        mOnSplitterPageListener.onPageEnd();
                    } else {
                        mOnSplitterPageListener.onSplitterPage(pageLastCharNum, finalRestOfContent);
                    }
                }
            }
        });
        return pageLastCharNum;
    }

    /**
     * Character offset just past the last visible line, taken from the current layout.
     */
    public int getCharNum() {
        int lineNum = getLastLineNum();
        return getLayout().getLineEnd(lineNum);
    }

    public int getLastLineNum() {
        Layout layout = getLayout();
        /*
        * 解决最后一行计算不准确的问题
        * */
        int generalLineHeight = getLineHeight();
        int topOfLastLine = getHeight() - getPaddingBottom() - getPaddingTop()
                - generalLineHeight;
        int lineNum = layout.getLineForVertical(topOfLastLine);
        int calLineHeight = getLineHeight(lineNum);
        if(calLineHeight > generalLineHeight) {
            topOfLastLine = getHeight() - getPaddingBottom() - getPaddingTop()
                    - calLineHeight;
        }
        return layout.getLineForVertical(topOfLastLine);
    }

    /**
     * Same calculation as getLastLineNum but on the layout passed in, measuring the line's height
     * from that layout's top and bottom instead of getLineBounds, and returning where that line
     * ends.
     */
    private int getCharNum(Layout layout) {
        int generalLineHeight = getLineHeight();
        // Top of the last line that can fit: with height 1000, top and bottom padding of 20 each
        // and line height 40, this is 1000 - 20 - 20 - 40 = 920 in layout coordinates.
        int topOfLastLine = getHeight() - getPaddingBottom() - getPaddingTop()
                - generalLineHeight;
        int lineNum = layout.getLineForVertical(topOfLastLine);
        int calLineHeight = layout.getLineBottom(lineNum) - layout.getLineTop(lineNum);
        // If the line found there is taller than usual, say 60, the top moves up to 960 - 60 = 900
        // so the whole taller line still fits before the line is looked up again.
        if(calLineHeight > generalLineHeight) {
            topOfLastLine = getHeight() - getPaddingBottom() - getPaddingTop()
                    - calLineHeight;
        }
        // getLineEnd gives the offset just past the line's last character, usable directly as a
        // subSequence end.
        return layout.getLineEnd(layout.getLineForVertical(topOfLastLine));
    }

    private int getLineHeight(int line) {
        Rect rect = new Rect();
        getLineBounds(line, rect);
        return rect.bottom - rect.top;
    }

    public static interface OnSplitterPageListener {
        void onSplitterPage(int charNum, CharSequence restOfContent);
        void onPageEnd();
    }
}
