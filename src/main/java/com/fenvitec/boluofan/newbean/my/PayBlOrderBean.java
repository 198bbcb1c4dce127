package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

/**
 * One coin top-up order: order id, coins bought and when.
 */
public class PayBlOrderBean implements Serializable {

    private String id;
    private int blcoin;
    private String createTime;

    public String getId() {
        return id;
    }

    public int getBlcoin() {
        return blcoin;
    }

    public String getCreateTime() {
        return createTime;
    }
}
