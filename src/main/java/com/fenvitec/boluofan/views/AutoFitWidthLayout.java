/*
 * Wraps its children into rows. onMeasure runs the same placement arithmetic as onLayout to find
 * the height, then onLayout places each child. Both skip GONE children and break a row only when
 * it already holds a child, so a child wider than the row sits alone on its own row. A change to
 * the wrapping rule in one pass must be made in the other, or measured height and placement will
 * disagree.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would not fit in
 * the width. Children are spaced 8dp apart in both directions.
 */
public class AutoFitWidthLayout extends ViewGroup {

    /**
     * 8dp turned into pixels once, at construction; for example, density 3 gives 24 px.
     */
    private final int mSpacing = (int) (8 * getResources().getDisplayMetrics().density);

    public AutoFitWidthLayout(Context context) {
        super(context);
    }

    public AutoFitWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // x > 0 means the row already holds a child; with maxWidth 300, spacing 24 and
            // children 100 wide, x reaches 248 before the third child, and 248 + 100 > 300 wraps
            // it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Taken before the trailing spacing is added, so the widest row is counted without a
            // gap after its last child.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // An exact or at-most width is used as given; only an unspecified width shrinks to the
        // widest row plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? usedWidth + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content height unless the parent's spec fixes it or caps it lower.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, shifted by the left padding because x here starts at
            // getPaddingLeft().
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
