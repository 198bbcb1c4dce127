/*
 * getItemOffsets reserves the divider space around each row and onDraw paints rectangles into that
 * same space; both decide by the row's adapter position against the item count, so the two must
 * keep the same rules. A row gets space below when end dividers are on or it is not the last item,
 * and space above only when it is item 0 with the start divider on.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal lines between the rows of a vertical list: each row gets dividerHeight below it in
 * dividerColor (0 leaves only the gap). The last row gets one only with setEndDivider(true), and
 * the first row gets one above it with setStartTopDivider(true).
 */
public class DividerHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerHeight;
    private boolean mIsEndDivider = false;
    private boolean mIsStartTopDivider = false;

    public DividerHorizontalDecoration(int dividerColor, int dividerHeight) {
        mPaint.setColor(dividerColor);
        mDividerHeight = dividerHeight;
    }

    public void setEndDivider(boolean endDivider) {
        mIsEndDivider = endDivider;
    }

    public void setStartTopDivider(boolean startTopDivider) {
        mIsStartTopDivider = startTopDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = mIsStartTopDivider && position == 0 ? mDividerHeight : 0;
        // Example with 5 items and the end divider off: positions 0 to 3 get dividerHeight below,
        // position 4 gets 0.
        int bottom = mIsEndDivider || position < state.getItemCount() - 1 ? mDividerHeight : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so painting is skipped while the offsets still leave the
        // gap.
        if (mPaint.getColor() == 0) {
            return;
        }
        // Lines span the list's width inside its horizontal padding, not the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (mIsStartTopDivider && position == 0) {
                // The line fills the space reserved above item 0, ending at the child's top edge.
                c.drawRect(left, child.getTop() - mDividerHeight, right, child.getTop(), mPaint);
            }
            if (mIsEndDivider || position < state.getItemCount() - 1) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + mDividerHeight, mPaint);
            }
        }
    }
}
