package com.fenvitec.boluofan.newbean.pay;

/**
 * A failed payment: the pay SDK's error code and message.
 */
public class BasePayErrorBean extends BasePayResultBean {

    private String errorCode;
    private String errorMessage;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
