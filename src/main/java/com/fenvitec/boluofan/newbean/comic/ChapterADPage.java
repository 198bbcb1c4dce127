/*
 * Serializable wrapper for the BookAD shown on a chapter ad page; ComicPageBean refers to it
 * through its chapterADPage field.
 */
package com.fenvitec.boluofan.newbean.comic;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;

import java.io.Serializable;

/**
 * 章节广告页
 *
 * @ClassName:ChapterADPage
 */
public class ChapterADPage implements Serializable {
    // 广告的实体
    public                 BookAD bookAD;

    @Override
    public String toString() {
        return "ChapterADPage{" +
                "bookAD=" + bookAD +
                '}';
    }
}
