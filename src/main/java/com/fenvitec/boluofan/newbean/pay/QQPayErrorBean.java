/*
 * Builds an error result for a QQ payment by fixing the pay type to QQ and storing the given code
 * and message.
 */
package com.fenvitec.boluofan.newbean.pay;

public class QQPayErrorBean extends BasePayErrorBean {

    public QQPayErrorBean(String errorCode, String errorMessage) {
        super.setPayType(BasePayResultBean.PayType.QQ);
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
    }
}
