package com.fenvitec.boluofan.newadapter.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

/**
 * List adapter base: holds the rows in listData (count is kept for the subclasses that set it), the
 * inflater and the row layout for getView, and text helpers for the rows.
 */
public abstract class BaseAdapter<MODEL> extends android.widget.BaseAdapter {

    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected LayoutInflater layoutInflater;
    protected NetWorkHelper netWorkHelper = NetWorkHelper.getInstance();
    protected List<MODEL> listData;
    protected int count;
    protected int itemLayout;

    public BaseAdapter(Activity context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    /**
     * Replaces the rows. The old list is emptied in place first.
     */
    public void setCount(List<MODEL> listData) {
        if (this.listData != null && this.listData != listData) {
            this.listData.clear();
        }
        this.listData = listData;
        count = listData == null ? 0 : listData.size();
        notifyDataSetChanged();
    }

    public android.content.Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public List<MODEL> getListData() {
        return listData;
    }

    public List<MODEL> getDatas() {
        return listData;
    }

    /**
     * Follows listData, also when a subclass adds to it or removes from it in place.
     */
    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public MODEL getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isDataEmpty() {
        return listData == null || listData.isEmpty();
    }

    public boolean isLastPositon(int position) {
        return position == getCount() - 1;
    }

    public void removePosition(int position) {
        if (listData != null && position >= 0 && position < listData.size()) {
            listData.remove(position);
            count = listData.size();
            notifyDataSetChanged();
        }
    }

    public void removeAll(List<MODEL> models) {
        if (listData != null && models != null) {
            listData.removeAll(models);
            count = listData.size();
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (listData != null) {
            listData.clear();
        }
        count = 0;
        notifyDataSetChanged();
    }

    /**
     * null shows as empty text.
     */
    protected void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    protected void setText(CharSequence text, TextView textView) {
        setText(textView, text);
    }

    /**
     * The value is put into the format with String.format, e.g. "作者：%s".
     */
    protected void setText(TextView textView, String format, Object value) {
        setText(textView, String.format(StringUtils.formatNull(format), value));
    }
}
