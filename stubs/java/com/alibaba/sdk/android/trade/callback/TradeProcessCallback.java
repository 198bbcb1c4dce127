/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): trade result callback. */
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {

    void onPaySuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
