/*
 * Shows the user's coin balance from the wallet in the getMyBlInfo response, and routes taps to
 * the record page, the top-up page or an explanation web page. Each onResume refetches this info
 * while logged in and closes the page otherwise. A successful response fills the count and stores
 * the data bean for the explanation link, plus the account status that decides whether the top-up
 * page may open. Any failed request switches to the error state, whose click sends the same
 * request again. Logout events from EventBus close the page between registration in initView and
 * unregistration in onDestroy.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.my.WalletBean;
import com.fenvitec.boluofan.newmodel.MyBlModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 我的菠萝币
 */
public class MyBLActivity extends BaseMyBlActivity {
    /**
     * Used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    private static final String TAG = MyBLActivity.class.getSimpleName();
    private ViewGroup mLayoutBanner;
    private TextView mTvBlCount;
    private View mLayoutPayConsumeRecord;
    private Button mBtnPay;
    private TextView mTvWhyBl;

    @Override
    public int getContentView() {
        return R.layout.activity_my_bl;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.my_bl));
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
        // Registration lets onEvent(UserEvent.Logout) receive logout posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mLayoutBanner = (ViewGroup) findViewById(R.id.layout_banner);
        mTvBlCount = (TextView) findViewById(R.id.tv_bl_count);
        // Must run after mLayoutBanner is found, because the banner height is scaled by the 0.424
        // factor.
        resetBannerSize();

        mLayoutPayConsumeRecord = findViewById(R.id.layout_pay_consume_record);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mTvWhyBl = (TextView) findViewById(R.id.tv_why_bl);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mBtnPay.setOnClickListener(mOnDelayedClickListener);
        mTvWhyBl.setOnClickListener(mOnDelayedClickListener);
        mLayoutPayConsumeRecord.setOnClickListener(mOnDelayedClickListener);

        // The progress layout may be absent, so the retry hook is only attached when it exists.
        if (mLayoutProgress != null) {
            mLayoutProgress.setErrorClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    httpGetMyBlInfo();
                }
            });
        }
    }

    /**
     * One listener serves three views and picks the action by view id; 800 is the delay value
     * handed to OnDelayedClickListener.
     */
    private OnDelayedClickListener mOnDelayedClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.layout_pay_consume_record:
                    startPayConsumePage();
                    break;

                case R.id.btn_pay:
                    startPayPage();
                    break;

                case R.id.tv_why_bl:
                    // mData stays null until a successful response arrives, so a tap before then
                    // does nothing.
                    if (mData != null) {
                        startWebPage(mData.getBlcoinUrl(), false);
                    }
                    break;
            }

        }
    };

    private void startPayConsumePage() {
        Intent intent = new Intent(getApplicationContext(), PayConsumeRecordActivity.class);
        startActivity(intent);
    }

    private void startPayPage() {
        // mAccountStatus holds the status from the latest wallet response; a status that
        // isActiveStatus rejects shows the lock toast instead.
        if (isActiveStatus(mAccountStatus)) {
            Intent intent = new Intent(getApplicationContext(), PayBLActivity.class);
            startActivity(intent);
        } else {
            showToastAccountLock();
        }

    }

    private void resetBannerSize() {
        GZUtils.scaleViewHeight(0.424f, mLayoutBanner);
    }

    private void httpGetMyBlInfo() {
        ApiImpl.getInstance().getMyBlInfo(new NewSimpleJoyResponce<MyBlModel>() {
            @Override
            public void onSuccess(MyBlModel model) {
                // A response that arrives but fails isHttpRequestOk is handled like a transport
                // error: both end in the error state.
                if (!isHttpRequestOk(model)) {
                    toError();
                } else {
                    setViewData(model.getData());
                    toMain();
                }
            }

            @Override
            public void onError(JoyBaseException errorException, MyBlModel errorModel) {
                toError();
            }
        });
    }

    /**
     * Set on every successful response, even to null, which disables the explanation link until
     * data arrives again.
     */
    private MyBlModel.DataBean mData = null;

    private void setViewData(MyBlModel.DataBean dataBean) {
        mData = dataBean;
        if (dataBean != null) {
            WalletBean walletBean = dataBean.getWallet();
            if (walletBean != null) {
                mTvBlCount.setText("" + walletBean.getBlcoin());
                // The status is only replaced when a wallet is present; otherwise the previous
                // value stays.
                mAccountStatus = walletBean.getStatus();
            }
        }
    }

    /**
     * The method name follows the greenrobot EventBus onEvent convention; a logout closes this
     * page.
     */
    public void onEvent(UserEvent.Logout event) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because each resume refetches, coming back from the top-up page shows the updated
        // balance.
        if (!isLogin()) {
            onBackPressed();
        } else {
            httpGetMyBlInfo();

            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);
        }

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
        // Pairs with the register call in initView so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);

    }

}
