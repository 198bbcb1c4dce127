/*
 * Turns whatever drawable is set into a Bitmap, wraps it in a BitmapShader and paints one circle
 * with it, so the image shows only inside the circle and ImageView's own drawing is not used. The
 * crop and the circle both use the content box inside the padding.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image centre-cropped into a circle as large as the view's shorter side.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws; each onDraw overwrites the matrix and the shader.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no drawable or no room inside the padding.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // CLAMP would repeat edge pixels, but after the centre crop the bitmap already covers the
        // whole circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centre crop: scale so the bitmap covers the content box, then centre it.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // For example, a 200 × 100 bitmap in a 100 × 100 box: scale = max(0.5, 1) = 1, and the x
        // offset (100 − 200) / 2 = −50 leaves the middle 100 px visible.
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // The radius is half the shorter content side, so a non-square view shows a centred circle
        // with empty space on two sides.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, mPaint);
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Bitmap drawables are used as they are; any other drawable is rendered into a new
        // ARGB_8888 bitmap, and this happens on every draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size get a 2 × 2 bitmap, which the shader then scales up to
        // fill the circle.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 2;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
