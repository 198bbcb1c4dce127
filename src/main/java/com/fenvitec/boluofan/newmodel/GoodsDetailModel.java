/*
 * Puts the product directly under data, one level shallower than the comic detail response.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.trade.GoodsDetailBean;

/**
 * Response of /product/detail.
 */
public class GoodsDetailModel extends NewBaseModel {

    private GoodsDetailBean data;

    public GoodsDetailBean getData() {
        return data;
    }
}
