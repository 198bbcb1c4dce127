/*
 * Holds the home feed for the novel section as parallel lists of posters, specials, weekly-ranked
 * novels, recently updated items, hot novels and recommended banners, plus a sort list of strings.
 * Each list is read and written only through its getter and setter. No field gets a default, so a
 * list the source never filled stays null, and callers must check it before iterating.
 */
package com.fenvitec.boluofan.newbean.home;

import com.fenvitec.boluofan.newbean.comic.LastUpdatedBean;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.List;

public class HomeNovelBean implements Serializable {

    private List<OpsPosters> poster;
    private List<Special> special;
    private List<Novel> weekRank;
    private List<LastUpdatedBean> lastUpdated;
    private List<Novel> hotNovel;
    private List<OpsBanner> recommend;
    /**
     * Plain strings. Nothing in this class ties them to the other lists or checks that they match
     * those lists' names.
     */
    private List<String> sort;

    public List<OpsPosters> getPoster() {
        return poster;
    }

    public void setPoster(List<OpsPosters> poster) {
        this.poster = poster;
    }

    public List<Special> getSpecial() {
        return special;
    }

    public void setSpecial(List<Special> special) {
        this.special = special;
    }

    public List<Novel> getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(List<Novel> weekRank) {
        this.weekRank = weekRank;
    }

    public List<LastUpdatedBean> getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(List<LastUpdatedBean> lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public List<Novel> getHotNovel() {
        return hotNovel;
    }

    public void setHotNovel(List<Novel> hotNovel) {
        this.hotNovel = hotNovel;
    }

    public List<OpsBanner> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<OpsBanner> recommend) {
        this.recommend = recommend;
    }

    public List<String> getSort() {
        return sort;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // The text comes entirely from GZUtils.class2String given this object. No field is listed
        // here, so adding a field needs no change to this method.
        return GZUtils.class2String(this);
    }
}
