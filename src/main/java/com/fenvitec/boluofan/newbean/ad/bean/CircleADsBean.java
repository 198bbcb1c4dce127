/*
 * Merges a batch of circle ads and their circle strategy into the circleAds slot of an
 * ADsListBean. Every operation uses only the first ad in this bean's list and matches it by id:
 * addAd appends it when the id is absent, deleteAd removes the first entry with that id, and
 * updateAd puts it in that entry's place. A null target slot becomes this bean itself, and an
 * empty one takes this bean's whole list.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.CircleAD;
import com.fenvitec.boluofan.newbean.ad.strategy.CircleStrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class CircleADsBean extends BaseAdBean {

    /**
     * updateAd overwrites the target's strategy with this value when it is non-null; a null keeps
     * the old one.
     */
    public CircleStrategyConfig strategyConfig;
    public List<CircleAD> ads;

    private boolean isNullAdList(ADsListBean aDsListBean) {
        if (aDsListBean == null || aDsListBean.circleAds == null) {
            return true;
        }

        return false;
    }

    @Override
    public void addAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }
        if (aDsListBean.circleAds == null) {
            // The target now holds this bean itself, so later merges into the target also edit
            // this.ads.
            aDsListBean.circleAds = this;
        } else if (GZUtils.isEmptyCollection(aDsListBean.circleAds.ads)) {

            aDsListBean.circleAds.ads = ads;

        } else {
            CircleAD addBean = ads.get(0);

            if (addBean == null) {
                return;
            }

            boolean addAd = true;
            for (CircleAD item : aDsListBean.circleAds.ads) {
                // Matching is by id only; null entries are skipped, but an entry with a null id
                // would make equals throw.
                if (item != null && item.id.equals(addBean.id)) {
                    addAd = false;
                    break;
                }
            }

            if (addAd) {
                aDsListBean.circleAds.ads.add(addBean);
            }

        }
    }

    @Override
    public void deleteAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }

        if (aDsListBean.circleAds == null || GZUtils.isEmptyCollection(aDsListBean.circleAds.ads)) {
            return;
        } else {
            CircleAD operateAd = ads.get(0);

            if (operateAd == null) {
                return;
            }

            CircleAD deleteAd = null;
            for (CircleAD item : aDsListBean.circleAds.ads) {
                if (item != null && item.id.equals(operateAd.id)) {
                    deleteAd = item;
                    break;
                }
            }

            if (deleteAd != null) {
                // This removes the first entry whose id matches; later entries with the same id
                // remain.
                aDsListBean.circleAds.ads.remove(deleteAd);
            }

        }
    }

    @Override
    public void updateAd(ADsListBean aDsListBean) {
        if (aDsListBean == null || aDsListBean.circleAds == null) {
            return;
        }

        if (strategyConfig != null) {
            aDsListBean.circleAds.strategyConfig = strategyConfig;
        }

        if (GZUtils.isEmptyCollection(ads) || GZUtils.isEmptyCollection(aDsListBean.circleAds.ads)) {
            return;
        }

        CircleAD operateAd = ads.get(0);

        if (operateAd == null) {
            return;
        }

        int changeListSize = aDsListBean.circleAds.ads.size();
        for (int i = 0; i < changeListSize; i++) {
            CircleAD item = aDsListBean.circleAds.ads.get(i);
            if (item != null && item.id.equals(operateAd.id)) {
                // For example, target [A, B, A] with incoming [A'] becomes [A', B, A], because the
                // loop stops at the first match.
                aDsListBean.circleAds.ads.set(i, operateAd);
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "CircleADsBean{" +
                "ads=" + ads +
                ", strategyConfig=" + strategyConfig +
                '}';
    }
}
