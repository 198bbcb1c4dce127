/*
 * Draws a circle in the paint colour, then lets ImageView draw the icon on top, centred and shrunk
 * if needed by CENTER_INSIDE. setColorAndIcon changes both and redraws.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round button: a filled circle in the given colour with the icon drawn centred on it.
 */
public class CircleButton extends ImageView {

    /**
     * Until setColorAndIcon sets a colour, the circle uses Paint's default black.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
    }

    public void setColorAndIcon(int color, int iconResId) {
        mPaint.setColor(color);
        setImageResource(iconResId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Circle first so the icon drawn by super.onDraw lands on it; the radius is half the
        // shorter side, so 48 × 40 gives 20.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
