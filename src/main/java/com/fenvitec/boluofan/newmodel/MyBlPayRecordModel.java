package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.PayBlOrderBean;

import java.util.List;

/**
 * Response of GET /blcoins/orders: one page of coin top-up orders in data.list.
 */
public class MyBlPayRecordModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PayBlOrderBean> list;

        public List<PayBlOrderBean> getList() {
            return list;
        }
    }
}
