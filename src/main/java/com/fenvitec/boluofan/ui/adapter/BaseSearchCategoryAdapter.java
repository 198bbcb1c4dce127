/*
 * Lighter base for RecyclerView adapters over one model list, without page counting or a loading
 * footer; setDataList replaces the list and addDataList appends, each refreshing only when asked.
 * Subclasses still supply getItemCount, onCreateViewHolder and onBindViewHolder, and can use
 * CategoryViewHolder for book-style rows.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchCategoryAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected Context mContext = null;
    protected LayoutInflater mInflater;
    private int mItemLayoutId;
    protected List<E> mList = new ArrayList<>();
    private RecyclerView mRecyclerView = null;

    public BaseSearchCategoryAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return this.mContext;
    }

    public E getItemModel(int position) {
        E emitModel;
        try {
            emitModel = mList.get(position);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            emitModel = null;
        }
        return emitModel;
    }

    /**
     * 刷新数据，把mList里的数据用新的数据替换即可
     *
     * @param list 新的列表数据
     */
    public void setDataList(List<E> list, boolean notify) {
        // Clearing first means a null or empty argument empties the adapter.
        mList.clear();
        if (!GZUtils.isEmptyCollection(list)) {
            mList.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void addDataList(List<E> list, boolean notify) {
        // A null or empty page is ignored and triggers no refresh.
        if (!GZUtils.isEmptyCollection(list)) {
            mList.addAll(list);
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    public int getDataCount() {
        return GZUtils.isEmptyCollection(mList) ? 0 : mList.size();
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public void setItemLayoutId(@LayoutRes int mItemLayoutId) {
        this.mItemLayoutId = mItemLayoutId;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is always added, which lets a non-Activity context start the
     * activity; the call runs on the stored context and exceptions such as
     * ActivityNotFoundException are not caught here.
     */
    public void myStartActivity(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Looks up the cover, name, brief, update and read views once per holder; an id missing from
     * the row layout leaves its field null.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View layoutRoot;
        public ImageView imgCover = null;
        public TextView tvBookName = null;
        public TextView tvBrief = null;
        public TextView tvUpdateTo = null;
        public View btnRead;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvBookName = (TextView) itemView.findViewById(R.id.tv_book_name);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            tvUpdateTo = (TextView) itemView.findViewById(R.id.tv_update_to);
            btnRead = itemView.findViewById(R.id.btn_read);
        }
    }
}
