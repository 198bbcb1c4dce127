/* Plain stand-in for the Alipay SDK (a payment service that can't be had here): no payment is ever
 * made. payV2 answers at once as Alipay does when the user cancels (resultStatus 6001), so every
 * order stays unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's result of the payment of orderInfo: keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment cancelled (Alipay is not available)");
        return result;
    }
}
