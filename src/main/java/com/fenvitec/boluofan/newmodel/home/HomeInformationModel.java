/*
 * The entries come back as OpsBanner objects, the type the ops banners use. Both getters return
 * null while the matching field is unset.
 */
package com.fenvitec.boluofan.newmodel.home;

import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

import java.util.List;

/**
 * Response of /ops/information/list: one page of entries in data.list.
 */
public class HomeInformationModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This stays null, not empty, when the response carries no list.
         */
        private List<OpsBanner> list;

        public List<OpsBanner> getList() {
            return list;
        }
    }
}
