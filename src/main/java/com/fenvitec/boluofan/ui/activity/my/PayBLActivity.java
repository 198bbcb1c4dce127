/*
 * Drives a top-up screen that fetches pre-order info and lays its packages out in an equal-width
 * grid. The info holds a tip, the balance, the account status and the list of packages. Tapping a
 * package on an active account opens a dialog that hands the chosen package id to PayManager for
 * Ali, WeChat or QQ payment. PayManager reports back through OnPayStateListener. A finished
 * payment starts a server status check by order id, which is retried every second while the server
 * answers code 1304 and closes the page after a bounded number of retries. Success shows a dialog
 * that closes the page on click, and failures show a fail dialog; one non-cancelable progress
 * dialog covers order creation and status checks.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.my.MyBlPreOrderBean;
import com.fenvitec.boluofan.newbean.pay.BasePayErrorBean;
import com.fenvitec.boluofan.newbean.pay.BasePayResultBean;
import com.fenvitec.boluofan.newmodel.MyBlPreOrderModel;
import com.fenvitec.boluofan.newmodel.pay.CheckMyBlPayStatusModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.pay.PayManager;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.alertdialog.BaseCompactAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PayAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PayFailAlertDialog;
import com.fenvitec.boluofan.ui.alertdialog.PaySuccessAlertDialog;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的菠萝币 - 充值
 */
public class PayBLActivity extends BaseMyBlActivity {
    /**
     * Page name for the MobclickAgent start and end calls.
     */
    private static final String TAG = PayBLActivity.class.getSimpleName();
    private GridLayout mLayoutPayMoney;
    private TextView mTvWarmTips;
    private ViewGroup mLayoutWarmTips;
    /**
     * The three dialogs are created on first show and then reused.
     */
    private PayFailAlertDialog mPayFailAlert;
    private PaySuccessAlertDialog mPaySuccessAlert;
    private PayAlertDialog mPayAlertDialog;

    private TextView mTvNickName;
    private TextView mTvBalance;
    private ImageView mImgCover;
    /**
     * Created in initData and given its state listener in initEvent; the pay dialog's buttons call
     * into it.
     */
    private PayManager mPayManager;

    @Override
    public int getContentView() {
        return R.layout.activity_pay_bl;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.pay));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets onEvent(UserEvent.Logout) close the page; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mLayoutPayMoney = (GridLayout) findViewById(R.id.layout_pay_money);

        mImgCover = (ImageView) findViewById(R.id.img_cover);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);

        mTvWarmTips = (TextView) findViewById(R.id.tv_warm_tips);
        mLayoutWarmTips = (ViewGroup) findViewById(R.id.layout_warm_tips);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        if (mLayoutProgress != null) {
            mLayoutProgress.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    httpGetPreOrderInfo();
                }
            });
        }
        // Every PayManager outcome dismisses the loading dialog first, so a later dialog never
        // sits under it.
        mPayManager.setOnPayStateListener(new PayManager.OnPayStateListener() {
            @Override
            public void onFinishPay(BasePayResultBean resultBean) {
                dismissPayLoadingDialog();
                // Resetting before the first check makes each payment's retry count start at zero
                // instead of where an earlier payment stopped.
                mCheckPayResultHandler.resetCheckNum();
                httpCheckPayResult(resultBean);
            }

            @Override
            public void onFailPay(BasePayErrorBean errorBean) {
                dismissPayLoadingDialog();
                showPayFailDialog();
            }

            // Only WeChat pay shows a loading dialog while the order is created
            @Override
            public void onCreatingOrder(BasePayResultBean.PayType payType) {
                switch (payType) {
                    case WeiXin:
                        showPayLoadingDialog(getString(R.string.loading_create_order));
                        break;
                }
            }

            // Nothing is done here, so a WeChat loading dialog stays up until the finish or fail
            // callback dismisses it.
            @Override
            public void onSuccessCreateOrder() {
            }

            @Override
            public void onFailCreateOrder() {
                dismissPayLoadingDialog();
                showPayFailDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        httpGetPreOrderInfo();
        mPayManager = new PayManager(this);
    }

    private ProgressDialog mProgressDialog = null;

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        // Neither back nor an outside touch closes it; only dismissPayLoadingDialog does.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    /**
     * Re-checks the pay result until checkNum reaches 5, then gives up and closes the page.
     */
    private class MyHandler extends Handler {
        /**
         * Retry counter; onFinishPay sets it to 0 before each payment's first check.
         */
        private int checkNum = 1;

        @Override
        public void handleMessage(Message msg) {
            // Trace after a reset: messages arriving with 0, 1, 2, 3 and 4 each run one more
            // check, so after five delayed retries the next message sees 5 and gives up.
            if (checkNum == 5) {
                dismissPayLoadingDialog();
                Toast.makeText(getApplicationContext(), getString(R.string.toast_check_pay_result_long_time), Toast.LENGTH_LONG).show();
                finish();
            } else {
                // The message carries the same result bean each time, so every retry checks the
                // same order id.
                BasePayResultBean resultBean = (BasePayResultBean) msg.obj;
                httpCheckPayResult(resultBean);
                checkNum++;
            }

        }

        public void resetCheckNum() {
            checkNum = 0;
        }
    }


    /**
     * Created during field setup on the activity's main thread, so handleMessage runs there and
     * may touch dialogs and views.
     */
    private MyHandler mCheckPayResultHandler = new MyHandler();

    private void sendCheckPayResultMessage(BasePayResultBean resultBean) {
        Message message = mCheckPayResultHandler.obtainMessage();
        message.obj = resultBean;
        // Each retry waits 1000 ms after the server's 1304 answer.
        mCheckPayResultHandler.sendMessageDelayed(message, 1000);
    }

    private void httpCheckPayResult(final BasePayResultBean resultBean) {
        // A null result starts no check and shows no dialog.
        if (resultBean != null) {
            // If the dialog is already showing, its text is kept, so it stays up unchanged across
            // the wait between retries.
            showPayLoadingDialog(getString(R.string.loading_check_pay_result));
            ApiImpl.getInstance().checkMyBlPayStatus(resultBean.getOrderId(), new NewSimpleJoyResponce<CheckMyBlPayStatusModel>() {
                @Override
                public void onSuccess(CheckMyBlPayStatusModel checkMyBlPayStatusModel) {
                    dismissPayLoadingDialog();
                    if (isHttpRequestOk(checkMyBlPayStatusModel)) {
                        // The success dialog is shown first; the balance is then updated from the
                        // returned coin count when data is present.
                        showPaySuccessDialog();

                        CheckMyBlPayStatusModel.DataBean dataBean = checkMyBlPayStatusModel.getData();
                        if (dataBean != null) {
                            setBalance(dataBean.getBlcoins());
                        }

                    } else {
                        showPayFailDialog();
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CheckMyBlPayStatusModel errorModel) {
                    // Without a usable error model there is no code to inspect, so the check ends
                    // as a failure.
                    if (isHttpErrorEmpty(errorModel)) {
                        dismissPayLoadingDialog();
                        showPayFailDialog();
                    } else {
                        // Only code 1304 schedules another check, and the loading dialog stays
                        // visible meanwhile; any other code ends with the fail dialog.
                        final int checkPayState1304 = 1304;
                        if (errorModel.code == checkPayState1304) {
                            sendCheckPayResultMessage(resultBean);
                        } else {
                            dismissPayLoadingDialog();
                            showPayFailDialog();
                        }
                    }
                }
            });
        }
    }

    private void loadUserInfo() {
        // Without a stored user, the avatar and nickname keep their layout defaults.
        User user = ConstantValue.UserInfos.getUser();
        if (user != null) {
            String imgUrl = user.profileUrl;
            // StringUtils.formatNull is applied to the nickname before it is shown.
            GZUtils.displayImage(imgUrl, mImgCover, getResources().getDimensionPixelSize(R.dimen.pay_bl_cover_width), GZUtils.ImageLoadState.head);
            mTvNickName.setText(StringUtils.formatNull(user.nickName));
        }
    }

    private void setViewData(MyBlPreOrderModel.DataBean dataBean) {
        // A null data bean leaves every view and the stored account status unchanged.
        if (dataBean != null) {
            String tip = dataBean.getTip();
            // A null or empty tip hides the whole tips block, not just its text.
            if (TextUtils.isEmpty(tip)) {
                mLayoutWarmTips.setVisibility(View.GONE);
            } else {
                mTvWarmTips.setText(tip);
                mLayoutWarmTips.setVisibility(View.VISIBLE);
            }

            setBalance(dataBean.getBlcoin());

            List<MyBlPreOrderBean> list = dataBean.getList();
            fillPayMoneyViewData(list);

            // Stored for pay(), which lets only an active account open the payment dialog.
            mAccountStatus = dataBean.getStatus();

        }
    }

    private void setBalance(int blcoin) {
        mTvBalance.setText(getString(R.string.format_my_bl_balance, "" + blcoin));
    }

    private void httpGetPreOrderInfo() {
        ApiImpl.getInstance().getMyBlPreOrderInfo(new NewSimpleJoyResponce<MyBlPreOrderModel>() {
            @Override
            public void onSuccess(MyBlPreOrderModel model) {
                // User info is loaded only once a response passes isHttpRequestOk.
                if (isHttpRequestOk(model)) {
                    loadUserInfo();
                    setViewData(model.getData());
                } else {
                    toError();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MyBlPreOrderModel errorModel) {
                toError();
            }
        });

    }

    private void pay(MyBlPreOrderBean bean) {
        // A null package is ignored; a locked account gets a toast instead of the dialog.
        if (bean != null) {
            if (isActiveStatus(mAccountStatus)) {
                showPayDialog(bean);
            } else {
                showToastAccountLock();
            }
        }

    }

    /**
     * 平分视图
     */
    private void fillPayMoneyViewData(List<MyBlPreOrderBean> list) {
        // A null or empty list leaves the grid as it is; otherwise the grid is cleared first, so a
        // retry after an error does not duplicate items.
        if (!GZUtils.isEmptyCollection(list)) {

            mLayoutPayMoney.removeAllViews();

            Context context = getApplicationContext();


            // The same 10 dp gap is used between columns and between rows.
            int space = GZUtils.dp2px(context, 10);
            int rightMargin = space;
            int topMargin = space;
            int columnCount = mLayoutPayMoney.getColumnCount();


            int size = list.size();


            for (int i = 0; i < size; i++) {
                MyBlPreOrderBean bean = list.get(i);
                if (bean != null) {

                    // Weight 1 with width 0 makes the columns share the width equally; with 3
                    // columns, item i = 4 goes to column 4 % 3 = 1 and the row is assigned by the
                    // grid.
                    GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1f);

                    // 子View需要使用android.support.v7.widget.GridLayout.LayoutParams
                    GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                    params.width = 0;


                    View view = View.inflate(context, R.layout.item_my_bl_pay_money, null);

                    // 右边留间隙
                    if ((i + 1) % columnCount != 0) {
                        params.rightMargin = rightMargin;
                    }

                    // 上边留间隙
                    if ((i + 1) > columnCount) {
                        params.topMargin = topMargin;
                    }

                    mLayoutPayMoney.addView(view, params);

                    TextView tvBlCount = (TextView) view.findViewById(R.id.tv_bl_count);
                    TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);

                    // getRmb is divided by 100, so 600 becomes 6.0, which GZUtils.decimalPoint
                    // formats with 2 as the digit count.
                    final double rmb = bean.getRmb() / 100.0;

                    final String price = GZUtils.decimalPoint(rmb, 2);

                    tvBlCount.setText(getString(R.string.format_my_bl_balance_simple, "" + bean.getBlcoin()));
                    tvMoney.setText(getString(R.string.format_price, price));


                    final ViewGroup layoutBlCount = (ViewGroup) view.findViewById(R.id.layout_bl_count);
                    final ViewGroup layoutFree = (ViewGroup) view.findViewById(R.id.layout_free);

                    final int freeBlCount = bean.getFreeBlcoin();
                    // A bonus of zero or below hides the free block.
                    if (freeBlCount > 0) {
                        TextView tvBlFreeCount = (TextView) view.findViewById(R.id.tv_bl_free_count);
                        tvBlFreeCount.setText(getString(R.string.format_my_bl_balance_simple, "" + freeBlCount));
                        layoutFree.setVisibility(View.VISIBLE);
                    } else {
                        layoutFree.setVisibility(View.GONE);
                    }

                    // One listener is put on both the item and its inner count layout, so a tap on
                    // either opens payment for this package.
                    View.OnClickListener payClickListener = new OnDelayedClickListener(800) {
                        @Override
                        public void onDelayClick(View v) {
                            pay(bean);
                        }
                    };

                    view.setOnClickListener(payClickListener);

                    layoutBlCount.setOnClickListener(payClickListener);
                }
            }
        }
    }

    private void showPayLoadingDialog(String msg) {

        // Created on first use; a call while the dialog is already showing does not change its
        // message.
        if (mProgressDialog == null) {
            initProgressDialog();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    private void dismissPayLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Shared by all three buttons, it pays for the goods id most recently set by showPayDialog.
     */
    private PayAlertDialog.ExtendOnClickListener mPayAlertClickListener = new PayAlertDialog.ExtendOnClickListener() {

        @Override
        public void onClick(View v) {
            String goodsId = getGoodsId();

            switch (v.getId()) {
                case R.id.btn_pay_ali:
                    mPayManager.payAli(goodsId);
                    break;
                case R.id.btn_pay_weixin:
                    mPayManager.payWeiXin(goodsId);
                    break;
                case R.id.btn_pay_qq:
                    mPayManager.payQQ(goodsId);
                    break;

            }
        }
    };

    private void showPayDialog(MyBlPreOrderBean orderBean) {

        if (orderBean != null) {
            // The id must be set before the dialog shows, because the shared listener reads it at
            // click time.
            mPayAlertClickListener.setGoodsId(orderBean.getId());

            if (mPayAlertDialog == null) {
                mPayAlertDialog = new PayAlertDialog(this);
                mPayAlertDialog.setOnAlertClickListener(mPayAlertClickListener);
            }
            mPayAlertDialog.show(orderBean);
        }

    }

    private void showPaySuccessDialog() {
        if (mPaySuccessAlert == null) {
            mPaySuccessAlert = new PaySuccessAlertDialog(this);
            // Confirming success closes the top-up page.
            mPaySuccessAlert.setOnAlertClickListener(new BaseCompactAlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mPaySuccessAlert.show();
    }


    private void showPayFailDialog() {
        if (mPayFailAlert == null) {
            mPayFailAlert = new PayFailAlertDialog(this);
        }
        mPayFailAlert.show();
    }

    private void dismissPayDialog() {
        if (mPayAlertDialog != null && mPayAlertDialog.isShowing()) {
            mPayAlertDialog.dismiss();
        }
    }

    /**
     * A logout while topping up closes the page.
     */
    public void onEvent(UserEvent.Logout event) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending retry message so no check runs after destruction, then closes the
        // loading dialog if it is showing.
        mCheckPayResultHandler.removeCallbacksAndMessages(null);
        dismissPayLoadingDialog();

    }
}
