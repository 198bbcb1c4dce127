package com.fenvitec.boluofan.newmodel.radio;

import com.fenvitec.boluofan.newmodel.NewBaseModel;

/**
 * Response of praising a drama (/social/praise): data is the drama's praise count afterwards.
 */
public class RadioPraiseModel extends NewBaseModel {

    private int data;

    public int getData() {
        return data;
    }
}
