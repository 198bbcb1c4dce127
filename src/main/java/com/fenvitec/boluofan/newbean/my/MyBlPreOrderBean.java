/*
 * Holds one pre-order with a string id and three int amounts (rmb, blcoin, freeBlcoin), each read
 * and written through its own accessor.
 */
package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

public class MyBlPreOrderBean implements Serializable {
   private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public int getBlcoin() {
        return blcoin;
    }

    public void setBlcoin(int blcoin) {
        this.blcoin = blcoin;
    }

    public int getFreeBlcoin() {
        return freeBlcoin;
    }

    public void setFreeBlcoin(int freeBlcoin) {
        this.freeBlcoin = freeBlcoin;
    }

    /**
     * Declared after the accessors. Each defaults to 0 when the source never set it.
     */
    private int rmb;
    private int blcoin;
    private int freeBlcoin;

}
