/*
 * Response wrapping one Config in data. It also declares a HomeMode enum naming four home
 * sections.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.splash.Config;

public class ConfigModel extends NewBaseModel {

    public Config data;


    @Override
    public String toString() {
        // data is printed inside quotes, as data='Config{...}'.
        return "ConfigModel{" +
                "data='" + data + '\'' +
                '}';
    }

    public enum HomeMode {
        COMIC,//漫画
        NOVEL,//小说
        DRAMA,
        INFORMATION,//资讯
    }
}
