package com.fenvitec.boluofan.newmodel.pay;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response of POST /blcoins/orders: the new order's id (asked for at /blcoins/orders/status) and
 * the order info handed to the pay SDK (XML for WeChat/QQ, read by PayUtil; the order string for
 * Alipay).
 */
public class CreateMyBlOrderModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String orderInfo;

        public String getId() {
            return id;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
