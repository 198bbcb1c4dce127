/*
 * Builds an error result for an Ali payment by fixing the pay type to Ali and storing the given
 * code and message.
 */
package com.fenvitec.boluofan.newbean.pay;

public class AliPayErrorBean extends BasePayErrorBean {

    public AliPayErrorBean(String errorCode, String errorMessage) {
        super.setPayType(BasePayResultBean.PayType.Ali);
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
    }
}
