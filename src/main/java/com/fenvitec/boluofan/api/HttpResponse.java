/*
 * Numeric values of the code field in server replies, compared against by the reply handlers.
 */
package com.fenvitec.boluofan.api;

public class HttpResponse {

    // common
    public static final int CODE_OK = 1000;
    public static final int CODE_FAIL = 1001;

    //user
    //手机号被绑定，不可再次绑定
    public static final int CODE_MOBILE_EXIST_ABSENT = 1012;
    //图片验证码失效
    public static final int CODE_AUTH_CODE_INVALID = 1013;
    //支付
    public static final int CODE_SOLD_OUT = 1403;
    /**
     * Shares 1304 with CODE_ORDER_STATUS_NO_CHANGE, as CODE_SOLD_OUT shares 1403 with
     * CODE_NOT_SUFFICIENT_FUNDS, so one switch cannot use both of a pair as case labels.
     */
    public static final int CODE_CHAPTER_PRICE_CHANGE = 1304;
    public static final int CODE_ORDER_STATUS_NO_CHANGE = 1304;

    //BL币余额不足
    public static final int CODE_NOT_SUFFICIENT_FUNDS = 1403;

}
