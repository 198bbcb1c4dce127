/*
 * Drives a ListView with cursor-based endless loading: instead of page numbers, it remembers the
 * id of the last item, read through the subclass's getLastId. That id is passed to
 * LoadNextPageInterface when the last row is bound while online. The caller answers with
 * addLoadData, where lastId "0" marks a first page that replaces the data and any other id
 * appends. A page of at least ServerConfig.mPageSize items is taken to mean more may follow, and
 * changeFooterView sets the LoadingFooterView from that.
 */
package com.fenvitec.boluofan.newadapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.views.LoadingFooterView;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RefreshLoadMoreAdapter<MODEL> extends BaseAdapter<MODEL> {

    public ListView listView;
    private LoadNextPageInterface loadNextPageInterface;
    private LoadingFooterView footerView;
    private static final int FOOTER_LOADING = 100;
    private static final int FOOTER_IDLE = 101;
    private static final int FOOTER_NO_MORE = 102;
    private boolean hasNextFlag = true;
    private boolean hasFooterFlag;
    private AtomicBoolean isLoadingDataFlag;
    /**
     * Starts as "0", the same value addLoadData treats as a first page.
     */
    private String mLastId; //列表中最后一个item的id，作为下一页加载条件

    public RefreshLoadMoreAdapter(Activity context) {
       this(context, null);
    }

    public RefreshLoadMoreAdapter(Activity context, ListView listView) {
        super(context);
        this.listView = listView;
        hasFooterFlag = false;
        hasNextFlag = true;
        isLoadingDataFlag = new AtomicBoolean(false);
        mLastId = "0";
    }

    /**
     * Each call creates and adds another footer view; nothing checks for an existing one.
     */
    public void setFooterView() {
        if (listView != null) {
            footerView = new LoadingFooterView(mContext);
            listView.addFooterView(footerView);
            hasFooterFlag = true;
        }
    }

    public void setFooterView(LoadingFooterView footerView) {
        if (listView != null) {
            this.footerView = footerView;
            listView.addFooterView(footerView);
            hasFooterFlag = true;
        }
    }

    /**
     * 刚开始加载数据
     * @param listData
     */
    @Override
    public void setCount(List<MODEL> listData) {
        if (null != this.listData) {
            this.listData.clear();
            this.listData = null;
        }
        this.listData = listData;
        count = (null == listData) ? 0 : listData.size();
        // Only a non-empty list moves the cursor; an empty one keeps the previous mLastId.
        if(count != 0){
            mLastId = getLastId(listData.get(count-1));
        }
        notifyDataSetChanged();
        // Example: if mPageSize were 20, a first page of 20 items expects more, while 19 items end
        // paging.
        hasNextFlag = count >=  ConstantValue.ServerConfig.mPageSize ? true : false;
        changeFooterView();
    }

    /**
     * The index is ignored; this only replaces the list.
     */
    public void setCount(List<MODEL> listData, int index) {

        setCount(listData);
    }

    public abstract String getLastId(MODEL model);

    public void addLoadData(List<MODEL> loadDatas, String lastId) {
        // A null page unlocks loading and stops further requests, but leaves the data and footer
        // unchanged.
        if (loadDatas == null) {
            isLoadingDataFlag.set(false);
            hasNextFlag = false;
        } else {
            int size = loadDatas.size();
            // A lastId of "0" marks a first page, so the data is replaced rather than appended.
            if ("0".equals(lastId)) {
                setCount(loadDatas);
                notifyDataSetChanged();
            } else {
                // Appending requires an existing non-empty list; the cursor then moves to the id
                // of the new last item.
                listData.addAll(loadDatas);
                count = listData.size();
                mLastId = getLastId(listData.get(count-1));
                isLoadingDataFlag.set(false);
                // The full-page test uses the size of this page, not of the whole list.
                hasNextFlag = size >= ConstantValue.ServerConfig.mPageSize ? true : false;
                notifyDataSetChanged();
                changeFooterView();

                MLog.e(TAG, "addLoadData_numb:" + mLastId);
            }
        }
    }

    private void changeFooterView() {
        if (listView == null) {
            return;
        }
        if (!hasNextFlag) {
            if (listView.getFooterViewsCount() > 0 && hasFooterFlag) {
                // When paging ends, a list shorter than one page loses its footer, while a longer
                // one keeps it and shows status 3.
                if (getCount() < ConstantValue.ServerConfig.mPageSize) {
                    if (footerView != null) {
                        hasFooterFlag = false;
                        listView.removeFooterView(footerView);
                    }
                } else {
                    if (footerView != null) {
                        footerView.setStatus(3);
                    }
                }
            }
        } else {
            // While more pages are expected, an attached footer shows status 1.
            if (footerView != null && hasFooterFlag) {
                footerView.setStatus(1);
            }
        }
    }

    public void loadNextPage(String lastId) {
        // Requests only when a listener is set, nothing is in flight and more is expected; the
        // flag is raised before the callback so a re-entrant call is ignored.
        if (loadNextPageInterface != null && isLoadingDataFlag.get() == false && hasNextFlag == true) {
            isLoadingDataFlag.set(true);
            loadNextPageInterface.loadNextPage(lastId);
        }
    }


    public void setLoadNextPageInterface(LoadNextPageInterface loadNextPageInterface) {
        this.loadNextPageInterface = loadNextPageInterface;
    }

    public interface LoadNextPageInterface {
        public void loadNextPage(String lastId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View proxyView = getProxyView(position, convertView, parent);
        // Unlike the page-number adapters, the footer is left visible when there is no connection.
        if (isLastPositon(position)) {
            //如果没有网络就不加载
            boolean mNetEnabled = NetworkUtils.checkNetState(mContext);
            if (mNetEnabled) {
                loadNextPage(mLastId);
            }
        }
        return proxyView;
    }

    /**
     * 设置ViewHolder
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    protected abstract View getProxyView(int position, View convertView, ViewGroup parent);

}
