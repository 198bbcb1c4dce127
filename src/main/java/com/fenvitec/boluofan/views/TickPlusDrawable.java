/*
 * A single progress value from 0 to 1 drives the drawing. animateTo runs a ValueAnimator from the
 * current progress to the target, and each frame stores the value and calls invalidateSelf so
 * draw() repaints. draw() blends the circle colour between PLUS_COLOR and TICK_COLOR, blends each
 * of the eight stroke coordinates linearly between the PLUS and TICK tables, and scales them by
 * the smaller side of the bounds around its centre. setAlpha and setColorFilter apply to both
 * paints.
 */
package com.fenvitec.boluofan.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round button face that morphs between a plus (join) and a tick (joined). animatePlus() and
 * animateTick() move the two strokes and the circle colour to the other shape over 300 ms.
 */
public class TickPlusDrawable extends Drawable {

    private static final int PLUS_COLOR = 0xFFFF8C00;
    private static final int TICK_COLOR = 0xFFBDBDBD;
    // Stroke end points as fractions of the size, measured from the centre: x1, y1, x2, y2 for the
    // first stroke, then for the second.
    private static final float[] PLUS = {-0.25f, 0f, 0.25f, 0f, 0f, -0.25f, 0f, 0.25f};
    /**
     * The second stroke starts where the first one ends, at (-0.07, 0.18), so the two lines meet
     * at the corner of the tick.
     */
    private static final float[] TICK = {-0.25f, 0f, -0.07f, 0.18f, -0.07f, 0.18f, 0.27f, -0.18f};

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * Kept so that a new animation can cancel the one still running.
     */
    private ValueAnimator mAnimator;
    /**
     * 0 is the plus, 1 is the tick.
     */
    private float mProgress = 0f;

    public TickPlusDrawable() {
        mLinePaint.setColor(0xFFFFFFFF);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void animatePlus() {
        animateTo(0f);
    }

    public void animateTick() {
        animateTo(1f);
    }

    /**
     * Cancelling does not reset mProgress, so a reversal mid-run starts from the shape on screen:
     * stopped at 0.4, animatePlus then runs from 0.4 to 0.
     */
    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // ArgbEvaluator returns PLUS_COLOR at progress 0, TICK_COLOR at 1 and a blend of the two
        // in between.
        mBgPaint.setColor((Integer) mArgbEvaluator.evaluate(mProgress, PLUS_COLOR, TICK_COLOR));
        canvas.drawCircle(cx, cy, size / 2f, mBgPaint);
        // Stroke width follows the size: one twelfth of it, e.g. 8 px for a 96 px button.
        mLinePaint.setStrokeWidth(size / 12f);
        float[] p = new float[8];
        for (int i = 0; i < 8; i++) {
            // Blend, then scale to pixels: for size 100 and progress 0.5, index 3 is (0 + (0.18 -
            // 0) * 0.5) * 100 = 9 px below the centre.
            p[i] = (PLUS[i] + (TICK[i] - PLUS[i]) * mProgress) * size;
        }
        canvas.drawLine(cx + p[0], cy + p[1], cx + p[2], cy + p[3], mLinePaint);
        canvas.drawLine(cx + p[4], cy + p[5], cx + p[6], cy + p[7], mLinePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBgPaint.setAlpha(alpha);
        mLinePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
        mLinePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the circle leaves the corners of the bounds uncovered and setAlpha
        // can lower the opacity.
        return PixelFormat.TRANSLUCENT;
    }
}
