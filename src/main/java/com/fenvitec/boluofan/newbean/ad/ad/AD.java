/*
 * Common base of AlertAD, BookAD, CircleAD and SearchAD. Implementing Serializable here makes each
 * of them serializable too.
 */
package com.fenvitec.boluofan.newbean.ad.ad;

import java.io.Serializable;

public class AD implements Serializable {
    public String id;               //ADid
    public String opsId;            //跳转Id,比如活动小说id,漫画id,用户id
    public String opsType;          //跳转类型,比如漫画,小说,ｈｔｔｐ
    public String title;            //图片介绍

    @Override
    public String toString() {
        return "AD{" +
                "id='" + id + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
