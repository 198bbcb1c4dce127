/*
 * Wraps the base picker wheel around a plain list of strings. setItems keeps the list and installs
 * an adapter that reads it. A changing listener added in the constructor forwards each new index,
 * with its text, to OnWheelViewListener. setOffset turns a row count on each side into the base
 * class's visible row count.
 */
package com.fenvitec.boluofan.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvitec.boluofan.views.wheel.wheelview.OnWheelChangedListener;
import com.fenvitec.boluofan.views.wheel.wheelview.WheelAdapter;

import java.util.List;

/**
 * Picker wheel over a plain list of strings. setOffset(n) shows n rows above and below the
 * selected one; the selection is reported to OnWheelViewListener with its index and text.
 */
public class WheelView extends com.fenvitec.boluofan.views.wheel.wheelview.WheelView {

    private List<String> mItems;
    private OnWheelViewListener mOnWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs only when the current index actually changes, and looks the text up in the list at
        // that moment.
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.fenvitec.boluofan.views.wheel.wheelview.WheelView wheel, int oldValue, int newValue) {
                if (mOnWheelViewListener != null) {
                    mOnWheelViewListener.onSelected(newValue, mItems.get(newValue));
                }
            }
        });
    }

    public void setOffset(int offset) {
        // Example: offset 2 gives 5 visible rows.
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(List<String> items) {
        mItems = items;
        // The adapter reads the mItems field on each call and keeps no copy, so changes made to
        // that list object show up on the next draw.
        setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mItems.size();
            }

            @Override
            public String getItem(int index) {
                return mItems.get(index);
            }

            @Override
            public String getCurrentId(int index) {
                return String.valueOf(index);
            }

            @Override
            public int getMaximumLength() {
                // Null entries count as length 0.
                int max = 0;
                for (String item : mItems) {
                    max = Math.max(max, item == null ? 0 : item.length());
                }
                return max;
            }
        });
    }

    /**
     * Text of the selected row, or null before setItems.
     */
    public String getSeletedItem() {
        // Also null for an empty list, where there is no row at the current index 0.
        return mItems == null || mItems.isEmpty() ? null : mItems.get(getCurrentItem());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
