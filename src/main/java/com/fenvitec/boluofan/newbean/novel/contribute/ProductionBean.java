/*
 * List item of TYPE_NORMAL that wraps one NovelInfoBean, which stays null until setNovelInfoBean
 * is called.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

public class ProductionBean extends BaseProductionBean {
    private NovelInfoBean mNovelInfoBean = null;

    public ProductionBean() {
        type = TYPE_NORMAL;
    }

    public NovelInfoBean getNovelInfoBean() {
        return mNovelInfoBean;
    }

    public void setNovelInfoBean(NovelInfoBean novelInfoBean) {
        mNovelInfoBean = novelInfoBean;
    }
}
