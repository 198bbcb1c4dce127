/*
 * Flat serializable record for one banner or special entry, with every field a public string,
 * nickName included. toString prints all seven fields in quotes, so a null shows as 'null'.
 */
package com.fenvitec.boluofan.newbean.ops;

import java.io.Serializable;

public class MainBannerAndSpecial implements Serializable{
    public String coverKey;
    public String opsId;
    public String opsType;

    public String title;
    public String specialDesc;
    public String createTime;
    public String nickName;

    @Override
    public String toString() {
        return "MainBannerAndSpecial{" +
                "coverKey='" + coverKey + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                ", specialDesc='" + specialDesc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
