/*
 * Ali payment result that Gson maps from JSON and that the constructor marks with the Ali pay
 * type; it holds the nested response object and the signature type.
 */
package com.fenvitec.boluofan.newbean.pay;

import com.google.gson.annotations.SerializedName;

public class AliPayResultBean extends BasePayResultBean{

    /**
     * Gson fills this field from the JSON key alipay_trade_app_pay_response, not from the field's
     * own name.
     */
    @SerializedName("alipay_trade_app_pay_response")
    private AliPayResponseBean response;

    private String sign_type;


    public AliPayResultBean() {
        super.setPayType(PayType.Ali);
    }

    public AliPayResponseBean getResponse() {
        return response;
    }

    public void setResponse(AliPayResponseBean response) {
        this.response = response;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
