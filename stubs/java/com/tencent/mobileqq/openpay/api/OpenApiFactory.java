/* Plain stand-in for the QQ wallet SDK (not served): no payment is ever made. execApi reports
 * that the QQ wallet could not be opened, so every order stays unpaid. */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class OpenApiFactory {

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                return false;
            }
        };
    }
}
