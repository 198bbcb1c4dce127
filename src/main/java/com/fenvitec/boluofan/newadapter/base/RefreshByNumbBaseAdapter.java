/*
 * Drives a ListView with page-numbered endless loading. getView delegates row building to
 * getProxyView, and when the last row is bound while online it asks the registered
 * LoadNextPageInterface for page currentNumb + 1. The caller answers with addLoadData, which
 * appends the page, unlocks loading and updates hasNextFlag; setCount instead replaces the whole
 * list and restarts at page 1. changeFooterView then keeps the LoadingFooterView in step with
 * hasNextFlag and the list's scroll state, while the rank background and horizontal tag helpers
 * serve subclass rows.
 */
package com.fenvitec.boluofan.newadapter.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.CategoryVO;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.TagRankAdapter;
import com.fenvitec.boluofan.views.LoadingFooterView;
import com.fenvitec.boluofan.views.recyclerview.DividerVerticalDecoration;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RefreshByNumbBaseAdapter<MODEL> extends BaseAdapter<MODEL> {

    public ListView listView;
    private LoadNextPageInterface loadNextPageInterface;
    private LoadingFooterView footerView;
    private static final int FOOTER_LOADING = 100;
    private static final int FOOTER_IDLE = 101;
    private static final int FOOTER_NO_MORE = 102;
    private boolean hasNextFlag = true;
    /**
     * True while this adapter considers its footer attached; changeFooterView only touches the
     * footer in the no-more-pages case when this is set.
     */
    private boolean hasFooterFlag;
    /**
     * Raised when a page request is sent and cleared by addLoadData, so repeated getView calls on
     * the last row send one request at a time.
     */
    private AtomicBoolean isLoadingDataFlag;
    private int currentNumb;//当前页数

    public RefreshByNumbBaseAdapter(Activity context) {
       this(context, null);
    }

    public RefreshByNumbBaseAdapter(Activity context, ListView listView) {
        super(context);
        this.listView = listView;
        hasFooterFlag = false;
        hasNextFlag = true;
        isLoadingDataFlag = new AtomicBoolean(false);
        currentNumb = 1;
    }

    /**
     * Creates the footer once and adds it only when the list has no footer yet, so repeated calls
     * never stack footers.
     */
    public void setFooterView() {
        if (listView != null) {
            if (null == footerView) {
                footerView = new LoadingFooterView(mContext);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            hasFooterFlag = true;
        }
    }

    /**
     * Same as setFooterView, but also puts the footer into status 1, the status changeFooterView
     * uses while more pages remain.
     */
    public void setFooterView2() {
        if (listView != null) {
            if (null == footerView) {
                footerView = new LoadingFooterView(mContext);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            hasFooterFlag = true;
            footerView.setStatus(1);
        }
    }

    /**
     * Replaces the stored footer with the given view; if the list already has a footer, the new
     * one is stored but not added.
     */
    public void setFooterView(LoadingFooterView footerView) {
        if (listView != null) {
            this.footerView = footerView;
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            hasFooterFlag = true;
        }
    }

    public void hideFooterView(){


        if(footerView != null){
            footerView.setVisibility(View.GONE);
        }

    }

    public void showFooterView(){
        if(footerView != null){
            footerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 刚开始加载数据
     * @param listData
     */
    @Override
    public void setCount(List<MODEL> listData) {
        // The previous list is emptied in place before being dropped, so anyone still holding that
        // list sees it cleared.
        if (null != this.listData) {
            this.listData.clear();
            this.listData = null;
        }
        this.listData = listData;
        count = (null == listData) ? 0 : listData.size();
        currentNumb = 1;
        notifyDataSetChanged();
        // Any non-empty first page counts as possibly having more, and an empty one stops further
        // requests.
        hasNextFlag = count == 0 ? false : true;



        changeFooterView();
    }

    public void setCount(List<MODEL> listData, int index) {

        // Resets to page 1 first, then overrides the page number; for example, index 3 makes the
        // next last-row request ask for page 4.
        setCount(listData);
        currentNumb = index;
    }

    public void addLoadData(List<MODEL> loadDatas, int pageNumb) {

        // A null page unlocks loading and stops further requests, but leaves the list and footer
        // as they are.
        if (loadDatas == null) {
            isLoadingDataFlag.set(false);
            hasNextFlag = false;
        } else {
            int size = loadDatas.size();
            // Page 1 is treated as a refresh and replaces the data instead of appending.
            if (pageNumb == 1) {
                setCount(loadDatas);
            } else {
                // Appending needs listData to be non-null, so setCount with a list must have run
                // first.
                listData.addAll(loadDatas);
                count = listData.size();
                currentNumb = pageNumb;
                isLoadingDataFlag.set(false);
                // An empty page ends paging; for example, page 5 arriving with 0 items sets
                // hasNextFlag false, and the footer is then removed or set to status 3.
                hasNextFlag = size == 0 ? false : true;
                notifyDataSetChanged();
                changeFooterView();

                MLog.e(TAG, "addLoadData_numb:" + pageNumb);
            }
        }
    }

    /**
     * Returns at once when the adapter was built without a ListView.
     */
    private void changeFooterView() {
        if (listView == null) {
            return;
        }
        // With no more pages and a footer attached: if the list cannot scroll up, the footer is
        // removed; otherwise it stays and shows status 3.
        if (!hasNextFlag) {
            if (listView.getFooterViewsCount() > 0 && hasFooterFlag) {
                if (!listView.canScrollVertically(-1)) {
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
            // While more pages remain, a list that cannot scroll up loses its footer; a scrollable
            // one gets the footer re-added if missing and set to status 1.
            if (!listView.canScrollVertically(-1)) {
                if (footerView != null) {

                    hasFooterFlag = false;
                    listView.removeFooterView(footerView);
                }
            } else {
                if (footerView != null && hasFooterFlag) {
                    setFooterView();
                    footerView.setStatus(1);
                }
            }
        }
    }

    public void loadNextPage(int currentNumb) {
        // Three conditions must all hold: a listener is set, no request is in flight, and more
        // pages are expected. The flag is raised before the callback, so a re-entrant call is
        // ignored.
        if (loadNextPageInterface != null && isLoadingDataFlag.get() == false && hasNextFlag == true) {
            isLoadingDataFlag.set(true);
            loadNextPageInterface.loadNextPage(currentNumb);
        }
    }

    /**
     * 设置背景
     *
     * @param color
     * @return
     */
    protected GradientDrawable getRankDrawable(int color) {
        // The radius is 50 converted by GZUtils.dp2px.
        float corner = GZUtils.dp2px(mContext, 50);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setColor(color);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded.
        float[] pp = {corner, corner, 0, 0, 0, 0, corner, corner};
        myGrad.setCornerRadii(pp);
        return myGrad;
    }

    /**
     * 获取列表头部背景
     *
     * @return
     */
    protected Drawable getRankingBg(int position) {
        // Positions 0 to 3 each get their own colour, every position from 4 up shares the fifth
        // colour, and negative positions get no background.
        if (position < 0) {
            return null;
        }
        switch (position) {
            case 0:
                return getRankDrawable(mContext.getResources().getColor(R.color.rank_ranking_first));
            case 1:
                return getRankDrawable(mContext.getResources().getColor(R.color.rank_ranking_second));
            case 2:
                return getRankDrawable(mContext.getResources().getColor(R.color.rank_ranking_third));
            case 3:
                return getRankDrawable(mContext.getResources().getColor(R.color.rank_ranking_fourth));
            default:
                return getRankDrawable(mContext.getResources().getColor(R.color.rank_ranking_fifth));

        }
    }

    /**
     * 初始化 RecyclerView 标签
     *
     * @param ry
     */
    protected void initRyTags(RecyclerView ry) {
        if (null != ry) {
            RecyclerView.LayoutManager layoutManager = ry.getLayoutManager();
            // Setup runs only while the RecyclerView has no layout manager, so calling this again
            // for a recycled row does not add a second divider decoration.
            if (null == layoutManager) {
                LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                ry.setLayoutManager(llm);
                ry.addItemDecoration(new DividerVerticalDecoration(0, GZUtils.dp2px(mContext, 4)));
            }
        }
    }

    /**
     * 设置标签
     *
     * @param ry
     */
    protected void setTgs(RecyclerView ry, List<CategoryVO> tags) {
        if (null != ry) {
            // A fresh TagRankAdapter is built on each call and replaces whatever adapter the
            // RecyclerView held.
            TagRankAdapter tagAdapter = new TagRankAdapter(mContext, 3);
            tagAdapter.setCount(tags);
            ry.setAdapter(tagAdapter);
        }
    }


    public void setLoadNextPageInterface(LoadNextPageInterface loadNextPageInterface) {
        this.loadNextPageInterface = loadNextPageInterface;
    }

    public interface LoadNextPageInterface {
        public void loadNextPage(int pageNumb);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View proxyView = getProxyView(position, convertView, parent);
        // Only the last row triggers paging; with no connection, no request is sent and the footer
        // is hidden instead.
        if (isLastPositon(position)) {
            //如果没有网络就不加载
            boolean mNetEnabled = NetworkUtils.checkNetState(mContext);
            if (mNetEnabled) {
                loadNextPage(currentNumb + 1);
            }else{
                hideFooterView();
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
