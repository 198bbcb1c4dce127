/*
 * Image view that outlines its clip bounds with a stroked rectangle. When corner text is set, it
 * also draws a badge bitmap at the top-right with that text over it. The border paint starts as a
 * half-transparent grey stroke of dip2px(1) and can be changed by the setters. The badge bitmap is
 * loaded only when the first non-empty text arrives.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class MainBorderImageView extends ForegroundImageView {
    private String mMark = null;
    private Rect rect;
    private Paint paint;
    private Paint anglePaint;
    private Bitmap angleBitmap;
    private int angleWidth;
    private String angleTextStr;

    public MainBorderImageView(Context context) {
        super(context);
        init();
    }

    public MainBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rect = new Rect();
        paint = new Paint();
        paint.setColor(Color.parseColor("#80bababa"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dip2px(1));
        paint.setAntiAlias(true);

        anglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        anglePaint.setTextSize(DisplayUtil.dip2px(11));
        anglePaint.setColor(Color.parseColor("#FFFFFF"));
    }

    public String getAngleTextStr() {
        return angleTextStr;
    }

    public void setAngleTextStr(String angleTextStr) {
        this.angleTextStr = angleTextStr;
        // The bitmap is decoded once and kept, so later texts, even empty ones, reuse it. onDraw
        // skips the badge while the text is empty.
        if (!TextUtils.isEmpty(angleTextStr) && null == angleBitmap) {
            angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_home_update);
            angleWidth = angleBitmap.getWidth();
        }
        invalidate();
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        // The width is applied in pixels as given, unlike the dip2px-converted default set in
        // init.
        paint.setStrokeWidth(width);
        invalidate();
    }

    public String getMark() {
        return mMark;
    }

    public void setMark(String mark) {
        mMark = mark;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is refreshed from the canvas on every draw, so the border follows the
        // current clip area.
        canvas.getClipBounds(rect);
        canvas.drawRect(rect, paint);
        if (!TextUtils.isEmpty(angleTextStr)) {
            int left = getWidth();
            canvas.drawBitmap(angleBitmap, left - angleWidth, 0, null);
            // The bitmap's right edge meets the view's right edge, and the text starts dip2px(10)
            // inside the bitmap with its baseline at the text size plus dip2px(2). For example, a
            // 300 px wide view and a 60 px bitmap put the bitmap at x 240.
            canvas.drawText(angleTextStr, left - angleWidth + DisplayUtil.dip2px(10), anglePaint.getTextSize() + DisplayUtil.dip2px(2), anglePaint);
        }
    }
}
