/* Small replacement of the MaterialMenu library (not served on Maven Central): only the members this app calls. */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clickable menu icon: three horizontal bars centred in the view.
 */
public class MaterialMenuView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSize;

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSize = 20 * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * density);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (mSize * 2);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - mSize) / 2;
        float top = (getHeight() - mSize) / 2;
        for (int i = 0; i < 3; i++) {
            float y = top + mSize * (0.2f + 0.3f * i);
            canvas.drawLine(left, y, left + mSize, y, mPaint);
        }
    }
}
