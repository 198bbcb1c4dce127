/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A header that draws a circular arc growing with the pull and spinning while its
 * PtrFrameLayout is loading, in the scheme colours one after another.
 */
public class MaterialHeader extends View implements PtrUIHandler {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mDiameter;
    private int[] mColors = {0xff33b5e5};
    private PtrFrameLayout mPtrFrameLayout;
    private float mPercent;
    private float mRotation;

    public MaterialHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mDiameter = (int) (40 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    public void setPtrFrameLayout(PtrFrameLayout layout) {
        // Only stored here, so that onDraw can ask whether loading is under way; unlike the
        // library's header, this stub sets no refresh-complete hook, so no shrink animation runs
        // before the header closes.
        mPtrFrameLayout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mDiameter + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean spinning = mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing();
        float inset = mPaint.getStrokeWidth();
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + mDiameter / 2f;
        float radius = mDiameter / 2f - inset;
        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPaint.setColor(mColors[(int) (mRotation / 360) % mColors.length]);
        canvas.save();
        canvas.rotate(mRotation, centerX, centerY);
        canvas.drawArc(mOval, -90, spinning ? 270 : 300 * Math.min(1f, mPercent), false, mPaint);
        canvas.restore();
        if (spinning) {
            mRotation += 8;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mPercent = 0;
        mRotation = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        mPercent = ptrIndicator.getCurrentPercent();
        invalidate();
    }
}
