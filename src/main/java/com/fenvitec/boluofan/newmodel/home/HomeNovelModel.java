/*
 * Carries one HomeNovelBean behind a getter and setter; toString delegates to it and throws
 * NullPointerException if data was never set.
 */
package com.fenvitec.boluofan.newmodel.home;

import com.fenvitec.boluofan.newbean.home.HomeNovelBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

public class HomeNovelModel extends NewBaseModel {

    private HomeNovelBean data;

    public HomeNovelBean getData() {
        return data;
    }

    public void setData(HomeNovelBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }


}
