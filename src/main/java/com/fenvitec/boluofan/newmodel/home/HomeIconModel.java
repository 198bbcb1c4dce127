/*
 * Neither field has a setter or initializer here, so getData() and then getList() return null
 * until something else assigns them.
 */
package com.fenvitec.boluofan.newmodel.home;

import com.fenvitec.boluofan.newbean.home.HomeIconBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

import java.util.List;

/**
 * Response of /device/homeIcon: the home page icons in data.list.
 */
public class HomeIconModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A response without a list leaves this null rather than empty.
         */
        private List<HomeIconBean> list;

        public List<HomeIconBean> getList() {
            return list;
        }
    }
}
