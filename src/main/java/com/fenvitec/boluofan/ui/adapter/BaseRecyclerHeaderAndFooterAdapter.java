/*
 * Wraps a model list in a RecyclerView adapter with an optional header view at position 0 and an
 * optional footer view at the last position, handing every other row to the subclass through
 * onProxyCreateViewHolder and onProxyBindViewHolder. Positions passed on still count the header,
 * and getItemModel subtracts it. A notified, non-empty delivery advances the page, then the
 * loading footer goes LOADING or IDLE depending on GZUtils.canScroll. Header and footer rows
 * appear only while the list has data.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.RyLoadingFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带HeaderView和FooterView的recyclerView封装
 * | HeaderView |
 * | 列表内容View
 * | FooterView |
 */
public abstract class BaseRecyclerHeaderAndFooterAdapter<E, T extends BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder>
        extends RecyclerView.Adapter<BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder> {
    /**
     * Negative values keep the header and footer types apart from the default type 0 that
     * super.getItemViewType gives data rows.
     */
    public final int VIEW_TYPE_HEADER = -100;// HeaderView
    public final int VIEW_TYPE_FOOTER = -101;// FooterView
    protected Context mContext = null;
    protected LayoutInflater mInflater;
    private int mItemLayoutId = -1;
    protected List<E> mList = new ArrayList<>();
    private RecyclerView mRecyclerView = null;
    protected RyLoadingFooterView mLoadingFooterView = null;/*默认上拉加载更多视图*/
    /**
     * Only the four-argument constructor sets this; it gates loadDataFinish.
     */
    private boolean mEnableDefaultFooter = false; // 是否开启默认FooterView: RyLoadingFooterView

    private View mHeaderView; //HeaderView
    private View mFooterView;  //FooterView
    private int mPageIndex = 1;

    public BaseRecyclerHeaderAndFooterAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public BaseRecyclerHeaderAndFooterAdapter(Context context, @LayoutRes int layoutResId) {
        this(context);
        this.mItemLayoutId = layoutResId;
    }

    /**
     * @param mRecyclerView    列表view
     * @param enableShowFooter 是否显示上拉加载更多view
     */
    public BaseRecyclerHeaderAndFooterAdapter(Context context, @LayoutRes int layoutResId, RecyclerView mRecyclerView, boolean enableShowFooter) {
        this(context, layoutResId);
        this.mRecyclerView = mRecyclerView;
        this.mEnableDefaultFooter = enableShowFooter;
        // The default footer becomes both the state-driven loading view and the footer row, so
        // footer state calls change the row the user sees.
        if (mEnableDefaultFooter) { // 默认开启RyLoadingFooterView
            mLoadingFooterView = getDefaultFooterView();
            mFooterView = mLoadingFooterView;
        }
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Header and footer rows are complete views and are not bound; any exception from the
        // subclass bind is printed and swallowed rather than propagated.
        if (!isHeader(position) && !isFooter(position)) {
            try {
                onProxyBindViewHolder((T) holder, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header or footer holder wraps the same stored View instance rather than a newly
        // inflated one.
        if (viewType == VIEW_TYPE_HEADER) return new HeaderViewHolder(mHeaderView);
        if (viewType == VIEW_TYPE_FOOTER) return new FooterViewHolder(mFooterView);
        return onProxyCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with header, footer and 5 items: count 7, position 0 is the header, 6 the
        // footer, and 1 to 5 fall through to type 0.
        if (position == 0) {
            if (hasHeader()) {
                return VIEW_TYPE_HEADER;
            }
        } else if (position == getListViewCount() - 1) {
            if (hasFooter()) {
                return VIEW_TYPE_FOOTER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty model list shows nothing, not even a header or footer that has been set.
        return GZUtils.isEmptyCollection(mList) ? 0 : getListViewCount();
    }

    /**
     * No notify call is made here, so callers refresh the adapter themselves after setting it.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    /**
     * Replaces the footer row only; mLoadingFooterView, which setLoadingFooterState drives, keeps
     * pointing at its own view.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
    }

    private int getHeaderAndFooterCount() {
        int count = 0;
        if (hasHeader()) count++;
        if (hasFooter()) count++;
        return count;
    }

    public int getHeaderCount() {
        int count = 0;
        if (hasHeader()) count++;
        return count;
    }

    public boolean hasHeader() {
        return mHeaderView != null;
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    /**
     * 获得下一页的页号
     *
     * @return int 页号
     */
    public int getPageIndex() {
        // Reading does not advance the page; it advances when data is delivered.
        return mPageIndex;
    }

    /**
     * 页号+1
     */
    public int addPageIndex() {
        return ++mPageIndex;
    }

    /**
     * 重置页号
     */
    public int resetPageIndex() {
        mPageIndex = 1;
        return mPageIndex;
    }

    public E getItemModel(int position) {
        E emitModel;
        try {
            // With a header, position 1 maps to model 0; the header position becomes -1 and the
            // footer position becomes the list size, and both are caught below as out of range,
            // giving null.
            int realPosition = position - getHeaderCount();
            emitModel = mList.get(realPosition);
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
        // A null or empty argument leaves the list empty, which also hides header and footer
        // through getItemCount; with notify false the page and footer state stay as they were.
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
        // An empty page touches neither the list nor the page; it goes to loadDataFinish, which
        // acts only when the default footer was enabled in the constructor.
        if (GZUtils.isEmptyCollection(list)) {
            loadDataFinish();
        } else {
            mList.addAll(list);
            // With notify false the items are appended without a refresh, page step or footer
            // update.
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

    /**
     * 该列表是否已经开启上拉加载更多
     */
    public boolean enableDefaultFooter() {
        return mEnableDefaultFooter;
    }

    // 设置底部加载视图_当前加载结束
    public void loadDataFinish() {
        if (enableDefaultFooter()) {
            // A scrollable list shows THE_END; one too short to scroll resets the footer to IDLE.
            if (GZUtils.canScroll(mRecyclerView)) {
                setLoadingFooterState(RyLoadingFooterView.THE_END);
            } else {
                setLoadingFooterState(RyLoadingFooterView.IDLE);
            }
        }
    }

    /**
     * 该调用不包含headerView和FooterView
     */
    public int getDataCount() {
        return GZUtils.isEmptyCollection(mList) ? 0 : mList.size();
    }

    private int getListViewCount() {
        // Data count plus zero, one or two for header and footer, e.g. 5 items with only a header
        // gives 6.
        int count = getDataCount() + getHeaderAndFooterCount();
        return count;
    }

    private boolean isHeader(int position) {
        return position == 0 && hasHeader();
    }

    /**
     * When set, the footer is the last adapter position, so its index moves as items are added.
     */
    private boolean isFooter(int position) {
        return position == getListViewCount() - 1 && hasFooter();
    }

    public int getFooterHeight() {
        // View.getHeight is 0 until the footer has been laid out, and 0 is also returned when no
        // footer is set.
        return mFooterView == null ? 0 : mFooterView.getHeight();
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public void setItemLayoutId(@LayoutRes int mItemLayoutId) {
        this.mItemLayoutId = mItemLayoutId;
    }

    /**
     * New-task starts use the application context with FLAG_ACTIVITY_NEW_TASK, others the stored
     * context; only ActivityNotFoundException is caught and logged.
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

    public void myStartActivity(Intent intent) {
        myStartActivity(intent, true);
    }

    /**
     * Creating the view here does not add it as the footer row; only the constructor or
     * setFooterView does that.
     */
    public RyLoadingFooterView getLoadingFooterView() {
        if (mLoadingFooterView == null) {
            mLoadingFooterView = getDefaultFooterView();
        }
        return mLoadingFooterView;
    }

    /**
     * position is the adapter position, header included; getItemModel converts it.
     */
    public abstract void onProxyBindViewHolder(T holder, int position); // 绑定item视图

    /**
     * Called for every view type except the two negative ones; the returned holder is later cast
     * to T for binding.
     */
    public abstract BaseViewHolder onProxyCreateViewHolder(ViewGroup parent, int viewType); // 创建视图

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
