package com.fenvitec.boluofan.newbean.home;

import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.comic.LastUpdatedBean;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Comic payload for the home page, the comic counterpart of HomeNovelBean. Each list backs one
 * section; sort gives the order of the sections. Lists the data omits stay null.
 */
public class HomeComicBean implements Serializable {

    private List<OpsPosters> poster;
    private List<Special> special;
    private List<Book> weekRank;
    private List<LastUpdatedBean> lastUpdated;
    private List<Book> hotBook;
    private List<OpsBanner> recommend;
    private List<String> sort;

    public List<OpsPosters> getPoster() {
        return poster;
    }

    public List<Special> getSpecial() {
        return special;
    }

    public List<Book> getWeekRank() {
        return weekRank;
    }

    public List<LastUpdatedBean> getLastUpdated() {
        return lastUpdated;
    }

    public List<Book> getHotBook() {
        return hotBook;
    }

    public List<OpsBanner> getRecommend() {
        return recommend;
    }

    public List<String> getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
