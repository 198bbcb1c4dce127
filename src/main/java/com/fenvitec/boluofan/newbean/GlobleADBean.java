/*
 * Holds the current ad groups in static fields, one per placement type. Any code in the process
 * reads and replaces the same shared values without needing an instance.
 */
package com.fenvitec.boluofan.newbean;

import com.fenvitec.boluofan.newbean.ad.bean.AlertADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.BookFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.ChapterFinishADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.CircleADsBean;
import com.fenvitec.boluofan.newbean.ad.bean.SearchADsBean;

import java.io.Serializable;

public class GlobleADBean implements Serializable {
    public static AlertADsBean alertAds;
    public static ChapterFinishADsBean chapterFinishAds;
    public static CircleADsBean circleAds;
    public static BookFinishADsBean finishAds;
    public static SearchADsBean searchAds;

    /**
     * toString reads only the static fields, so every instance prints the same values.
     */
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
