/*
 * Spaces and paints grid dividers for a RecyclerView whose layout manager is a GridLayoutManager;
 * any other layout manager gets neither offsets nor drawing. getItemOffsets adds a top gap of
 * mDividerHeight to every item after the first row. It adds a right gap of mDividerWidth to every
 * item outside the last column, or to all items when mIsEndDivider is set. onDrawOver then fills
 * those gaps with the single shared paint. It draws a bar above each item below the first row and
 * a bar right of each visible child except the last-column and final ones. mIsEndDivider changes
 * only the spacing, never what is drawn.
 */
package com.fenvitec.boluofan.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @desc RecyclerView 分隔线, 仅对 {@link android.support.v7.widget.GridLayoutManager} 生效
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分隔线颜色
     */
    private int mDividerColor = 0;
    /**
     * 分隔线宽度
     */
    private int mDividerWidth = 1;
    /**
     * 分隔线高度
     */
    private int mDividerHeight = 1;

    /**
     * 画笔
     */
    private Paint mPaint = null;
    /**
     * 最后一列是否保留分隔线偏移,默认不保留
     */
    private boolean mIsEndDivider = false;

    /**
     * 构造方法
     *
     * @param dividerColor  分隔线颜色
     * @param dividerWidth  分隔线宽度
     * @param dividerHeight 分隔线高度
     */
    public DividerDecoration(int dividerColor, int dividerWidth, int dividerHeight) {
        mDividerColor = dividerColor;
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;

        // initPaint reads mDividerColor, so it must run after the fields are assigned; the colour
        // is fixed from then on.
        initPaint();
    }

    /**
     * 构造方法
     *
     * @param dividerColor  分隔线颜色
     * @param dividerWidth  分隔线宽度
     * @param dividerHeight 分隔线高度
     * @param endDivider    最后一列是否保留分隔线偏移
     */
    public DividerDecoration(int dividerColor, int dividerWidth, int dividerHeight, boolean endDivider) {
        this(dividerColor, dividerWidth, dividerHeight);
        // Assigned after delegating, because the this(...) call must come first.
        mIsEndDivider = endDivider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the children are drawn, so the bars are painted over the layout into the gaps
        // reserved by getItemOffsets.
        drawDivider(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For non-grid layout managers outRect is left as passed in, so no spacing is added.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // 列数
            int spanCount = gridLayoutManager.getSpanCount();

            // 列表项位置
            int position = parent.getChildAdapterPosition(view);
            // 计算末尾偏移
            int rightSpace, bottomSapce;
            // 是否为最后一列
            boolean isEndOfRow = ((position + 1) % spanCount == 0);

            // Example with spanCount 3: positions 2, 5 and 8 give (position + 1) % 3 == 0, so they
            // count as the last column. A detached view reporting position -1 also lands here,
            // since 0 % 3 is 0.
            if (isEndOfRow) {
                if (mIsEndDivider) {
                    // With mIsEndDivider set, last-column items keep the same right gap as the
                    // others, so every cell has the same width share.
                    rightSpace = mDividerWidth;
                } else {
                    rightSpace = 0;
                }
            } else {
                // Example with spanCount 3: position 4 gives 5 % 3 = 2, so it is not last in its
                // row and gets the full width gap.
                rightSpace = mDividerWidth;
            }

            // 位于第一行不添加顶部偏移
            if (position + 1 > spanCount) {
                // With 3 columns, positions 0 to 2 get 0 and position 3 onward get mDividerHeight.
                bottomSapce = mDividerHeight;
            } else {
                bottomSapce = 0;
            }

            // The second argument is the top inset, so the vertical gap opens above each item,
            // where drawHorizontal paints its bar; left and bottom insets stay 0.
            outRect.set(0, bottomSapce, rightSpace, 0);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Anti-aliased fill paint shared by both bar-drawing methods.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDividerColor);
    }

    /**
     * 绘制分隔线
     */
    private void drawDivider(Canvas c, RecyclerView parent) {
        // Only children currently attached to the RecyclerView are visited, so dividers are drawn
        // just for visible items.
        int childCount = parent.getChildCount();
        int lastIndex = childCount - 1;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            drawHorizontal(c, parent, child, i);

            // 最后一个列表项不绘制右侧分隔线
            if (i < lastIndex) {
                // The final visible child never gets a right-hand bar, whatever its column.
                drawVertical(c, parent, child, i);
            }
        }
    }

    /**
     * 绘制列表项顶部横向分隔线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent, View child, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // 列表项位置
            int itemPosition = parent.getChildAdapterPosition(child);
            // 列数
            int spanCount = gridLayoutManager.getSpanCount();

            // 位于第一行则不绘制
            if (itemPosition >= spanCount) {
                int left = child.getLeft();
                // The rectangle spans the child's width and exactly the mDividerHeight gap above
                // it.
                int top = child.getTop() - mDividerHeight;
                int right = child.getRight();
                int bottom = child.getTop();
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 绘制列表项右侧纵向分隔线
     */
    private void drawVertical(Canvas c, RecyclerView parent, View child, int position) {
        // Non-grid layout managers get no vertical bar.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // 列偏移
            int childViewOffset = position + 1;
            // 列数
            int spanCount = gridLayoutManager.getSpanCount();

            // 是否为最后一列
            boolean forceRender = (childViewOffset % spanCount == 0);
            // 最后一列不绘制右侧分隔线
            if (forceRender) {
                // The column is judged from the visible child index i, not the adapter position.
                // Example with spanCount 3: i = 2 gives 3 % 3 == 0 and is skipped.
                return;
            }

            int left = child.getRight();
            int top = child.getTop();
            // The bar fills the mDividerWidth gap reserved to the right of the child, over the
            // child's full height.
            int right = child.getRight() + mDividerWidth;
            int bottom = child.getBottom();
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 获取最后一列是否保留分隔线偏移
     */
    public boolean isEndDivider() {
        return mIsEndDivider;
    }

    /**
     * 设置最后一列是否保留分隔线偏移
     */
    public void setEndDivider(boolean isEndDivider) {
        // Only affects offsets computed in later layout passes; nothing here requests a new
        // layout.
        mIsEndDivider = isEndDivider;
    }
}
