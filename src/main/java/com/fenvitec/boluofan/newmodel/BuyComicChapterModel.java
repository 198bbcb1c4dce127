package com.fenvitec.boluofan.newmodel;

/**
 * Response of POST /comics/purchases; data.blcoin is the chapter's current price in coins.
 */
public class BuyComicChapterModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int blcoin;

        public int getBlcoin() {
            return blcoin;
        }
    }
}
