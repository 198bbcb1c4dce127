/*
 * Draws a semi-transparent overlay split into three columns: a previous-page label, a centered
 * menu label and a next-page label, with the two page labels swapped when the right-hand flag is
 * set. The side columns are full-height strips. The middle column is three stacked blocks
 * separated by padding gaps. It only paints and sets no touch handling of its own.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvitec.joycommon.utils.DisplayUtil;

/**
 * @Description :View 显示在手动换模式中点击出现的屏幕迷宫分块，可选择往前翻页，往后翻页或者点击呼出菜单
 * @Class : HanderChangeModeView
 * @project : BoluoFan
 */
public class HanderChangeModeView extends View {

    private static final String PRE_STR = "上一页";
    private static final String NEXT_STR = "下一页";
    private static final String MENU_STR = "菜单";

    private Paint rectPaint;
    private TextPaint textPaint;

    /**
     * Chooses which side shows which page label; it is false by default, which places the
     * next-page label on the left.
     */
    private boolean isRightHandlerFlag;//是否为右手模式

    public boolean isRightHandlerFlag() {
        return isRightHandlerFlag;
    }

    /**
     * 重新设置isRightHandlerFlag 的值，右手模式或者左手模式
     *
     * @param isRightHandlerFlag 是否为右手模式：true：右手模式；false:左手模式
     */
    public void setIsRightHandlerFlag(boolean isRightHandlerFlag) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (this.isRightHandlerFlag != isRightHandlerFlag) {
            this.isRightHandlerFlag = isRightHandlerFlag;
            invalidate();
        }
    }

    public HanderChangeModeView(Context context) {
        this(context, null, 0);
    }

    public HanderChangeModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HanderChangeModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#99000000"));

        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        // Text size is converted from 18 dp to pixels once, at construction.
        textPaint.setTextSize(DisplayUtil.dip2px(18));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Each side strip is a third of the width left after two paddings; e.g. width 1080 and
        // padding 21 give part = (1080-42)/3 = 346 px.
        int padding = DisplayUtil.dip2px(7);

        //width 减去 两头的padding,然后减去两次padding后，剩下的等份
        int part = (width - 2 * padding) / 3;

        //第一部分
        canvas.drawRect(0, 0, part, height, rectPaint);
        //第三部分
        canvas.drawRect(width - part, 0, width, height, rectPaint);
        //第二部分
        //        上
        canvas.drawRect(part, 0, 2 * part + padding,
                (height - 2 * padding) / 4, rectPaint);
        //        左
        canvas.drawRect(part + padding, (height - 2 * padding) / 4 + padding, 2 * part + padding,
                (height - 2 * padding) / 4 * 3 + padding, rectPaint);
        //        下
        canvas.drawRect(part + padding, height - (height - 2 * padding) / 4, width - part,
                height, rectPaint);

        // Both side labels are centered in their strips using NEXT_STR's measured width.
        float nextWidth = StaticLayout.getDesiredWidth(NEXT_STR, 0, NEXT_STR.length(), textPaint);
        float menuWidth = StaticLayout.getDesiredWidth(MENU_STR, 0, MENU_STR.length(), textPaint);
        // decLen is the baseline: the text block is centered vertically, then moved down by the
        // negative ascent, so the glyphs rather than the baseline sit in the middle.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 计算文字高度
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        //默认居中显示，需要将y坐标移动到中心点
        int decLen = (int) ((height - fontHeight) / 2 - fm.ascent);
        canvas.drawText(isRightHandlerFlag ? PRE_STR : NEXT_STR, (part - nextWidth) / 2.0f, decLen, textPaint);
        canvas.drawText(MENU_STR, (width - menuWidth) / 2.0f, decLen, textPaint);
        // Mirrors the left label's x position from the right edge.
        canvas.drawText(isRightHandlerFlag ? NEXT_STR : PRE_STR, width - ((part - nextWidth) / 2.0f) - nextWidth, decLen, textPaint);

    }
}
