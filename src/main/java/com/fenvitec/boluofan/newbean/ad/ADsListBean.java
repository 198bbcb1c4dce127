/*
 * Carries one set of ad groups, one per placement type, together with an operation tag, as a
 * serializable instance.
 */
package com.fenvitec.boluofan.newbean.ad;

import com.fenvitec.boluofan.newbean.ad.bean.AlertADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.BookFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.ChapterFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.CircleADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.SearchADsBean;

import java.io.Serializable;

public class ADsListBean implements Serializable {
    /**
     * The operation field below stores its value as text rather than as this enum.
     */
    public enum Operation {ADD, UPDATE, DELETE}

    public AlertADsBean alertAds;
    public ChapterFinishADsBean chapterFinishAds;
    public CircleADsBean circleAds;
    public BookFinishADsBean finishAds;
    public SearchADsBean searchAds;
    /**
     * The field is null until set, and toString leaves it out.
     */
    public String operation = null;

    @Override
    public String toString() {
        return "ADsListBean{" +
                "alertAds=" + alertAds +
                ", chapterFinishAds=" + chapterFinishAds +
                ", circleAds=" + circleAds +
                ", finishAds=" + finishAds +
                ", searchAds=" + searchAds +
                '}';
    }
}
