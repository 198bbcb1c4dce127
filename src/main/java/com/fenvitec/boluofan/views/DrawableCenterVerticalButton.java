/*
 * Shifts a button's drawing down so that its top compound drawable, the drawable padding and one
 * line of text are centered vertically as one block; a button without a top drawable draws as
 * usual.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableCenterVerticalButton extends Button {
    public DrawableCenterVerticalButton(Context context) {
        super(context);
    }

    public DrawableCenterVerticalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterVerticalButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: height 100, text 20, drawable 40 and padding 10 give a 70px block, so the canvas
     * moves by (100 − 70) / 2 − paddingTop, which is 15 with no top padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 1 is the top drawable in the left, top, right, bottom order.
            Drawable drawableTop = drawables[1];
            if (drawableTop != null) {
                float textHeight = getTextHeight();
                int drawablePadding = getCompoundDrawablePadding();
                int drawableHeight = drawableTop.getIntrinsicHeight();
                float bodyHeight = textHeight + drawableHeight + drawablePadding;
                int paddingTop = getPaddingTop();
                canvas.translate(0, (getHeight() - bodyHeight) / 2.0f - paddingTop);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * ascent is negative, so descent − ascent is the full line height, rounded up, e.g. −15.2 and
     * 4.1 give 19.3, returned as 20.
     */
    private int getTextHeight() {
        Paint textPaint = getPaint();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        return (int) Math.ceil(textHeight);
    }
}
