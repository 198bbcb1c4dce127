/*
 * Response model that adds one field to NewBaseModel: a list of DramaBean items, which its setter
 * and getter store and return as is.
 */
package com.fenvitec.boluofan.newmodel.radio;

import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

import java.util.List;

/**
 * 电台列表
 */
public class RadioListModel extends NewBaseModel {

    private List<DramaBean> datas;

    public List<DramaBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DramaBean> datas) {
        this.datas = datas;
    }

}
