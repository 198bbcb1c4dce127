/*
 * Clicks reach the wrapper installed by setOnClickListener, which starts a ripple from the point
 * dispatchTouchEvent recorded on the last press. The ripple's animator grows mRadius, and
 * dispatchDraw paints it before or after the children. The real click runs through
 * performRealClick either at the ripple's start or when it ends uncanceled.
 */
package com.fenvitec.joycommon.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.fenvitec.joycommon.listener.AnimatorListener;

/**
 * FrameLayout that shows a material ripple from the touch point when it is clicked, and a hover
 * tint while it is pressed. The ripple is drawn under the children, or over them with
 * setRippleOverlay(true). With setRippleDelayClick(true) the click listener runs after the
 * ripple has finished. With setAdapterViewClicked(true) a click is passed to the enclosing
 * AdapterView as an item click instead of the click listener.
 */
public class MaterialRippleLayout extends FrameLayout {
    private static final int RIPPLE_DURATION = 350;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRippleColor = Color.BLACK;
    private int mRippleAlpha = 0x33;
    private boolean mRippleOverlay;
    private boolean mRippleHover = true;
    private boolean mRippleDelayClick = true;
    private boolean mAdapterViewClicked;
    private OnClickListener mOnClickListener;
    private float mTouchX;
    private float mTouchY;
    private float mRadius;
    private ValueAnimator mRippleAnimator;

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRippleColor(int rippleColor) {
        mRippleColor = rippleColor;
        invalidate();
    }

    /**
     * Alpha (0-255) of the ripple and hover tint.
     */
    public void setDefaultRippleAlpha(int alpha) {
        mRippleAlpha = alpha;
        invalidate();
    }

    public void setRippleOverlay(boolean rippleOverlay) {
        mRippleOverlay = rippleOverlay;
    }

    public void setRippleHover(boolean rippleHover) {
        mRippleHover = rippleHover;
    }

    public void setRippleDelayClick(boolean rippleDelayClick) {
        mRippleDelayClick = rippleDelayClick;
    }

    public void setAdapterViewClicked(boolean adapterViewClicked) {
        mAdapterViewClicked = adapterViewClicked;
        // Re-installs the current listener so the wrapper is added or dropped to match the new
        // mode, even when no listener was set.
        setOnClickListener(mOnClickListener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        // With no listener and no AdapterView mode the view gets no click handler; otherwise every
        // click goes to startRipple first.
        super.setOnClickListener(listener == null && !mAdapterViewClicked ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRipple();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taken here rather than in onTouchEvent so the ripple starts at the press point even
            // when a child consumes the touch.
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRipple() {
        // Cancelling makes the old ripple's listener flag itself canceled, so its end resets the
        // radius without firing a second delayed click.
        if (mRippleAnimator != null) {
            mRippleAnimator.cancel();
        }
        // Radius reaches the farthest corner, so the circle covers the whole view: in 100x60
        // touched at (20,10), dx=80, dy=50, radius about 94.3.
        float dx = Math.max(mTouchX, getWidth() - mTouchX);
        float dy = Math.max(mTouchY, getHeight() - mTouchY);
        mRippleAnimator = ValueAnimator.ofFloat(0, (float) Math.sqrt(dx * dx + dy * dy));
        mRippleAnimator.setDuration(RIPPLE_DURATION);
        mRippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRippleAnimator.addListener(new AnimatorListener() {
            // Per ripple, so a cancel only suppresses the click of the ripple it belongs to.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                invalidate();
                if (mRippleDelayClick && !canceled) {
                    performRealClick();
                }
            }
        });
        mRippleAnimator.start();
        // Without the delay, the click runs at once while the ripple plays.
        if (!mRippleDelayClick) {
            performRealClick();
        }
    }

    private void performRealClick() {
        if (mAdapterViewClicked) {
            View child = this;
            ViewParent parent = getParent();
            // Climbs the parents so child ends as the AdapterView's direct child, the item view
            // passed to performItemClick.
            while (parent instanceof View && !(parent instanceof AdapterView)) {
                child = (View) parent;
                parent = parent.getParent();
            }
            if (parent instanceof AdapterView) {
                AdapterView adapterView = (AdapterView) parent;
                int position = adapterView.getPositionForView(child);
                // A view the AdapterView cannot place gets no item click.
                if (position != AdapterView.INVALID_POSITION) {
                    adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
                }
                // Once an AdapterView is found the click listener is skipped, even when no
                // position was found; with none above, the click falls through to the listener.
                return;
            }
        }
        if (mOnClickListener != null) {
            // As in the material-ripple library, the listener belongs to the wrapped child: callers
            // switch on the child's id.
            mOnClickListener.onClick(getChildCount() > 0 ? getChildAt(0) : this);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the hover tint appears and disappears with the pressed state.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mRippleOverlay) {
            drawRipple(canvas);
        }
        super.dispatchDraw(canvas);
        if (mRippleOverlay) {
            drawRipple(canvas);
        }
    }

    private void drawRipple(Canvas canvas) {
        mPaint.setColor(mRippleColor);
        // Set after setColor, which would otherwise replace this alpha with the color's own.
        mPaint.setAlpha(mRippleAlpha);
        if (mRippleHover && isPressed()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
        // The radius is zero when no ripple is running, so only the hover tint can show.
        if (mRadius > 0) {
            canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
        }
    }
}
