/*
 * Replaces an `ImageView`'s bitmap with a copy whose top two corners are rounded. It then resizes
 * the view's height so the image keeps its aspect ratio at a given display width.
 * `getCornerTopBitmap` paints an opaque mask and draws the source over it with SRC_IN, so only
 * pixels inside the mask remain.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewClip {

    private Context mContext = null;

    public ImageViewClip(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
    }

    /**
     * The drawable must be a `BitmapDrawable`, since it is cast directly. A negative radius
     * becomes 0. Height is the bitmap's ratio times `displayWidth`: for a 400x300 bitmap at width
     * 800 this is 300/400*800 = 600. Without a bitmap, the view is left unchanged.
     */
    public void clipScaleTopImage(ImageView iv, int displayWidth, float clipRadius) {
        if (iv == null || displayWidth < 1) {
            return;
        }

        if (clipRadius < 0.0f) {
            clipRadius = 0.0f;
        }

        float bmpHeight = 0.0f;
        float bmpWidth = 0.0f;

        BitmapDrawable bdw = (BitmapDrawable) iv.getDrawable();
        if (bdw != null) {
            Bitmap origBmp = bdw.getBitmap();
            if (origBmp != null) {
                Bitmap corBmp = getCornerTopBitmap(origBmp, (int) clipRadius);
                bmpHeight = origBmp.getHeight();
                bmpWidth = origBmp.getWidth();

                iv.setImageBitmap(corBmp);
            }
        }

        if (bmpHeight <= 0.0f || bmpWidth <= 0.0f) {
            return;
        }

        int imgHeight = (int) (bmpHeight / bmpWidth * displayWidth);

        ViewGroup.LayoutParams imgParams = iv.getLayoutParams();
        imgParams.height = imgHeight;

        iv.setLayoutParams(imgParams);
    }

    /**
     * The output is a new ARGB_8888 bitmap the same size as the input, and the input is left
     * untouched. Pixels outside the rounded top corners become transparent.
     */
    public Bitmap getCornerTopBitmap(Bitmap bitmap, int radius) {
        Bitmap outBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(outBmp);

        Paint p = new Paint();
        p.setAntiAlias(true);

        clipTop(c, p, radius, bitmap.getWidth(), bitmap.getHeight());

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        c.drawBitmap(bitmap, src, dst, p);

        return outBmp;
    }

    /**
     * The plain rectangle covers everything from y=radius down. The rounded rectangle, 2*radius
     * tall, fills the top band, and the rectangle hides its rounded lower corners, so only the two
     * top corners end up curved.
     */
    private void clipTop(Canvas c, Paint p, int radius, int width, int height) {
        Rect block = new Rect(0, radius, width, height);
        c.drawRect(block, p);

        RectF rectF = new RectF(0, 0, width, radius * 2);
        c.drawRoundRect(rectF, radius, radius, p);
    }

    /**
     * Adds 0.5 before truncating, rounding to the nearest pixel. A null context is treated as
     * density 1.
     */
    private int dp2px(Context ctx, float dp) {
        if (ctx == null) {
            return (int) (dp + 0.5f);
        }

        final float scale = ctx.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * Falls back to 480 pixels when the context is null.
     */
    private int getDisplayWidth(Context ctx) {
        if (ctx == null) {
            return 480;
        }

        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

}
