/*
 * Merges a batch of book ads into the finishAds slot of an ADsListBean, keyed by each ad's id.
 * addAd, deleteAd and updateAd each act on the first entry of this bean's ads only: they add it
 * when absent, remove the entry with the same id, or replace that entry at its index. A null or
 * empty target slot is filled with this bean or its whole ads list instead.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.strategy.StrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class BookFinishADsBean extends BaseAdBean {

    public List<BookAD> ads;

    public StrategyConfig strategyConfig;

    @Override
    public void addAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }
        if (aDsListBean.finishAds == null) {
            // The target keeps a reference to this bean, so later edits through the target also
            // change this.ads.
            aDsListBean.finishAds = this;
        } else if (GZUtils.isEmptyCollection(aDsListBean.finishAds.ads)) {

            aDsListBean.finishAds.ads = ads;

        } else {
            BookAD addBean = ads.get(0);

            if (addBean == null) {
                return;
            }

            boolean addAd = true;
            for (BookAD item : aDsListBean.finishAds.ads) {
                // Entries are expected to have a non-null id, since equals is called on it; null
                // entries are skipped.
                if (item != null && item.id.equals(addBean.id)) {
                    addAd = false;
                    break;
                }
            }

            if (addAd) {
                aDsListBean.finishAds.ads.add(addBean);
            }

        }
    }

    @Override
    public void deleteAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }

        if (aDsListBean.finishAds == null || GZUtils.isEmptyCollection(aDsListBean.finishAds.ads)) {
            return;
        } else {
            BookAD operateAd = ads.get(0);

            if (operateAd == null) {
                return;
            }

            // Only the first entry with a matching id is removed; any later duplicates stay.
            BookAD deleteAd = null;
            for (BookAD item : aDsListBean.finishAds.ads) {
                if (item != null && item.id.equals(operateAd.id)) {
                    deleteAd = item;
                    break;
                }
            }

            if (deleteAd != null) {
                aDsListBean.finishAds.ads.remove(deleteAd);
            }

        }
    }

    @Override
    public void updateAd(ADsListBean aDsListBean) {
        if (aDsListBean == null || aDsListBean.finishAds == null) {
            return;
        }

        if (strategyConfig != null) {
            aDsListBean.finishAds.strategyConfig = strategyConfig;
        }

        if (GZUtils.isEmptyCollection(ads) || GZUtils.isEmptyCollection(aDsListBean.finishAds.ads)) {
            return;
        }

        BookAD operateAd = ads.get(0);

        if (operateAd == null) {
            return;
        }

        // The size is read once, since set does not change it, and the loop stops at the first
        // match; for example, target [A, B] with incoming [B'] becomes [A, B'].
        int changeListSize = aDsListBean.finishAds.ads.size();
        for (int i = 0; i < changeListSize; i++) {
            BookAD item = aDsListBean.finishAds.ads.get(i);
            if (item != null && item.id.equals(operateAd.id)) {
                aDsListBean.finishAds.ads.set(i, operateAd);
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "BookFinishADsBean{" +
                "ads=" + ads +
                ", strategyConfig=" + strategyConfig +
                '}';
    }
}
