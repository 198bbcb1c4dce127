package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.MyBlPreOrderBean;

import java.util.List;

/**
 * Response of GET /blcoins/orders/preorder: the top-up choices, the balance, the account status
 * and a tip shown under them.
 */
public class MyBlPreOrderModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tip;
        private int blcoin;
        private int status;
        private List<MyBlPreOrderBean> list;

        public String getTip() {
            return tip;
        }

        public int getBlcoin() {
            return blcoin;
        }

        public int getStatus() {
            return status;
        }

        public List<MyBlPreOrderBean> getList() {
            return list;
        }
    }
}
