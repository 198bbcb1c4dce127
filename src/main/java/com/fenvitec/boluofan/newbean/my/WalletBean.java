package com.fenvitec.boluofan.newbean.my;

import java.io.Serializable;

/**
 * The user's coin wallet: balance and account status (ConstantValue ACTIVE / LOCK).
 */
public class WalletBean implements Serializable {

    private int blcoin;
    private int status;

    public int getBlcoin() {
        return blcoin;
    }

    public void setBlcoin(int blcoin) {
        this.blcoin = blcoin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
