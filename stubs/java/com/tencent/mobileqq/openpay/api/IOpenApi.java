/* Plain stand-in for the QQ wallet SDK (not served): see OpenApiFactory. */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean execApi(PayApi api);
}
