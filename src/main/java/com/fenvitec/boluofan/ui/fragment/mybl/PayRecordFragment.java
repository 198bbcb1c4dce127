/*
 * Loads the user's 菠币 top-up history from ApiImpl.getMyBlPayRecord, 20 records per page, into a
 * GZRecyclerView with a header and a default footer. Each row shows the coin amount with a plus
 * sign, the creation time and the order id. onActivityCreated first builds the list, which also
 * requests the first page right away, and then attaches the listeners. Reaching the list bottom
 * appends the next page, and tapping the error view reloads from the reset page. Each response
 * switches the inherited progress layout between main, no-data and error, and the error view
 * appears only while the list is empty.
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
import com.fenvitec.boluofan.newbean.my.PayBlOrderBean;
import com.fenvitec.boluofan.newmodel.MyBlPayRecordModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.adapter.BaseRecyclerHeaderAndFooterAdapter;
import com.fenvitec.boluofan.widget.GZRecyclerView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;

import java.util.List;

/**
 * 菠币充值记录
 */

public class PayRecordFragment extends BaseMyBlFragment {

    /**
     * Created in initComponent; both listeners and the response callback rely on it being set by
     * then.
     */
    private GZRecyclerView mRyRecord;
    private RecordAdapter mRecordAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_pay_record;
    }

    /**
     * Only defers to BaseMyBlFragment, which looks up the progress layout before onActivityCreated
     * builds the list.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    private void initListener() {
        mRyRecord.setOnScrollLocationListener(new GZRecyclerView.OnScrollLocationListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
                // Requests the adapter's current page index with add set to true, so the new rows
                // are appended.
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
                    // Starts from the reset page with add set to false, replacing the list
                    // contents.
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
        mRecordAdapter = new RecordAdapter(getActivity(), R.layout.item_pay_record, mRyRecord, true);

        View headerView = getHeaderView();
        mRecordAdapter.setHeaderView(headerView);
        mRyRecord.setAdapter(mRecordAdapter);
        // The first page is requested as soon as the list exists, whether or not the fragment is
        // visible; no loaded flag is kept here.
        httpGetRecord(mRecordAdapter.resetPageIndex(), false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initComponent has to come first, since initListener attaches to mRyRecord and calls into
        // mRecordAdapter.
        initComponent();
        initListener();

    }

    private View getHeaderView() {
        View headerView = View.inflate(getActivity().getApplicationContext(), R.layout.header_pay_record, null);
        return headerView;
    }

    private void httpGetRecord(final int pageIndex, final boolean add) {

        // pageIndex and add are final so that the callback can use them to pick between the
        // no-data case, appending and replacing.
        ApiImpl.getInstance().getMyBlPayRecord(pageIndex, 20, new NewSimpleJoyResponce<MyBlPayRecordModel>() {
            @Override
            public void onSuccess(MyBlPayRecordModel model) {
                if (isHttpRequestOk(model)) {
                    MyBlPayRecordModel.DataBean dataBean = model.getData();
                    if (dataBean != null) {
                        List<PayBlOrderBean> list = dataBean.getList();
                        // Only an empty first page switches to the no-data view; the return keeps
                        // toMain from running afterwards.
                        if (pageIndex == 1 && GZUtils.isEmptyCollection(list)) {
                            toNoData();
                            return;
                        }
                        if (add) {
                            mRecordAdapter.addDataList(list, true);
                        } else {
                            mRecordAdapter.setDataList(list, true);
                        }
                    }
                    // Also reached when the response carries no data object, which shows the main
                    // view with the list unchanged.
                    toMain();
                } else {
                    // A rejected response shows the error view only when nothing has been loaded
                    // yet, so the existing rows stay visible after a failed later page.
                    if (mRecordAdapter.getDataCount() < 1) {
                        toError();
                    }
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MyBlPayRecordModel errorModel) {
                // A transport failure follows the same rule as a rejected response.
                if (mRecordAdapter.getDataCount() < 1) {
                    toError();
                }
            }
        });
    }


    private class RecordAdapter extends
            BaseRecyclerHeaderAndFooterAdapter<PayBlOrderBean, MyViewHolder> {

        public RecordAdapter(Context context, @LayoutRes int itemLayoutId, RecyclerView recyclerView,
                             boolean useDefaultFooter) {
            super(context, itemLayoutId, recyclerView, useDefaultFooter);
        }

        @Override
        public void onProxyBindViewHolder(MyViewHolder holder, int position) {
            PayBlOrderBean bean = getItemModel(position);
            if (bean != null) {
                // The coin amount uses SYMBOL_ADD. For example, 50 is shown as "+50", while 0
                // stays "0".
                holder.tvMoney.setText(getSignNumber(bean.getBlcoin(), SignSymbol.SYMBOL_ADD));
                holder.tvCreateTime.setText(StringUtils.formatNull(bean.getCreateTime()));
                // The order id fills the order-number view, and formatNull handles a missing
                // value.
                holder.tvOrderNum.setText(StringUtils.formatNull(bean.getId()));
            }
        }

        @Override
        public BaseViewHolder onProxyCreateViewHolder(ViewGroup parent, int viewType) {

            View item = mInflater.inflate(getItemLayoutId(), null);
            MyViewHolder holder = new MyViewHolder(item);
            return holder;
        }

    }

    /**
     * Caches the row's time, amount and order-number views, looked up once per inflated item.
     */
    private class MyViewHolder extends BaseRecyclerHeaderAndFooterAdapter.BaseViewHolder {

        public TextView tvCreateTime;
        public TextView tvMoney;
        public TextView tvOrderNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
        }
    }
}
