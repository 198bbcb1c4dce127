/*
 * Base list adapter over a plain list, datas. It inflates layoutResId for new rows, reuses the
 * holder stored on recycled rows, and hands each row to setItemData. Subclasses supply
 * getViewHolder and setItemData.
 */
package com.fenvitec.boluofan.newadapter.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.kit.common.AsyncBaseAdapter;
import com.fenvitec.boluofan.viewholder.message.NewBaseViewHolder;

import java.util.List;

public abstract class SimpleBaseAdapter<T, HOLDER extends NewBaseViewHolder> extends AsyncBaseAdapter{

    protected Activity mContext;
    private int layoutResId;

    /**
     * Only swaps the list; callers must refresh the view themselves, for example with
     * notifyDataSetChanged.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    public List<T> datas;

    public SimpleBaseAdapter(Activity context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HOLDER holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            holder = getViewHolder(convertView);
        }else{
            // Recycled rows return their holder from the tag, so getViewHolder must store it with
            // convertView.setTag, or this is null.
            holder = (HOLDER) convertView.getTag();
        }

        setItemData(position, convertView, holder);

        return convertView;
    }

    public abstract HOLDER getViewHolder(View convertView);

    protected abstract void setItemData(int position, View convertView, HOLDER holder);

    protected void setText(String text, TextView textView) {
        // Empty or null text hides the view but keeps its space, because an INVISIBLE view still
        // takes part in layout.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
