/*
 * Draws three strokes whose end points are each interpolated by mProgress between a menu-bar
 * position and an arrow position. animateToBack drives mProgress toward 1 with a ValueAnimator and
 * redraws on each frame; draw reads the value through lerp. All sizes scale with the screen
 * density read at construction.
 */
package com.fenvitec.joycommon.view.drawer;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Three-bar menu icon that turns into a back arrow: progress 0 is the menu, 1 the arrow.
 */
public class DrawerArrowDrawable extends Drawable {
    private static final int ANIMATION_DURATION = 300;
    /**
     * Square caps extend each stroke by half its width beyond its end points.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mProgress;

    public DrawerArrowDrawable(Resources resources) {
        mDensity = resources.getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(Color.BLACK);
    }

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Animates from the current shape to the back arrow.
     */
    public void animateToBack() {
        // Starts from the current progress, so a call during a running animation does not jump
        // back. The 300 ms duration stays the same however much distance is left.
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // Sizes are in dp; at density 2, half is 18 px, gap is 10 px and head is 13 px.
        float half = 9 * mDensity;      // half the bar length
        float gap = 5 * mDensity;       // distance between bars
        float head = 6.5f * mDensity;   // arrow head size
        float left = cx - half;
        // top bar -> upper head, middle bar -> shaft, bottom bar -> lower head
        drawLine(canvas, left, cy - gap, left, cy, cx + half, cy - gap, left + head, cy - head);
        // The middle bar has the same coordinates in both shapes, so it never moves.
        drawLine(canvas, left, cy, left, cy, cx + half, cy, cx + half, cy);
        drawLine(canvas, left, cy + gap, left, cy, cx + half, cy + gap, left + head, cy + head);
    }

    private void drawLine(Canvas canvas, float x1Menu, float y1Menu, float x1Arrow, float y1Arrow,
                          float x2Menu, float y2Menu, float x2Arrow, float y2Arrow) {
        canvas.drawLine(lerp(x1Menu, x1Arrow), lerp(y1Menu, y1Arrow),
                lerp(x2Menu, x2Arrow), lerp(y2Menu, y2Arrow), mPaint);
    }

    private float lerp(float from, float to) {
        // Example: from 10 to 30 at progress 0.25 gives 10 + 20 × 0.25 = 15.
        return from + (to - from) * mProgress;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is a 24 dp square, e.g. 48 px at density 2.
        return (int) (24 * mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (24 * mDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the strokes cover only part of the bounds and the alpha
        // can change.
        return PixelFormat.TRANSLUCENT;
    }
}
