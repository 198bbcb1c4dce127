package com.fenvitec.boluofan.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenvitec.boluofan.newbean.pay.WXPayErrorBean;
import com.fenvitec.boluofan.newbean.pay.WXPayResultBean;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat opens this page with the result of a payment; the result goes on EventBus to the
 * PayManager that is waiting for it (errCode 0 paid, else the error).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ConstantValue.WX_APPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new WXPayResultBean());
        } else {
            EventBus.getDefault().post(new WXPayErrorBean(String.valueOf(resp.errCode), resp.errStr));
        }
    }
}
