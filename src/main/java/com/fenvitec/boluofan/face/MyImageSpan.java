/*
 * Draws a face picture inside text. When asked for metrics, getSize stretches the line so the
 * picture sits centred on the text's midline, and it returns the picture width. draw paints the
 * picture midway between the line's top and bottom.
 */
package com.fenvitec.boluofan.face;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan for a face (emoji) picture that is centred vertically on the line of text.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Line height grows to fit the picture, centred on the text.
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // For example, ascent -28 and descent 8 give centerY -10; a 40 px picture then sets
            // ascent and top to -30, and bottom and descent to 10.
            int centerY = fontMetrics.ascent + (fontMetrics.descent - fontMetrics.ascent) / 2;
            int drawableHeight = rect.bottom - rect.top;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
        }
        // The bounds' right edge equals the width only when the bounds start at left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translate from shifting later drawing on the canvas.
        canvas.save();
        // For example, top 0, bottom 50 and picture bottom 40 put the picture at y 5.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
