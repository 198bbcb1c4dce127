/*
 * Loads the user's 菠币 spending history from ApiImpl.getMyBlConsumeRecord, 20 records per page,
 * into a GZRecyclerView with a header and a default footer. Each row shows the paid amount with a
 * minus sign, the creation time and the title. onActivityCreated builds the list and its
 * listeners; the first page is then requested either there or from setUserVisibleHint, whichever
 * finds the fragment visible while isLoaded() is still false. Reaching the list bottom appends the
 * next page, and tapping the error view reloads from the reset page. The recycler view's tag is
 * the shared "loaded" flag, and each response switches the inherited progress layout between main,
 * no-data and error.
 */
package com.fenvitec.boluofan.ui.fragment.mybl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.my.ConsumeBlOrderBean;
import com.fenvitec.boluofan.newmodel.MyBlConsumeRecordModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.BaseRecyclerHeaderAndFooterAdapter;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

/**
 * 菠币消费记录
 */

public class ConsumeRecordFragment extends BaseMyBlFragment {
    /**
     * Its tag is the loaded flag that isLoaded() reads. It stays null until initComponent runs,
     * and isLoaded() treats a null field as already loaded.
     */
    private GZRecyclerView mRyRecord;

    /**
     * Supplies the page index for each request and the loaded-row count that decides whether a
     * failure shows the error view.
     */
    private RecordAdapter mRecordAdapter;


    @Override
    public int getContentView() {
        return R.layout.fragment_consume_record;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initComponent must run first, because the listeners attach to mRyRecord and call into
        // mRecordAdapter, both of which are created there.
        initComponent();
        initListener();
        // setUserVisibleHint returns early while there is no activity, so this is where the first
        // page is fetched for a fragment that was already visible. The isLoaded() check prevents a
        // second fetch once the tag is set.
        if (getUserVisibleHint() && !isLoaded()) {
            httpGetRecord(mRecordAdapter.resetPageIndex(), false);
        }
    }

    private void initListener() {
        mRyRecord.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
                // Requests the adapter's current page index with add set to true, so the returned
                // rows are appended after the ones already shown.
                httpGetRecord(mRecordAdapter.getPageIndex(), true);
            }

            @Override
            public void onScrolling(int dy) {
            }
        });

        if (mLayoutProgress != null) {
            mLayoutProgress.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    // Starts again from the reset page with add set to false, so the result
                    // replaces whatever the list held.
                    httpGetRecord(mRecordAdapter.resetPageIndex(), false);
                }
            });
        }
    }


    private void initComponent() {
        mRyRecord = (GZRecyclerView) getView().findViewById(R.id.ry_record);
        mRyRecord.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL,
                false));
        // The last argument asks the base adapter for its default footer.
        mRecordAdapter = new RecordAdapter(getActivity(), R.layout.item_consume_record, mRyRecord, true);
        View headerView = getHeaderView();
        mRecordAdapter.setHeaderView(headerView);
        mRyRecord.setAdapter(mRecordAdapter);
    }

    private View getHeaderView() {
        // Inflated without a parent and handed to the adapter as its header, so it sits above the
        // first record row.
        View headerView = View.inflate(getActivity().getApplicationContext(), R.layout.header_consume_record, null);
        return headerView;
    }

    // The list is tagged once the first page has been loaded
    private boolean isLoaded() {
        // Returning true for a null list keeps setUserVisibleHint from requesting data before
        // initComponent has created the adapter. Only whether a tag is set matters here; the tag's
        // value is never read.
        return mRyRecord == null || mRyRecord.getTag() != null;
    }


    private void httpGetRecord(final int pageIndex, final boolean add) {

        // pageIndex and add are final so that the callback can use them to pick between the
        // no-data case, appending and replacing.
        ApiImpl.getInstance().getMyBlConsumeRecord(pageIndex, 20, new NewSimpleJoyResponce<MyBlConsumeRecordModel>() {
            @Override
            public void onSuccess(MyBlConsumeRecordModel model) {
                if (isHttpRequestOk(model)) {
                    MyBlConsumeRecordModel.DataBean dataBean = model.getData();
                    if (dataBean != null) {
                        List<ConsumeBlOrderBean> list = dataBean.getList();
                        // Only an empty first page shows the no-data view. The return also skips
                        // setTag, so isLoaded() stays false and the next visible hint fetches
                        // again.
                        if (pageIndex == 1 && GZUtils.isEmptyCollection(list)) {
                            toNoData();
                            return;
                        }
                        if (add) {
                            mRecordAdapter.addDataList(list, true);
                        } else {
                            mRecordAdapter.setDataList(list, true);
                        }
                        // The tag is set after any successful response that carries data, not only
                        // after the first page.
                        mRyRecord.setTag(0);
                    }
                    toMain();
                } else {
                    // A rejected response shows the error view only while nothing has been loaded,
                    // so a failed later page leaves the rows already shown in place.
                    if (mRecordAdapter.getDataCount() < 1) {
                        toError();
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MyBlConsumeRecordModel errorModel) {
                // A transport failure gets the same rule: rows that are already loaded stay
                // visible.
                if (mRecordAdapter.getDataCount() < 1) {
                    toError();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While there is no activity, there is no list to fill yet. onActivityCreated makes the
        // first request later if the fragment is visible.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            // initComponent loads nothing itself, so the first page is requested only when the
            // fragment is visible.
            if (!isLoaded()) {
                httpGetRecord(mRecordAdapter.resetPageIndex(), false);
            }
        }
    }

    private class RecordAdapter extends
            BaseRecyclerHeaderAndFooterAdapter<ConsumeBlOrderBean, MyViewHolder> {

        public RecordAdapter(Context context, @LayoutRes int itemLayoutId, RecyclerView recyclerView,
                             boolean useDefaultFooter) {
            super(context, itemLayoutId, recyclerView, useDefaultFooter);
        }

        @Override
        public void onProxyBindViewHolder(MyViewHolder holder, int position) {
            ConsumeBlOrderBean bean = getItemModel(position);
            if (bean != null) {
                // The paid amount uses SYMBOL_SUB. For example, 30 is shown as "-30" and 0 is
                // shown as "0".
                holder.tvMoney.setText(getSignNumber(bean.getPaid(), SignSymbol.SYMBOL_SUB));
                holder.tvCreateTime.setText(StringUtils.formatNull(bean.getCreateTime()));
                holder.tvConsumeTitle.setText(StringUtils.formatNull(bean.getTitle()));
            }
        }

        @Override
        public BaseViewHolder onProxyCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent; onProxyBindViewHolder fills it in for each position.
            View item = mInflater.inflate(getItemLayoutId(), null);
            MyViewHolder holder = new MyViewHolder(item);
            return holder;
        }

    }

    /**
     * Looks up the row's three text views once per inflated item, so binding does not search the
     * view tree again.
     */
    private class MyViewHolder extends BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder {

        public TextView tvCreateTime;
        public TextView tvMoney;
        public TextView tvConsumeTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvConsumeTitle = (TextView) itemView.findViewById(R.id.tv_consume_title);
        }
    }
}
