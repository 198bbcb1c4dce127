/*
 * Applies a batch of search ads to the searchAds slot of an ADsListBean, matching ads by id. Only
 * the first ad of this bean's list is used by each operation: addAd appends it if no entry shares
 * its id, deleteAd removes the first entry that does, and updateAd replaces that entry in place.
 * An absent slot is filled with this bean, and an empty one with its whole list.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.SearchAD;
import com.fenvitec.boluofan.newbean.ad.strategy.SearchStrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class SearchADsBean extends BaseAdBean {

    public SearchStrategyConfig strategyConfig;
    public List<SearchAD> ads;

    @Override
    public void addAd(ADsListBean aDsListBean) {
        // The merge requires both a non-empty ads list here and a target to merge into.
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }
        if (aDsListBean.searchAds == null) {
            aDsListBean.searchAds = this;
        } else if (GZUtils.isEmptyCollection(aDsListBean.searchAds.ads)) {

            // The target takes the incoming list by reference, so both beans then edit the same
            // list.
            aDsListBean.searchAds.ads = ads;

        } else {
            SearchAD addBean = ads.get(0);

            if (addBean == null) {
                return;
            }

            boolean addAd = true;
            for (SearchAD item : aDsListBean.searchAds.ads) {
                // Entries are expected to have a non-null id, because equals is called on it; for
                // example, target [A] with incoming [A] adds nothing.
                if (item != null && item.id.equals(addBean.id)) {
                    addAd = false;
                    break;
                }
            }

            if (addAd) {
                aDsListBean.searchAds.ads.add(addBean);
            }

        }
    }

    @Override
    public void deleteAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }

        if (aDsListBean.searchAds == null || GZUtils.isEmptyCollection(aDsListBean.searchAds.ads)) {
            return;
        } else {
            SearchAD operateAd = ads.get(0);

            if (operateAd == null) {
                return;
            }

            SearchAD deleteAd = null;
            for (SearchAD item : aDsListBean.searchAds.ads) {
                if (item != null && item.id.equals(operateAd.id)) {
                    deleteAd = item;
                    break;
                }
            }

            if (deleteAd != null) {
                aDsListBean.searchAds.ads.remove(deleteAd);
            }

        }
    }

    @Override
    public void updateAd(ADsListBean aDsListBean) {
        // A missing slot is not created here; only addAd can install one.
        if (aDsListBean == null || aDsListBean.searchAds == null) {
            return;
        }

        if (strategyConfig != null) {
            // This runs ahead of the ads checks, so a new strategy applies even when there is no
            // ad to swap.
            aDsListBean.searchAds.strategyConfig = strategyConfig;
        }

        if (GZUtils.isEmptyCollection(ads) || GZUtils.isEmptyCollection(aDsListBean.searchAds.ads)) {
            return;
        }

        SearchAD operateAd = ads.get(0);

        if (operateAd == null) {
            return;
        }

        int changeListSize = aDsListBean.searchAds.ads.size();
        for (int i = 0; i < changeListSize; i++) {
            SearchAD item = aDsListBean.searchAds.ads.get(i);
            if (item != null && item.id.equals(operateAd.id)) {
                // The first entry with the same id is replaced at its index, so list order is
                // kept.
                aDsListBean.searchAds.ads.set(i, operateAd);
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "SearchADsBean{" +
                "ads=" + ads +
                ", strategyConfig=" + strategyConfig +
                '}';
    }
}
