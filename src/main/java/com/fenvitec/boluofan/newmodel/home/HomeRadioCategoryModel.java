package com.fenvitec.boluofan.newmodel.home;

import com.fenvitec.boluofan.newbean.other.CategoryNew;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Response of /dramas/query/menu: the drama filter groups in data.detail, group name to its
 * categories, in server order.
 */
public class HomeRadioCategoryModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private LinkedHashMap<String, List<CategoryNew>> detail;

        public LinkedHashMap<String, List<CategoryNew>> getDetail() {
            return detail;
        }
    }
}
