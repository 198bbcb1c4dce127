/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): the trade service type. The
 * stand-in never hands one out (AlibabaSDK.getService gives null). */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

import java.util.Map;

public interface TradeService {

    void show(ItemDetailPage page, Map<String, String> taokeParams, Activity activity, Map<String, String> exParams, TradeProcessCallback callback);
}
