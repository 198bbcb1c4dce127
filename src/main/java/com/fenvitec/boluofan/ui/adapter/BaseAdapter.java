/*
 * Base for android.widget adapters over a swappable list: the count is the list size, zero while
 * unset, and setCount replaces the list and refreshes.
 */
package com.fenvitec.boluofan.ui.adapter;

import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected NetWorkHelper netWorkHelper = NetWorkHelper.getInstance();
    protected List<T> list;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDatas() {
        return list == null ? null : list;
    }


    public void setCount(List<T> ts) {
        // The old list is emptied in place before the swap, so any other holder of that list
        // object sees it empty.
        if (list != null && list != ts) {
            list.clear();
            list = null;
        }
        list = ts;
        notifyDataSetChanged();
    }
}
