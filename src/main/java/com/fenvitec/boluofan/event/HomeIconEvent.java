/*
 * Wraps one HomeIconModel, set by constructor or setter and read back by the getter.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.newmodel.home.HomeIconModel;

/**
 * 类名称：登陆点击小图标事件
 */

public class HomeIconEvent {
    private HomeIconModel homeIconModel;

    /**
     * Leaves the model null until setHomeIconModel is called.
     */
    public HomeIconEvent() {

    }

    public HomeIconEvent(HomeIconModel homeIconModel) {
        this.homeIconModel = homeIconModel;

    }

    public HomeIconModel getHomeIconModel() {
        return homeIconModel;
    }

    public void setHomeIconModel(HomeIconModel homeIconModel) {
        this.homeIconModel = homeIconModel;
    }
}
