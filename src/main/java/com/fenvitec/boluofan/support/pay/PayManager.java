/*
 * A payment runs in four steps: createOrder, then the branch for the chosen SDK, then deliver,
 * then the listener. Alipay returns on a worker thread, and its result is posted to the main
 * thread. WeChat and QQ share mOrderId and this object's EventBus registration. Both are set just
 * before the SDK is called and released when the callback event arrives or the call fails to
 * start. Set the listener before calling a pay method, because onCreatingOrder fires at once.
 */
package com.fenvitec.boluofan.support.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newbean.pay.AliPayErrorBean;
import com.fenvitec.boluofan.newbean.pay.AliPayResultBean;
import com.fenvitec.boluofan.newbean.pay.BasePayErrorBean;
import com.fenvitec.boluofan.newbean.pay.BasePayResultBean;
import com.fenvitec.boluofan.newbean.pay.QQPayErrorBean;
import com.fenvitec.boluofan.newbean.pay.QQPayRequestBean;
import com.fenvitec.boluofan.newbean.pay.WXPayErrorBean;
import com.fenvitec.boluofan.newbean.pay.WXPayRequestBean;
import com.fenvitec.boluofan.newmodel.pay.CreateMyBlOrderModel;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Buys BL coins: creates the order on the server (POST /blcoins/orders with the goods id and the
 * pay type), then pays it with the Alipay, WeChat or QQ wallet SDK and reports to the
 * OnPayStateListener. Alipay answers directly. WeChat and QQ answer in their callback
 * activities, which post the result on EventBus as a BasePayResultBean (WXPayResultBean, or one
 * with pay type QQ) or a BasePayErrorBean (WXPayErrorBean, QQPayErrorBean); this manager listens
 * for it while such a payment is open and fills in the order id.
 */
public class PayManager {

    /**
     * payType values sent when creating the order.
     */
    private static final int PAY_TYPE_ALI = 1;
    private static final int PAY_TYPE_WEIXIN = 2;
    private static final int PAY_TYPE_QQ = 3;

    /**
     * Alipay resultStatus of a completed payment.
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    private final Activity mActivity;
    /**
     * Main-looper handler. The Alipay thread posts its result through it, so listener calls happen
     * on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null. Every call to it is guarded, so with no listener the events are simply dropped.
     */
    private OnPayStateListener mOnPayStateListener;
    /**
     * Order of the WeChat or QQ payment waiting for its callback.
     */
    private String mOrderId;

    public PayManager(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayStateListener(OnPayStateListener listener) {
        mOnPayStateListener = listener;
    }

    public void payAli(String goodsId) {
        createOrder(goodsId, BasePayResultBean.PayType.Ali, PAY_TYPE_ALI);
    }

    public void payWeiXin(String goodsId) {
        createOrder(goodsId, BasePayResultBean.PayType.WeiXin, PAY_TYPE_WEIXIN);
    }

    public void payQQ(String goodsId) {
        createOrder(goodsId, BasePayResultBean.PayType.QQ, PAY_TYPE_QQ);
    }

    /**
     * payType picks the client SDK branch, and serverPayType is the number sent to the server.
     * Example: payWeiXin("g1") sends 2 and, on success, takes the WeiXin branch.
     */
    private void createOrder(String goodsId, final BasePayResultBean.PayType payType, int serverPayType) {
        if (mOnPayStateListener != null) {
            mOnPayStateListener.onCreatingOrder(payType);
        }
        ApiImpl.getInstance().createMyBlOrderInfo(goodsId, serverPayType, new NewSimpleJoyResponce<CreateMyBlOrderModel>() {
            @Override
            public void onSuccess(CreateMyBlOrderModel model) {
                CreateMyBlOrderModel.DataBean data = model.getData();
                // A successful response with no data still counts as a failed creation, and no SDK
                // is started.
                if (data == null) {
                    onFailCreateOrder();
                    return;
                }
                // The order is reported as created before the SDK starts, so the listener hears of
                // it before any pay outcome.
                if (mOnPayStateListener != null) {
                    mOnPayStateListener.onSuccessCreateOrder();
                }
                switch (payType) {
                    case Ali:
                        startAliPay(data.getId(), data.getOrderInfo());
                        break;
                    case WeiXin:
                        startWeiXinPay(data.getId(), data.getOrderInfo());
                        break;
                    case QQ:
                        startQQPay(data.getId(), data.getOrderInfo());
                        break;
                }
            }

            @Override
            public void onError(JoyBaseException errorException, CreateMyBlOrderModel errorModel) {
                onFailCreateOrder();
            }

            // Shared by the empty-data case and onError, so both report failure the same way.
            private void onFailCreateOrder() {
                if (mOnPayStateListener != null) {
                    mOnPayStateListener.onFailCreateOrder();
                }
            }
        });
    }

    /**
     * PayTask blocks until the user has finished, so it runs on its own thread.
     */
    private void startAliPay(final String orderId, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned map's resultStatus, result and memo entries are read below.
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                final BasePayResultBean resultBean;
                // Only "9000" counts as paid. Any other status, including a missing one, becomes
                // an AliPayErrorBean with that status and the memo.
                if (ALI_PAY_SUCCESS.equals(result.get("resultStatus"))) {
                    AliPayResultBean aliResult = JSONHelper.getInstance().fromJson(result.get("result"), AliPayResultBean.class);
                    // Gson gives null for a null or empty string. A fresh bean is used then so the
                    // order id can still be attached.
                    if (aliResult == null) {
                        aliResult = new AliPayResultBean();
                    }
                    aliResult.setOrderId(orderId);
                    resultBean = aliResult;
                } else {
                    resultBean = new AliPayErrorBean(result.get("resultStatus"), result.get("memo"));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(resultBean);
                    }
                });
            }
        }).start();
    }

    private void startWeiXinPay(String orderId, String orderInfo) {
        WXPayRequestBean request = PayUtil.parseWXPayOrderInfo(orderInfo);
        // A parse failure is reported before any EventBus registration, so nothing is left
        // waiting.
        if (request == null) {
            deliver(new WXPayErrorBean("-1", "no order info"));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), request.getAppId());
        api.registerApp(request.getAppId());
        PayReq req = new PayReq();
        req.appId = request.getAppId();
        req.partnerId = request.getPartnerId();
        req.prepayId = request.getPrepayId();
        req.packageValue = request.getPackageValue();
        req.nonceStr = request.getNonceStr();
        req.timeStamp = request.getTimeStamp();
        req.sign = request.getSign();
        // Registration comes before sendReq so an early posted result is not missed. When sendReq
        // returns false no callback will come, so the wait is undone and a local error is
        // delivered instead.
        waitForResult(orderId);
        if (!api.sendReq(req)) {
            stopWaiting();
            deliver(new WXPayErrorBean("-1", "WeChat pay could not be started"));
        }
    }

    private void startQQPay(String orderId, String orderInfo) {
        QQPayRequestBean request = PayUtil.parseQQPayOrderInfo(orderInfo);
        if (request == null) {
            deliver(new QQPayErrorBean("-1", "no order info"));
            return;
        }
        IOpenApi api = OpenApiFactory.getInstance(mActivity, request.getAppId());
        PayApi payApi = new PayApi();
        payApi.appId = request.getAppId();
        // The server order id goes to QQ as the serial number.
        payApi.serialNumber = orderId;
        // For an app id "123" this gives "qwallet123".
        payApi.callbackScheme = "qwallet" + request.getAppId();
        payApi.tokenId = request.getTokenId();
        payApi.pubAcc = request.getPubAcc();
        payApi.nonce = request.getNonce();
        payApi.timeStamp = request.getTimeStamp();
        payApi.bargainorId = request.getBargainorId();
        payApi.sig = request.getSig();
        payApi.sigType = request.getSigType();
        // checkParams runs before anything is registered, so a rejected order leaves no pending
        // wait.
        if (!payApi.checkParams()) {
            deliver(new QQPayErrorBean("-1", "invalid QQ pay order"));
            return;
        }
        waitForResult(orderId);
        if (!api.execApi(payApi)) {
            stopWaiting();
            deliver(new QQPayErrorBean("-1", "QQ pay could not be started"));
        }
    }

    /**
     * Only one order id is held. A second WeChat or QQ payment started before the first answers
     * replaces it. The isRegistered check avoids a second register, which EventBus rejects.
     */
    private void waitForResult(String orderId) {
        mOrderId = orderId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Calling this when not registered does nothing.
     */
    private void stopWaiting() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Result of a WeChat or QQ payment, posted by its callback activity.
     */
    public void onEventMainThread(BasePayResultBean resultBean) {
        // Unregistering first means one event ends the wait. The stored order id is used only when
        // the posted bean has none. mOrderId is not cleared here.
        stopWaiting();
        if (resultBean.getOrderId() == null) {
            resultBean.setOrderId(mOrderId);
        }
        deliver(resultBean);
    }

    /**
     * Error beans go to onFailPay and any other result goes to onFinishPay. With no listener the
     * result is dropped.
     */
    private void deliver(BasePayResultBean resultBean) {
        if (mOnPayStateListener == null) {
            return;
        }
        if (resultBean instanceof BasePayErrorBean) {
            mOnPayStateListener.onFailPay((BasePayErrorBean) resultBean);
        } else {
            mOnPayStateListener.onFinishPay(resultBean);
        }
    }

    /**
     * Calls arrive in this order: onCreatingOrder, then onSuccessCreateOrder or onFailCreateOrder.
     * After a successful creation, onFinishPay or onFailPay follows once an outcome is known.
     */
    public interface OnPayStateListener {
        /**
         * The order is being created for the given way of paying.
         */
        void onCreatingOrder(BasePayResultBean.PayType payType);

        void onSuccessCreateOrder();

        void onFailCreateOrder();

        /**
         * The SDK reports the payment done; the server is still to confirm it.
         */
        void onFinishPay(BasePayResultBean resultBean);

        void onFailPay(BasePayErrorBean errorBean);
    }
}
