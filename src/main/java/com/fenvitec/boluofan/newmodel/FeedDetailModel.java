/*
 * Response wrapping one FeedMainVO in data, null until set; toString prints it under the prefix
 * FeedDetailBean.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.feed.FeedMainVO;

import java.io.Serializable;

/**
 * 话题详情
 */
public class FeedDetailModel extends NewBaseModel implements Serializable {

    public FeedMainVO data;


    @Override
    public String toString() {
        return "FeedDetailBean{" +
                "data=" + data +
                '}';
    }
}
