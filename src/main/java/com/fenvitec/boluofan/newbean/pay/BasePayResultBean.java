package com.fenvitec.boluofan.newbean.pay;

/**
 * Result of one payment through a pay SDK: which SDK paid and the app's order id, which
 * PayBLActivity then checks with the server.
 */
public class BasePayResultBean {

    public enum PayType {
        Ali, QQ, WeiXin
    }

    private PayType payType;
    private String orderId;

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
