/*
 * Response carrying a list of FeedMainVO in datas with an int count; toString prints count before
 * the list.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.feed.FeedMainVO;

import java.io.Serializable;
import java.util.List;

public class FeedListModel extends NewBaseModel implements Serializable {

    public List<FeedMainVO> datas;


    public int count;


    @Override
    public String toString() {
        return "FeedListModel{" +
                "count=" + count +
                ", datas=" + datas +
                '}';
    }
}
