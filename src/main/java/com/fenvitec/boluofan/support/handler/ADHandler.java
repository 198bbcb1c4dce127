/*
 * Routes ad clicks from comic and novel chapter pages, from end pages and from the home alert to
 * the ad detail screen through UIUtils.gotoADDetailActivity, passing each ad's opsType, opsId and
 * title. Every method does nothing when the context or the ad is null, so callers need no guard of
 * their own.
 */
package com.fenvitec.boluofan.support.handler;

import android.content.Context;

import com.fenvitec.boluofan.newbean.ad.ad.AlertAD;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.support.utils.UIUtils;

public class ADHandler {
    
    /**
     * Despite the chapterADPage name, this takes the same BookAD type as the other book handlers
     * and forwards the same three fields.
     */
    public static void onComicEndPageADClick(Context context ,BookAD chapterADPage){
        if(context != null && chapterADPage != null){
            UIUtils.gotoADDetailActivity(context ,chapterADPage.opsType ,chapterADPage.opsId ,chapterADPage.title);
        }
    }

    public static void onNovelChapterADClick(Context context ,BookAD bookAD){
        if(context != null && bookAD != null){
            UIUtils.gotoADDetailActivity(context ,bookAD.opsType ,bookAD.opsId ,bookAD.title);
        }
    }
    
    public static void onComicChapterADClick(Context context ,BookAD bookAD){
        if(context != null && bookAD != null){
            UIUtils.gotoADDetailActivity(context ,bookAD.opsType ,bookAD.opsId ,bookAD.title);
        }
    }
    
    public static void onNovelEndPageADClick(Context context ,BookAD bookAD){
        if(context != null && bookAD != null){
            UIUtils.gotoADDetailActivity(context ,bookAD.opsType ,bookAD.opsId ,bookAD.title);
        }
    }
    
    public static void onHomeADClick(Context context ,AlertAD alertAD){
        if(context != null && alertAD != null){
            UIUtils.gotoADDetailActivity(context ,alertAD.opsType ,alertAD.opsId ,alertAD.title);
        }
    }
}
