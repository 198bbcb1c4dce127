package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.ConsumeBlOrderBean;

import java.util.List;

/**
 * Response of GET /blcoins/consumption: one page of coin spending records in data.list.
 */
public class MyBlConsumeRecordModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ConsumeBlOrderBean> list;

        public List<ConsumeBlOrderBean> getList() {
            return list;
        }
    }
}
