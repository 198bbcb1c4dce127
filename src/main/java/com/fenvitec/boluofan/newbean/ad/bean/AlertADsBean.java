/*
 * Merges a server-sent batch of pop-up ads into the alertAds slot of an ADsListBean. Each
 * operation reads only the first entry of this bean's ads list and matches it by id against the
 * target's list: addAd appends it when its id is absent, deleteAd removes the matching entry, and
 * updateAd replaces it in place. When the target slot is null, addAd stores this bean itself, so
 * the two then share one list.
 */
package com.fenvitec.boluofan.newbean.ad.bean;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.ad.strategy.StrategyConfig;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.util.List;

/**
 * 弹窗ad
 */

public class AlertADsBean extends BaseAdBean {

    public StrategyConfig strategyConfig;
    public List<AlertAD> ads;

    @Override
    public String toString() {
        return "AlertADsBean{" +
                "ads=" + getAds() +
                ", strategyConfig=" + getStrategyConfig() +
                '}';
    }

    public StrategyConfig getStrategyConfig() {
        return strategyConfig;
    }

    public void setStrategyConfig(StrategyConfig strategyConfig) {
        this.strategyConfig = strategyConfig;
    }

    public List<AlertAD> getAds() {
        return ads;
    }

    public void setAds(List<AlertAD> ads) {
        this.ads = ads;
    }


    @Override
    public void addAd(ADsListBean aDsListBean) {
        // There is nothing to merge when this bean carries no ads or there is no target.
        if(isNullAdList(ads, aDsListBean)){
            return;
        }
        if (aDsListBean.alertAds == null) {
            aDsListBean.alertAds = this;
        } else if (GZUtils.isEmptyCollection(aDsListBean.alertAds.ads)) {

            // The whole incoming list is adopted by reference, not just its first entry; for
            // example, incoming [A, B] makes the target hold both.
            aDsListBean.alertAds.ads = ads;

        } else {
            // Only the first incoming ad is merged: with target ids [A, B] and incoming [C] the
            // result is [A, B, C], while incoming [A] leaves it unchanged.
            AlertAD addBean= ads.get(0);

            if(addBean==null){
                return;
            }

            boolean addAd=true;
            for(AlertAD item:aDsListBean.alertAds.ads){
                if(item!=null&&item.id.equals(addBean.id)){
                    addAd=false;
                    break;
                }
            }

            if(addAd){
                aDsListBean.alertAds.ads.add(addBean);
            }

        }

    }

    @Override
    public void deleteAd(ADsListBean aDsListBean) {
        if(isNullAdList(ads, aDsListBean)){
            return;
        }

        if (aDsListBean.alertAds == null||GZUtils.isEmptyCollection(aDsListBean.alertAds.ads)) {
            return;
        } else {
            AlertAD operateAd= ads.get(0);

            if(operateAd==null){
                return;
            }

            AlertAD deleteAd=null;
            for(AlertAD item:aDsListBean.alertAds.ads){
                if(item!=null&&item.id.equals(operateAd.id)){
                    deleteAd=item;
                    break;
                }
            }

            if(deleteAd!=null){
                aDsListBean.alertAds.ads.remove(deleteAd);
            }

        }

    }

    @Override
    public void updateAd(ADsListBean aDsListBean) {
        if(aDsListBean==null||aDsListBean.alertAds==null){
            return;
        }

        // This runs before the empty-list check, so the strategy is refreshed even when no ad is
        // replaced.
        if(strategyConfig!=null){
            aDsListBean.alertAds.strategyConfig=strategyConfig;
        }

        if(GZUtils.isEmptyCollection(ads)||GZUtils.isEmptyCollection(aDsListBean.alertAds.ads)){
            return;
        }

        AlertAD operateAd= ads.get(0);

        if(operateAd==null){
            return;
        }

        int changeListSize=aDsListBean.alertAds.ads.size();
        for(int i=0;i<changeListSize;i++){
            AlertAD item=aDsListBean.alertAds.ads.get(i);
            if(item!=null&&item.id.equals(operateAd.id)){
                aDsListBean.alertAds.ads.set(i,operateAd);
                break;
            }
        }
    }
}
