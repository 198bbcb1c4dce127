package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.radio.DramaBean;

import java.util.List;

/**
 * Response of GET /dramas (by category filters, by voice actor): one page of dramas in
 * data.list.
 */
public class RadioSearchModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DramaBean> list;

        public List<DramaBean> getList() {
            return list;
        }
    }
}
