/*
 * Response carrying a list of OpsBanner plus unread book and novel counts and a total count.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.OpsBanner;

import java.io.Serializable;
import java.util.List;

public class BannerModel extends NewBaseModel implements Serializable {

    public List<OpsBanner> datas;

    public int unreadBookCount;
    public int unreadNovelCount;
    public int count;


    @Override
    public String toString() {
        // Only datas is printed; the three counters are left out.
        return "BannerModel{" +
                "datas=" + datas +
                '}';
    }
}
