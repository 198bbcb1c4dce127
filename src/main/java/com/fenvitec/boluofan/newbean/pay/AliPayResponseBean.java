package com.fenvitec.boluofan.newbean.pay;

/**
 * The "alipay_trade_app_pay_response" part of the Alipay SDK result (names as Alipay sends them).
 * out_trade_no is the app's order id.
 */
public class AliPayResponseBean {

    private String code;
    private String msg;
    private String out_trade_no;

    public String getCode() {
        return code;
    }
}
