/*
 * Draws the image through the parent image view, then strokes a rectangle over it along the canvas
 * clip bounds. The border width (index 1, default 1dp) and colour (index 0, default #EEEEEE) are
 * read from styled attributes before init builds the paint from them.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.view.ForegroundImageView;

/**
 * Description: 带边框的图片
 */
public class BorderImageView extends ForegroundImageView {

    private static final int DEFAULT_BORDER_WIDTH = DisplayUtil.dip2px(1);
    private static final int DEFAULT_BORDER_COLOR = Color.parseColor("#EEEEEE");

    private Paint paint;
    private Rect rect;

    private float borderWidth;
    private int borderColor;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView);
        if (typedArray != null) {
            borderWidth = typedArray.getDimension(1, DEFAULT_BORDER_WIDTH);
            borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
            typedArray.recycle();
        }

        // init runs after the attributes are read so the paint picks up their width and colour.
        init();
    }

    private void init() {
        rect = new Rect();
        paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the clip edge, so only its inner half lands inside the clip and
        // is drawn.
        canvas.getClipBounds(rect);
        canvas.drawRect(rect, paint);
    }
}
