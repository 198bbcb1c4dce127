package com.fenvitec.boluofan.newmodel.novel.contribute;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response whose data is a plain true/false (created, updated, deleted, index taken ...).
 */
public class BooleanModel extends NewBaseModel {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
