/*
 * Draws a battery icon: a stroked body taking 10/11 of the inner width, a fill bar inside it sized
 * by the percentage, and a filled terminal on the right taking the remaining 1/11. Colour, stroke
 * width, gap, corner radius and percentage come from styled attributes in the constructor. One
 * shared paint is switched between stroke and fill while drawing. The setters update the fields
 * (and the paint where it applies) and invalidate, so the next onDraw reads the new values.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvitec.boluofan.R;

/**
 * 电池自定义View，可设置电池颜色、槽厚度、电量百分比、电池内容间隙、圆角
 */
public class BatteryViewQGZ extends View {
    /* 颜色、边框宽度相关 */
    private final int mDefaultColor = 0xff777777;
    private int mColor = mDefaultColor;
    private float mStrokeWidth = 2f; // 单位（px）

    /* 绘制对象（画笔...） */
    private Paint mPaint = null;

    /* 圆角 */
    private float mDefaultRadius = 0; // 默认矩形
    private float mRadius = mDefaultRadius;

    /* 槽空隙 */
    private final float mDefaultGap = 1f; // 单位（px）
    private float mGap = mDefaultGap;

    /* 当前电池的百分比，0~100 */
    private float mBatteryPercentage = 0;

    /**
     * initAttrs has to run before the paint is built, because the paint takes mColor and
     * mStrokeWidth from it.
     */
    public BatteryViewQGZ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 设置默认属性
        initAttrs(context, attrs);

        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint takes its stroke width here. setStrokeWidth later updates both the paint and
        // mStrokeWidth, which drives the fill insets.
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public BatteryViewQGZ(Context context) {
        this(context, null);
    }

    public BatteryViewQGZ(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置默认属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads stroke width, colour, radius, gap and percentage by styleable index, with defaults
        // in px. It then raises the gap to at least the radius so the square fill clears the
        // rounded corners; for example, radius 6 and gap 1 give a gap of 6.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BatteryViewQGZ);
        mStrokeWidth = a.getDimension(0, 2f);
        mColor = a.getColor(1, 0xff777777);
        mGap = a.getDimension(3, 1f);
        mRadius = a.getDimension(2, mDefaultRadius);
        mBatteryPercentage = a.getFloat(4, 0);
        a.recycle();

        // 做一定限制
        mGap = mRadius > mGap ? mRadius : mGap; // 槽的间隙，需要可以容纳圆角的情况
    }

    // 测量控件的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes wholly from the specs; nothing here derives it from the battery shape.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 开始绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制电池边与槽（在最右侧显示）
        drawRightBattery(canvas);
    }


    /**
     * 绘制电池边与槽（在最右侧显示）
     * @param canvas
     */
    private void drawRightBattery(Canvas canvas) {
        if (canvas == null)
            return;

        // 边距
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // 宽高信息
        int width = getWidth();
        int height = getHeight();

        // 实际宽高
        int realWidth = width - paddingLeft - paddingRight;
        int realHeight = height - paddingTop - paddingBottom;

        // 电池的长（主体+右侧凸起）
        int leftBorderWidth = realWidth * 10 / 11;
        int bulgeWidth = realWidth * 1 / 11;
        int bulgeHeight = realHeight /2;

        /* 绘制电池边 */
        // 设置边框样式：空心／实心
        mPaint.setStyle(Paint.Style.STROKE);

        // 绘制主体边框
        float borderLeft = paddingLeft; // 左
        float borderTop = paddingTop; // 上
        float borderRight = leftBorderWidth + paddingLeft; // 右
        float borderBottom = realHeight + paddingTop; // 下
        RectF rectFBorder = new RectF(borderLeft, borderTop, borderRight, borderBottom);
        // The stroke is centred on the rectangle's edge, so half of it falls outside the body
        // bounds.
        canvas.drawRoundRect(rectFBorder, mRadius, mRadius, mPaint);

        /* 绘制百分比槽 */
        // 设置边框样式：空心／实心
        mPaint.setStyle(Paint.Style.FILL);

        // 绘制池子的槽（百分比宽度）
        float percentageRealWidth = leftBorderWidth - mStrokeWidth * 2 - mGap * 2;
        float innerHeight = rectFBorder.height() - mStrokeWidth * 2 - mGap * 2; // 留出空隙显示边界
        // Only setBatteryPercentage clamps to 0..100; a value from XML is used as read.
        float curPercentageWidth = mBatteryPercentage/100 * percentageRealWidth;
        float percentageLeft = borderLeft + mGap + mStrokeWidth; // 左
        float percentageTop = borderTop + mGap + mStrokeWidth; // 上
        float percentageRight = percentageLeft + curPercentageWidth; // 右
        float percentageBottom = borderBottom - mGap - mStrokeWidth; // 下
        RectF rectFPercentage = new RectF(percentageLeft, percentageTop, percentageRight, percentageBottom);
        canvas.drawRect(rectFPercentage, mPaint);

        /* 绘制电池凸起 */
        // 绘制右侧凸起
        float bulgeLeft = borderRight; // 左
        // The terminal is centred vertically: (40 - 20) / 2 = 10, plus the top padding.
        float bulgeTop = (realHeight - bulgeHeight) / 2 + paddingTop; // 上
        // The terminal extends one stroke width past the body's right edge and uses the FILL style
        // set above; the paint keeps that style until the next draw sets STROKE again.
        float bulgeRight = bulgeWidth + borderRight + mStrokeWidth; // 右
        float bulgeBottom = bulgeTop + bulgeHeight; // 下
        RectF rectFBulge = new RectF(bulgeLeft, bulgeTop, bulgeRight, bulgeBottom);
        canvas.drawRect(rectFBulge, mPaint);
    }

    /**
     * 设置颜色
     * @param color
     */
    public void setColor(int color) {
        // After construction mColor is not read when drawing, so the paint must be updated as well
        // for the change to show.
        this.mColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置边框宽度
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        // The paint width changes the outline, and mStrokeWidth changes the fill and terminal
        // insets on the next draw.
        this.mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 设置当前电池的百分比，0~100
     * @param percentage
     */
    public void setBatteryPercentage(float percentage) {
        // Out-of-range input is clamped, for example 120 becomes 100 and -5 becomes 0.
        if (percentage < 0) {
            percentage = 0;
        } else if (percentage > 100) {
            percentage = 100;
        }

        this.mBatteryPercentage = percentage;
        invalidate();
    }
}
