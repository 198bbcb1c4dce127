/*
 * One entry in the reader's page list, carrying an int pageType and a Page, ChapterADPage or
 * ComicEndPage. It also stores the entry's index and the id and index of its chapter.
 */
package com.fenvitec.boluofan.newbean.comic;

import com.fenvitec.boluofan.newbean.other.Page;

import java.io.Serializable;

/**
 * 漫画阅读页信息
 *
 * @ClassName:ComicPageBean
 */
public class ComicPageBean implements Serializable {

    /**
     * A plain int; nothing in this class checks it against which of page, chapterADPage or
     * comicEndPage is set.
     */
    public int pageType;
    public Page page;
    public int pageIndex;
    public ChapterADPage chapterADPage;
    public ComicEndPage  comicEndPage;

    public String chapterId;
    public int chapterIndex;

    @Override
    public String toString() {
        return "ComicPageBean{" +
                "pageType=" + pageType +
                ", page=" + page +
                ", pageIndex=" + pageIndex +
                ", chapterADPage=" + chapterADPage +
                ", comicEndPage=" + comicEndPage +
                ", chapterId='" + chapterId + '\'' +
                ", chapterIndex=" + chapterIndex +
                '}';
    }
}
