/*
 * Builds an error result for a WeiXin payment by fixing the pay type to WeiXin and storing the
 * given code and message.
 */
package com.fenvitec.boluofan.newbean.pay;

public class WXPayErrorBean extends BasePayErrorBean {

    public WXPayErrorBean(String errorCode, String errorMessage) {
        super.setPayType(BasePayResultBean.PayType.WeiXin);
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
    }
}
