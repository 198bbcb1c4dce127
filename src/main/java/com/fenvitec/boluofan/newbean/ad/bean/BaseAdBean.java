/*
 * Common base for per-slot ad batches that merge themselves into an ADsListBean through add,
 * delete and update operations.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.List;

public abstract class BaseAdBean implements Serializable {

    /**
     * Returns true when there are no ads to apply or no target list.
     */
    public boolean isNullAdList(List ads, ADsListBean aDsListBean) {
        if (GZUtils.isEmptyCollection(ads) || aDsListBean == null) {
            return true;
        }

        return false;
    }

    public abstract void addAd(ADsListBean aDsListBean);

    public abstract void deleteAd(ADsListBean aDsListBean);

    public abstract void updateAd(ADsListBean aDsListBean);
}
