/*
 * Carries one HomeComicBean behind a getter and setter; toString delegates to it and throws
 * NullPointerException if data was never set.
 */
package com.fenvitec.boluofan.newmodel.home;

import com.fenvitec.boluofan.newbean.home.HomeComicBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

public class HomeComicModel extends NewBaseModel {

    private HomeComicBean data;

    public HomeComicBean getData() {
        return data;
    }

    public void setData(HomeComicBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
