/*
 * Keeps the chapterFinishAds slot of an ADsListBean in step with a batch of book ads and its
 * chapter-finish strategy. Each change is driven by the first ad in this bean's list and matched
 * by id: addAd appends it when no entry shares the id, deleteAd drops the first entry that does,
 * and updateAd swaps that entry for the new one. When the target slot is null or its list is
 * empty, addAd installs this bean or its whole list instead.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.newbean.ad.strategy.ChapterFinishStrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

public class ChapterFinishADsBean extends BaseAdBean {

    public List<BookAD> ads;

    public ChapterFinishStrategyConfig strategyConfig;

    private boolean isNullAdList(ADsListBean aDsListBean) {
        if (aDsListBean == null || aDsListBean.chapterFinishAds == null) {
            return true;
        }

        return false;
    }

    @Override
    public void addAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }
        if (aDsListBean.chapterFinishAds == null) {
            // This stores this very bean, so this.ads and the target's list become the same
            // object.
            aDsListBean.chapterFinishAds = this;
        } else if (GZUtils.isEmptyCollection(aDsListBean.chapterFinishAds.ads)) {

            // Here every incoming ad is taken, not only the first.
            aDsListBean.chapterFinishAds.ads = ads;

        } else {
            BookAD addBean = ads.get(0);

            if (addBean == null) {
                return;
            }

            // With target ids [A, B] and incoming [B, C], addAd finds B present and adds nothing;
            // C is never considered.
            boolean addAd = true;
            for (BookAD item : aDsListBean.chapterFinishAds.ads) {
                if (item != null && item.id.equals(addBean.id)) {
                    addAd = false;
                    break;
                }
            }

            if (addAd) {
                aDsListBean.chapterFinishAds.ads.add(addBean);
            }

        }
    }

    @Override
    public void deleteAd(ADsListBean aDsListBean) {
        if (isNullAdList(ads, aDsListBean)) {
            return;
        }

        if (aDsListBean.chapterFinishAds == null || GZUtils.isEmptyCollection(aDsListBean.chapterFinishAds.ads)) {
            return;
        } else {
            BookAD operateAd = ads.get(0);

            if (operateAd == null) {
                return;
            }

            BookAD deleteAd = null;
            for (BookAD item : aDsListBean.chapterFinishAds.ads) {
                if (item != null && item.id.equals(operateAd.id)) {
                    deleteAd = item;
                    break;
                }
            }

            if (deleteAd != null) {
                aDsListBean.chapterFinishAds.ads.remove(deleteAd);
            }

        }
    }

    @Override
    public void updateAd(ADsListBean aDsListBean) {
        if (aDsListBean == null || aDsListBean.chapterFinishAds == null) {
            return;
        }

        if (strategyConfig != null) {
            // This is applied before the emptiness check, so a strategy-only update still takes
            // effect.
            aDsListBean.chapterFinishAds.strategyConfig = strategyConfig;
        }

        if (GZUtils.isEmptyCollection(ads) || GZUtils.isEmptyCollection(aDsListBean.chapterFinishAds.ads)) {
            return;
        }

        BookAD operateAd = ads.get(0);

        if (operateAd == null) {
            return;
        }

        int changeListSize = aDsListBean.chapterFinishAds.ads.size();
        for (int i = 0; i < changeListSize; i++) {
            BookAD item = aDsListBean.chapterFinishAds.ads.get(i);
            if (item != null && item.id.equals(operateAd.id)) {
                // The entry is replaced at its own index, keeping list order; null entries are
                // passed over.
                aDsListBean.chapterFinishAds.ads.set(i, operateAd);
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "ChapterFinishADsBean{" +
                "ads=" + ads +
                ", strategyConfig=" + strategyConfig +
                '}';
    }
}
