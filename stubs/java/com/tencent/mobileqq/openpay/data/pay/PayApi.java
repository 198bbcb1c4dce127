/* Plain stand-in for the QQ wallet SDK (not served): a QQ wallet pay request. */
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

public class PayApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String nonce;
    public String bargainorId;
    public String sig;
    public String sigType;
    public long timeStamp;

    /** Whether every field the QQ wallet needs is set (pubAcc may be empty). */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType) && timeStamp > 0;
    }
}
