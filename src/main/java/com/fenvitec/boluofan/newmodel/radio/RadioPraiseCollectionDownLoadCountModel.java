/*
 * Response model that adds one RadioCountDetailBean field, data, to NewBaseModel; its getter and
 * setter only store and return it.
 */
package com.fenvitec.boluofan.newmodel.radio;

import com.fenvitec.boluofan.newbean.radio.RadioCountDetailBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

public class RadioPraiseCollectionDownLoadCountModel extends NewBaseModel{
      private  RadioCountDetailBean data;

    public RadioCountDetailBean getData() {
        return data;
    }

    public void setData(RadioCountDetailBean data) {
        this.data = data;
    }
}
