/*
 * getItemOffsets adds dividerWidth to the right of each item whose adapter position is below
 * itemCount - 1, and onDraw fills that strip using the same test, so the reserved space and the
 * painted line match. Lines run the list's height inside its vertical padding.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical lines between the items of a horizontal list: every item but the last gets
 * dividerWidth to its right in dividerColor (0 leaves only the gap).
 */
public class DividerVerticalDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerWidth;

    public DividerVerticalDecoration(int dividerColor, int dividerWidth) {
        mPaint.setColor(dividerColor);
        mDividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 items, positions 0 and 1 get dividerWidth on the right and position 2 gets 0.
        outRect.set(0, 0, position < state.getItemCount() - 1 ? mDividerWidth : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is transparent, so nothing is painted and only the gap from getItemOffsets
        // remains.
        if (mPaint.getColor() == 0) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(child.getRight(), top, child.getRight() + mDividerWidth, bottom, mPaint);
            }
        }
    }
}
