/*
 * Serializable response holder that pairs two lists of MainBannerAndSpecial entries, activity and
 * banner, with an order string. All three are public fields, read and written directly.
 */
package com.fenvitec.boluofan.newbean.ops;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerCombine implements Serializable {
    /**
     * activity : [{"coverKey":"3d645f23e2fd495cab76734c2eb2c117","createTime":"2016-09-21T16:22:52","opsId":"4f6f4f9e229642d880bba74ca95d2e58","opsType":"NOVEL","specialDesc":null,"title":"我当步兵那些年43"},{"coverKey":null,"createTime":"2016-09-08T16:18:13","opsId":"555","opsType":"URL","specialDesc":"活动阿道","title":"活动"}]
     * banner : [{"coverKey":"12342","createTime":"2016-09-28T18:24:31","opsId":"1234","opsType":null,"specialDesc":"特别推荐描述","title":"推荐"},{"coverKey":"f2c4d43cb5d44e358463b9fe7debd861","createTime":"2016-09-28T18:22:04","opsId":"555","opsType":"URL","specialDesc":"推荐理由","title":"推荐3"}]
     * order : 0,1
     */

    public ArrayList<MainBannerAndSpecial> activity;
    /**
     * Neither list is initialized here, so either may be null until assigned.
     */
    public ArrayList<MainBannerAndSpecial> banner;
    /**
     * Kept as one raw string; nothing in this class splits or checks it.
     */
    public String order;

    @Override
    public String toString() {
        return "OpsHot{" +
                "novels=" + activity +
                ", books=" + banner +
                ", order='" + order + '\'' +
                '}';
    }
}
