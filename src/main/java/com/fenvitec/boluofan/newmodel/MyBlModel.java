/*
 * Response whose private data is a nested DataBean holding a URL string and a WalletBean, both
 * reached through getters and setters. toString passes the whole object to GZUtils.class2String.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.my.WalletBean;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;

public class MyBlModel extends NewBaseModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return GZUtils.class2String(this);

    }

    /**
     * Static nested class, so it can be created without a MyBlModel instance and implements
     * Serializable on its own.
     */
    public static class DataBean implements Serializable {

        private String blcoinUrl;
        private WalletBean wallet;

        public String getBlcoinUrl() {
            return blcoinUrl;
        }

        public void setBlcoinUrl(String blcoinUrl) {
            this.blcoinUrl = blcoinUrl;
        }

        public WalletBean getWallet() {
            return wallet;
        }

        public void setWallet(WalletBean wallet) {
            this.wallet = wallet;
        }


    }


}
