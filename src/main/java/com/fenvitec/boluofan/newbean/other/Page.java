/*
 * Serializable record of one page position within a chapter: ids, key, md5, page and chapter
 * index, image info and an auto-buy flag, printed through GZUtils.class2String.
 */
package com.fenvitec.boluofan.newbean.other;

import com.fenvitec.boluofan.newbean.feed.ComicReadImageInfo;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;

/**
 * 用户拉取的进度信息
 */


public class Page implements Serializable {
    /**
     * chapterId :  ID
     * md5 : md5
     * pageIndex : 在该章的页面顺序
     * chapterIndex : 章节序号
     */
    public String chapterId;
    public String bookId;
    public String pageId;
    public String pageKey;
    public String md5;
    /**
     * A string here, while chapterIndex is an int.
     */
    public String pageIndex;
    public int chapterIndex;
    public ComicReadImageInfo imageInfo;
    //页面获取付费方式，是否是自动购买Chapter。
    public boolean enableAutoBuy=false;

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
