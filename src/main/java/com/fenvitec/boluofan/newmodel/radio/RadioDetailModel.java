package com.fenvitec.boluofan.newmodel.radio;

import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response of /dramas/detail: the drama with its chapters under data.detail.
 */
public class RadioDetailModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private RadioDetailBean detail;

        public RadioDetailBean getDetail() {
            return detail;
        }
    }
}
