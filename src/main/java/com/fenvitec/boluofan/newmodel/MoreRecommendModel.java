package com.fenvitec.boluofan.newmodel;

/**
 * Response of GET /ops/ananas/recommend: data.list holds the OpsBanners page.
 */
public class MoreRecommendModel extends NewBaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MoreRecommendBean list;

        public MoreRecommendBean getList() {
            return list;
        }
    }
}
