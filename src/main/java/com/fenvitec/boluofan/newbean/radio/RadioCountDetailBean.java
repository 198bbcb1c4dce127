/*
 * Wraps a single RadioCountBean under the field detail; the getter returns null until it is set.
 */
package com.fenvitec.boluofan.newbean.radio;

import java.io.Serializable;

public class RadioCountDetailBean implements Serializable{

    private RadioCountBean detail;

    public RadioCountBean getDetail() {
        return detail;
    }

    public void setDetail(RadioCountBean detail) {
        this.detail = detail;
    }
}
