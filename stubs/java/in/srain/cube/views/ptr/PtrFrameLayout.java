/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content view (its child in XML) with an optional header above and footer below.
 * When the PtrHandler allows it, pulling the content down brings out the header and pulling it
 * up brings out the footer; releasing past the view's height starts loading (onRefreshBegin or
 * onLoadMoreBegin) until refreshComplete() closes it again. Every PtrUIHandler is told each step.
 */
public class PtrFrameLayout extends ViewGroup {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * The pull resistance is fixed at 2 in this stub; Ultra-PTR reads it from the layout's XML
     * attributes and defaults it to 1.7.
     */
    private static final float RESISTANCE = 2f;

    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final int mTouchSlop;
    private Mode mMode = Mode.BOTH;
    /**
     * The loading minimum time starts at 0 here, so refreshComplete() closes at once unless
     * setLoadingMinTime is called. Ultra-PTR starts it at 500 milliseconds.
     */
    private int mLoadingMinTime;
    /**
     * Both close durations default to 200 milliseconds here. Ultra-PTR's default for closing the
     * header is 1000 milliseconds.
     */
    private int mDurationToCloseHeader = 200;
    private int mDurationToCloseFooter = 200;
    private boolean mPinContent;
    private boolean mDisableWhenHorizontalMove;
    private boolean mUselessLoadMore;
    private byte mStatus = PTR_STATUS_INIT;
    /** Positive while the header is out, negative while the footer is out. */
    private int mOffset;
    private boolean mFooterPull;
    private long mLoadingStartTime;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDecided;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            complete();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is always taken as the content, and the header comes only from setHeaderView. In
        // Ultra-PTR, a layout with two XML children makes the first the header and the second the
        // content.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header);
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * The loading indicator stays out at least this many milliseconds.
     */
    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setDurationToCloseFooter(int duration) {
        mDurationToCloseFooter = duration;
    }

    /**
     * true keeps the content in place while the header comes down over it.
     */
    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
        applyOffset();
    }

    /**
     * true ignores gestures that start more horizontal than vertical.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * true makes the footer a mere bounce: onLoadMoreBegin is still called, but the footer
     * closes at once instead of waiting for refreshComplete().
     */
    public void setUselessLoadMore(boolean useless) {
        mUselessLoadMore = useless;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Ends loading: the header or footer closes, after the loading minimum time has passed.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        removeCallbacks(mCompleteRunnable);
        long delay = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
        if (delay > 0) {
            postDelayed(mCompleteRunnable, delay);
        } else {
            complete();
        }
    }

    private void complete() {
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        animateTo(0, mFooterPull ? mDurationToCloseFooter : mDurationToCloseHeader, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDecided = false;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    decide(ev);
                }
                if (mDragging) {
                    int offset = mOffset + (int) ((ev.getY() - mLastY) / RESISTANCE);
                    mLastY = ev.getY();
                    setOffset(mFooterPull ? Math.min(0, offset) : Math.max(0, offset));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Once the finger has passed the touch slop: does this gesture pull the header or footer?
     */
    private void decide(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
            return;
        }
        mDecided = true;
        if (mStatus != PTR_STATUS_INIT || (mDisableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy))) {
            return;
        }
        if (dy > 0) {
            mDragging = mHeaderView != null && (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                    && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
        } else {
            mDragging = mFooterView != null && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH)
                    && mPtrHandler instanceof PtrHandler2
                    && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView);
        }
        if (mDragging) {
            mFooterPull = dy < 0;
            mLastY = ev.getY();
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
            // The content stops handling this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void release() {
        int height = (mFooterPull ? mFooterView : mHeaderView).getHeight();
        // Loading starts here once the pull reaches the full header or footer height. Ultra-PTR
        // compares against the height times a settable ratio, which defaults to 1.2.
        if (height == 0 || Math.abs(mOffset) < height) {
            animateTo(0, 200, true);
            return;
        }
        if (mFooterPull && mUselessLoadMore) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
            animateTo(0, mDurationToCloseFooter, true);
            return;
        }
        mStatus = PTR_STATUS_LOADING;
        mLoadingStartTime = SystemClock.uptimeMillis();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (!mFooterPull) {
            animateTo(height, 200, false);
            mPtrHandler.onRefreshBegin(this);
        } else {
            animateTo(-height, 200, false);
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    private void animateTo(int target, int duration, final boolean resetAtEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (resetAtEnd) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mStatus = PTR_STATUS_INIT;
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIReset(PtrFrameLayout.this);
                    }
                }
            });
        }
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        View pulled = mFooterPull ? mFooterView : mHeaderView;
        mIndicator.setCurrentPos(Math.abs(offset), pulled == null ? 0 : pulled.getHeight());
        applyOffset();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mDragging, mStatus, mIndicator);
        }
    }

    private void applyOffset() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(mOffset, 0));
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(Math.min(mOffset, 0));
        }
        if (mContent != null) {
            mContent.setTranslationY(mPinContent && mOffset > 0 ? 0 : mOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width += mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the top edge and the footer just below the bottom edge.
        if (mHeaderView != null) {
            layoutChild(mHeaderView, getPaddingTop() - mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            layoutChild(mContent, getPaddingTop() + ((MarginLayoutParams) mContent.getLayoutParams()).topMargin);
        }
        if (mFooterView != null) {
            layoutChild(mFooterView, b - t - getPaddingBottom());
        }
        applyOffset();
    }

    private void layoutChild(View child, int top) {
        int left = getPaddingLeft() + ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
