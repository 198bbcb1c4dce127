package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

/**
 * One coin spending record: what was bought (title), coins paid and when.
 */
public class ConsumeBlOrderBean implements Serializable {

    private String title;
    private int paid;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public int getPaid() {
        return paid;
    }

    public String getCreateTime() {
        return createTime;
    }
}
