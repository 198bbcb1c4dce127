/*
 * Keeps one list of models, a page counter and the state of a lazily made RyLoadingFooterView, and
 * leaves view creation and binding to subclasses. setDataList and addDataList feed the list,
 * advance the page only when they notify, and then set the footer to LOADING or IDLE depending on
 * whether GZUtils.canScroll reports the list scrollable. An empty addDataList page sets THE_END
 * instead. getItemViewType and getItemCount share the footer flag, so the footer row sits at index
 * getDataCount. Footer state calls do nothing until a footer view exists.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.RyLoadingFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-list adapter with an optional load-more footer placed right after the last data item. The
 * footer slot counts only while the list has items and can scroll.
 */
public abstract class BaseRecyclerAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Data rows get the default type 0 from super.getItemViewType, so 2 only marks the footer row.
     */
    public final int VIEW_TYPE_FOOTER = 2;
    protected Context mContext = null;
    protected LayoutInflater mInflater;
    private int mItemLayoutId = -1;
    protected List<E> mList = new ArrayList<>();
    private RecyclerView mRecyclerView = null;
    /**
     * 默认上拉加载更多视图
     */
    protected RyLoadingFooterView mLoadingFooterView = null;
    /**
     * Starts at 1; resetPageIndex restores it and each notified, non-empty delivery adds one.
     */
    private int mPageIndex = 1;
    /**
     * Set by the four-argument constructor or setEnableShowFooter; it drives getFooterCount,
     * getItemViewType, getItemCount and loadDataFinish.
     */
    private boolean mEnableShowFooter = false;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        this(context);
        this.mItemLayoutId = layoutResId;
    }

    /**
     * @param mRecyclerView    列表view
     * @param enableShowFooter 是否显示上拉加载更多view
     */
    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutResId, RecyclerView mRecyclerView, boolean enableShowFooter) {
        this(context, layoutResId);
        this.mRecyclerView = mRecyclerView;
        // Only the flag is set here; the footer view appears when getLoadingFooterView or
        // setEnableShowFooter(true) runs, and setLoadingFooterState is a no-op before that.
        this.mEnableShowFooter = enableShowFooter;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * 获得下一页的页号
     *
     * @return int 页号
     */
    public int getPageIndex() {
        // Returns the current page without advancing it; the page advances when data is delivered.
        return mPageIndex;
    }

    public int addPageIndex() {
        return ++mPageIndex;
    }

    public int resetPageIndex() {
        mPageIndex = 1;
        return mPageIndex;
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
        // Clearing first means a null or empty argument leaves the adapter empty. Example: after
        // resetPageIndex, setDataList with 10 items and notify true moves the page to 2, while
        // notify false changes neither the page nor the footer state.
        mList.clear();
        if (!GZUtils.isEmptyCollection(list)) {
            mList.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
            if (!(mList.isEmpty())) {
                addPageIndex();
            }
            //刷新数据后，要动态更改_上拉加载更多_状态
            if (GZUtils.canScroll(mRecyclerView)) {
                setLoadingFooterState(RyLoadingFooterView.LOADING);
            } else {
                setLoadingFooterState(RyLoadingFooterView.IDLE);
            }
        }
    }

    public void setLoadingFooterState(int state) {
        if (mLoadingFooterView != null) {
            mLoadingFooterView.setStatus(state);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    private RyLoadingFooterView getDefaultFooterView() {
        RyLoadingFooterView ft = new RyLoadingFooterView(mContext);
        return ft;
    }

    public void addDataList(List<E> list, boolean notify) {
        // An empty page leaves the page number alone and marks the footer THE_END when the list
        // scrolls, whether or not notify is set.
        if (GZUtils.isEmptyCollection(list)) {
            if (GZUtils.canScroll(mRecyclerView)) {
                setLoadingFooterState(RyLoadingFooterView.THE_END);
            }
        } else {
            mList.addAll(list);
            // With notify false the items are appended silently: no refresh, no page step and no
            // footer change.
            if (notify) {
                notifyDataSetChanged();
                addPageIndex();
                //刷新数据后，要动态更改_上拉加载更多_状态
                if (GZUtils.canScroll(mRecyclerView)) {
                    setLoadingFooterState(RyLoadingFooterView.LOADING);
                } else {
                    setLoadingFooterState(RyLoadingFooterView.IDLE);
                }
            }
        }
    }

    public List<E> getDataList() {
        return mList;
    }

    public boolean enableShowFooter() {
        return mEnableShowFooter;
    }

    /**
     * 该列表是否显示上拉加载更多
     */
    public void setEnableShowFooter(boolean enableShowFooter) {
        this.mEnableShowFooter = enableShowFooter;
        // Disabling drops the footer view reference, so later setLoadingFooterState calls are
        // ignored until it is enabled again.
        if (!enableShowFooter) {
            mLoadingFooterView = null;
        } else {
            // Enabling reuses an existing footer view or creates one, then starts it at IDLE.
            mLoadingFooterView = getLoadingFooterView();
            setLoadingFooterState(RyLoadingFooterView.IDLE);
        }
    }

    public void loadDataFinish() {
        if (enableShowFooter()) {
            if (GZUtils.canScroll(mRecyclerView)) {
                setLoadingFooterState(RyLoadingFooterView.THE_END);
            } else {
                setLoadingFooterState(RyLoadingFooterView.IDLE);
            }
        }
    }

    public int getDataCount() {
        return GZUtils.isEmptyCollection(mList) ? 0 : mList.size();
    }

    public int getFooterCount() {
        return enableShowFooter() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the row just past the data, e.g. position 5 with 5 items.
        if (enableShowFooter() && (position == getDataCount())) {
            return VIEW_TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public void setItemLayoutId(@LayoutRes int mItemLayoutId) {
        this.mItemLayoutId = mItemLayoutId;
    }

    /**
     * A new task uses the application context, which can start an activity only with
     * FLAG_ACTIVITY_NEW_TASK; otherwise the stored context is used. A missing target activity is
     * logged and swallowed; other exceptions propagate.
     */
    public void myStartActivity(Intent intent, boolean isNewTask) {
        if (intent != null) {
            if (isNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                (isNewTask ? getApplicationContext() : mContext).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GZUtils.outPrintln(getClass().getName() + " 页跳转ActivityNotFoundException！！！");
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to starting in a new task from the application context.
     */
    public void myStartActivity(Intent intent) {
        myStartActivity(intent, true);
    }

    @Override
    public int getItemCount() {
        // With 5 items this gives 6 when the list can scroll and 5 when it cannot. An empty list has
        // no footer: the rows it had can still scroll until a layout drops them, mid-layout.
        if (enableShowFooter()) {
            if (!GZUtils.canScroll(mRecyclerView) || getDataCount() == 0) {
                return getDataCount();
            }
            return getDataCount() + getFooterCount();
        }
        return getDataCount();
    }

    /**
     * Lazily creates and caches the footer view; later calls return the same instance.
     */
    public RyLoadingFooterView getLoadingFooterView() {
        if (mLoadingFooterView == null) {
            mLoadingFooterView = getDefaultFooterView();
        }
        return mLoadingFooterView;
    }

    /**
     * Holder with no fields, for wrapping the footer view.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
