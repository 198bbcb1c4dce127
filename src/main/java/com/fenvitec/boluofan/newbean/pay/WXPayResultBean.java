/*
 * WeiXin payment result that the constructor marks with the WeiXin pay type and that carries one
 * timestamp, which reads 0 until it is set.
 */
package com.fenvitec.boluofan.newbean.pay;

public class WXPayResultBean extends BasePayResultBean {

    private long timestamp;

    public WXPayResultBean() {
        super.setPayType(PayType.WeiXin);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
