package com.fenvitec.boluofan.newmodel.pay;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response of GET /blcoins/orders/status; code 1304 means not paid yet, data.blcoins is the new
 * balance once paid.
 */
public class CheckMyBlPayStatusModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int blcoins;

        public int getBlcoins() {
            return blcoins;
        }
    }
}
