/*
 * Lets a GridView show footer views below its items, each footer on a full row of its own.
 * setAdapter wraps the given adapter in FooterAdapter. FooterAdapter pads the last item row with
 * empty cells, then adds one row of cells per footer. The footer sits in the row's first cell
 * inside a FullWidthLayout, which measures itself across the whole grid. addFooterView and
 * removeFooterView change the shared container list and notify the wrapper.
 */
package com.fenvitec.joycommon.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show footer views under its items, each on a row of its own across the full
 * width. Footer cells are not clickable; item positions are those of the adapter given.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * One wrapper per footer, in the order added. The adapter reads this list on each call, so
     * footers added before setAdapter are shown too.
     */
    private final List<FrameLayout> mFooterContainers = new ArrayList<>();
    private FooterAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        // A view can have only one parent, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout container = new FullWidthLayout(getContext());
        container.addView(view);
        mFooterContainers.add(container);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View view) {
        for (int i = 0; i < mFooterContainers.size(); i++) {
            FrameLayout container = mFooterContainers.get(i);
            // Matches the wrapped view itself; returns false when no footer holds it.
            if (container.getChildCount() > 0 && container.getChildAt(0) == view) {
                container.removeView(view);
                mFooterContainers.remove(i);
                if (mFooterAdapter != null) {
                    mFooterAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    public int getFooterViewsCount() {
        return mFooterContainers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops the old wrapped adapter from forwarding changes to the wrapper being replaced.
        if (mFooterAdapter != null) {
            mFooterAdapter.mAdapter.unregisterDataSetObserver(mFooterAdapter.mObserver);
        }
        // Wraps every non-null adapter, even when there are no footers; null clears the grid.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    private int getColumns() {
        // Keeps the column count at least 1, so the padding and footer arithmetic never divides by
        // zero or a negative number.
        return Math.max(1, getNumColumns());
    }

    /**
     * Measures itself across the whole grid, over the empty cells that follow it in its row.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its horizontal padding as an exact width; the
            // height spec passes through unchanged.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * The items of the wrapped adapter, empty cells up to the end of their last row, then one row
     * per footer: the footer in the first cell and empty cells after it.
     */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        private final DataSetObserver mObserver;

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards changes and invalidations of the wrapped adapter to the grid.
            adapter.registerDataSetObserver(mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int getPaddedCount() {
            int count = mAdapter.getCount();
            int columns = getColumns();
            // Rounds up to a whole number of rows, so 7 items in 3 columns give 9.
            return (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // Without footers, no filler cells are added.
            if (mFooterContainers.isEmpty()) {
                return mAdapter.getCount();
            }
            // Example: 7 items, 3 columns and 2 footers give 9 + 6 = 15 positions.
            return getPaddedCount() + mFooterContainers.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Filler and footer cells are disabled, so with any footer present not all items are
            // enabled.
            return mFooterContainers.isEmpty() && mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Footer and filler cells are left out of view recycling, so they never come back as
            // convertView for real items.
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int footerPosition = position - getPaddedCount();
            // In that example, position 9 holds footer 0 and position 12 holds footer 1, while 7,
            // 8, 10, 11, 13 and 14 get an empty view.
            if (footerPosition >= 0 && footerPosition % getColumns() == 0) {
                return mFooterContainers.get(footerPosition / getColumns());
            }
            return new View(parent.getContext());
        }
    }
}
