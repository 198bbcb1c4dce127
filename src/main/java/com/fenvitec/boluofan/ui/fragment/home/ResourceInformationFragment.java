/*
 * Shows a vertical, paged list of home-page information banners, with pull-to-refresh for the
 * first page and scroll-to-bottom loading for further pages. Every load goes through
 * getHomeInformationList. Offline, it fills the adapter from the app cache. Online, it requests a
 * page of 20 items and either replaces or appends the rows, then switches the progress layout to
 * main, error or no-data. A view tag on the RecyclerView records that a load has reached the list,
 * and onDetach writes the adapter's rows back to the cache. The adapter is created in
 * onActivityCreated, and the loading paths dereference it.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.home.HomeInformationModel;
import com.fenvitec.boluofan.support.cache.AppCacheControl;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.BaseRecyclerAdapter;
import com.fenvitec.boluofan.views.recyclerview.DividerHorizontalDecoration;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.StringUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

public class ResourceInformationFragment extends BaseResourceFragment {
    private PtrFrameLayout mRefreshLayout;
    private GZRecyclerView mRy = null;
    private MyAdapter mMyAdapter;
    private OnDelayedClickListener mDelayedClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_home_resource_information;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base class runs first so that getRootView and joyProgressLayout are ready before the
        // views are looked up.
        super.initView(savedInstanceState);
        View v = getRootView();
        mRefreshLayout = (PtrFrameLayout) v.findViewById(R.id.ptr_frame);
        mRy = (GZRecyclerView) v.findViewById(R.id.ry_information);
        initRefreshLayout(mRefreshLayout);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Both retry taps reload with isMore false, so the page counter is reset and the list is
        // replaced rather than appended.
        joyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                getHomeInformationList(false);
            }
        });
        joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                getHomeInformationList(false);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after initView has found mRy, because initRecyclerView does
        // nothing unless both exist; the two-argument constructor also reads the real display
        // width.
        mMyAdapter = new MyAdapter(getActivity().getApplicationContext(), R.layout.item_home_information);
        initRecyclerView();
        // Only the home page loads eagerly; other instances wait for setUserVisibleHint to make
        // them visible.
        if (isHomePage()) {
            getHomeInformationList(false);
        }
    }

    private void initRecyclerView() {
        if (mRy != null && mMyAdapter != null) {
            DividerHorizontalDecoration divider = new DividerHorizontalDecoration(0, GZUtils.dp2px(getActivity().getApplicationContext(), 8.0F));
            divider.setEndDivider(true);
            divider.setStartTopDivider(true);
            mRy.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            mRy.addItemDecoration(divider);
            mRy.setAdapter(mMyAdapter);
            mMyAdapter.setRecyclerView(mRy);
            mRy.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
                @Override
                public void onScrollTop() {

                }

                @Override
                public void onScrollBottom() {
                    // Paging is attempted only online, because the offline path of
                    // getHomeInformationList would replace the list with cached rows instead of
                    // appending.
                    if (NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
                        getHomeInformationList(true);
                    }
                }

                @Override
                public void onScrolling(int dy) {

                }
            });
        }
    }

    @Override
    protected void loadData() {
        getHomeInformationList(false);
    }

    @Override
    protected void initRefreshLayout(PtrFrameLayout refreshLayout) {
        if (refreshLayout != null) {
            final MaterialHeader header = new MaterialHeader(getContext());
            int[] colors = {getResources().getColor(R.color.refresh_circle_color)};
            header.setColorSchemeColors(colors);
            // -2 is WRAP_CONTENT for both width and height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-2, -2));
            header.setPadding(0, GZUtils.dp2px(getActivity().getApplicationContext(), 15.0F), 0, GZUtils.dp2px(getActivity().getApplicationContext(), 10.0F));
            header.setPtrFrameLayout(refreshLayout);
            refreshLayout.setLoadingMinTime(200);
            refreshLayout.setDurationToCloseHeader(200);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);
            // Pinning keeps the list still while the header is pulled down over it.
            refreshLayout.setPinContent(true);
            refreshLayout.disableWhenHorizontalMove(true);
            // 不使用该功能
            refreshLayout.setUselessLoadMore(false);
            // In refresh-only mode the built-in load-more is not used; further pages come from the
            // scroll listener instead.
            refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // Closes any started load-more at once so the footer never stays open.
                    stopRefresh();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // An offline pull closes the header right away without reading the cache.
                    if (!NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
                        stopRefresh();
                    } else {
                        loadData();
                    }
                }

                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    return super.checkCanDoLoadMore(frame, content, footer);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is allowed only when the inherited mIsCanRefresh flag is set and the
                    // default top-of-content check passes.
                    return mIsCanRefresh && super.checkCanDoRefresh(frame, content, header);
                }
            });
        }
    }

    @Override
    protected void stopRefresh() {
        // This can be called before initView has set mRefreshLayout, hence the null check.
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    private void getHomeInformationList(final boolean isMore) {
        // Offline: the cached list is shown, or the no-data view if the cache is empty.
        if (!NetworkUtils.checkNetState(getActivity().getApplicationContext())) {
            try {
                List<OpsBanner> cacheList = AppCacheControl.getHomePageInformation(getActivity().getApplicationContext());
                if (GZUtils.isEmptyCollection(cacheList)) {
                    toNoData();
                } else {
                    // The tag marks the list as loaded, so setUserVisibleHint will not request it
                    // again.
                    setViewTag(mRy, 0);
                    mMyAdapter.setDataList(cacheList, true);
                    toMain();
                }
            } catch (Exception e) {
                // A failing cache read is only printed, and the progress layout keeps its current
                // state.
                e.printStackTrace();
            }
        } else {
            // The adapter owns the page counter: a paging call uses its current index, and any
            // other call resets it before requesting.
            int page = isMore ? mMyAdapter.getPageIndex() : mMyAdapter.resetPageIndex();
            ApiImpl.getInstance().getHomeInformationList(page, 20, new NewSimpleJoyResponce<HomeInformationModel>() {
                @Override
                public void onSuccess(HomeInformationModel model) {
                    // For a rejected response, the error view appears only on a first-page load
                    // into an empty adapter; a rejected page or refresh over existing rows just
                    // closes the header.
                    if (!isHttpRequestOk(model)) {
                        if (!isMore) {
                            if (!hasDataAdapter(mMyAdapter)) {
                                toError();
                            }
                        }
                        stopRefresh();
                        return;
                    }
                    // The tag is set before the empty check, so an empty but successful reply
                    // still counts as loaded.
                    setViewTag(mRy, 0);
                    HomeInformationModel.DataBean dataBean = model.getData();
                    // An empty page keeps the existing rows, for example at the end of paging, and
                    // shows no-data only when the adapter holds nothing.
                    if (dataBean == null || GZUtils.isEmptyCollection(dataBean.getList())) {
                        if (!hasDataAdapter(mMyAdapter)) {
                            toNoData();
                        }
                        stopRefresh();
                        return;
                    }
                    // A paging load appends; a first-page load replaces the whole list.
                    if (isMore) {
                        mMyAdapter.addDataList(dataBean.getList(), true);
                    } else {
                        mMyAdapter.setDataList(dataBean.getList(), true);
                    }
                    toMain();
                }

                @Override
                public void onError(JoyBaseException errorException, HomeInformationModel errorModel) {
                    // Paging errors are silent. A first-page error shows a message over existing
                    // rows, or the error view when there are none.
                    if (!isMore) {
                        if (hasDataAdapter(mMyAdapter)) {
                            showLoadFailMessage(errorModel);
                        } else {
                            toError();
                        }
                    }
                    stopRefresh();
                }
            });
        }
    }

    /**
     * Each state switch also closes the refresh header, so success, empty and error paths need no
     * separate stopRefresh.
     */
    public void toMain() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toMain();
        }
        stopRefresh();
    }

    public void toError() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toError();
        }
        stopRefresh();
    }

    public void toNoData() {
        if (joyProgressLayout != null) {
            joyProgressLayout.toNoData();
        }
        stopRefresh();
    }

    /**
     * Only a branch that reaches setViewTag makes this true; rejected or failed requests leave the
     * tag unset, so the next visibility change retries.
     */
    private boolean isLoadedData() {
        Object tag = getViewTag(mRy);
        return tag != null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is attached, when getActivity is
        // null; in that case nothing is done.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                // The app bar is expanded each time this page becomes visible, whether or not it
                // loads.
                expandedAppBarLayout(true);
                if (!isLoadedData()) {
                    getHomeInformationList(false);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (mMyAdapter != null) {
                // The current rows are stored for the offline path; any exception while saving is
                // only printed.
                AppCacheControl.setHomePageInformation(getActivity().getApplicationContext(), mMyAdapter.getDataList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class MyAdapter extends BaseRecyclerAdapter<OpsBanner, MyViewHolder> {
        /**
         * 1080 remains the width only when the one-argument constructor is used; the layout
         * constructor replaces it with the display width.
         */
        private int displayWidth = 1080;

        public MyAdapter(Context context) {
            super(context);
        }

        public MyAdapter(Context context, int resLayoutId) {
            super(context, resLayoutId);
            displayWidth = GZUtils.getDisplayWidth(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -1 means no item layout was given, so the default information item is used.
            int resId = getItemLayoutId();
            if (resId == -1) {
                resId = R.layout.item_home_information;
            }
            View view = mInflater.inflate(resId, null, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            // The cover height is the computed width times 0.29910713; for example, a width of
            // 1000 px gives about 299 px.
            GZUtils.scaleViewHeight(0.29910713F, myViewHolder.imgCover, getCoverWidth(myViewHolder.layoutParentContent));
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final OpsBanner model = getItemModel(position);
            holder.tvTitle.setText(StringUtils.formatNull(model.title));
            // The image is requested at the adapter's display width, not at the measured cover
            // width.
            GZUtils.displayImage(GZUtils.getImageUrlForKey(model.coverKey), holder.imgCover, displayWidth, GZUtils.ImageLoadState.homeRecommendBig);
            holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    // The target screen is chosen from the clicked banner model, which is captured
                    // as final for the listener.
                    Intent intent = FeedUtils.getStartIntent(getApplicationContext(), model);
                    myStartActivity(intent, false);
                }
            });
        }

        /**
         * Returns 0 for a missing parent. Otherwise it is the inherited weighted display width
         * minus the parent's horizontal padding; for example, 1080 with 24 px on each side gives
         * 1032.
         */
        private int getCoverWidth(View parent) {
            int width = 0;
            if (parent == null) {
                return width;
            }
            int left = parent.getPaddingLeft();
            int right = parent.getPaddingRight();
            width = ResourceInformationFragment.this.getDisplayWidthWeight(1) - left - right;
            return width;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup layoutRoot;
        public ImageView imgCover;
        public TextView tvTitle;
        public ViewGroup layoutParentContent;

        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            layoutRoot = (ViewGroup) itemView.findViewById(R.id.layout_root);
            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            layoutParentContent = (ViewGroup) itemView.findViewById(R.id.layout_parent_content);
        }
    }
}
