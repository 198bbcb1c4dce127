/*
 * Wraps one reader page, which can be either a chapter content page or an ad page, tagged by an
 * int pageType. It also holds the NovelPage text, a chapter ad, a book-end ad and the novel.
 * Nothing here ties pageType to the filled field, so readers must check pageType and then the
 * matching getter, and any field may be null.
 */
package com.fenvitec.boluofan.newbean.novel;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;

/**
 * 阅读页的包装：章节内容页或广告页
 */

public class NovelPageBean {

    private BookAD chapterADPage;

    private BookAD bookEndADPage;

    /**
     * Plain int with default 0. This class defines no named values for it.
     */
    private int pageType;

    private NovelPage novelPage;

    public int getPageType() {
        return pageType;
    }

    /**
     * Declared between accessors. It is still a normal instance field, read by getNovel and
     * printed by toString.
     */
    private Novel novel;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public NovelPage getNovelPage() {
        return novelPage;
    }

    public void setNovelPage(NovelPage novelPage) {
        this.novelPage = novelPage;
    }

    public BookAD getChapterADPage() {
        return chapterADPage;
    }

    public void setChapterADPage(BookAD chapterADPage) {
        this.chapterADPage = chapterADPage;
    }

    public Novel getNovel() {
        return novel;
    }

    public void setNovel(Novel novel) {
        this.novel = novel;
    }

    public BookAD getBookEndADPage() {
        return bookEndADPage;
    }

    public void setBookEndADPage(BookAD bookEndADPage) {
        this.bookEndADPage = bookEndADPage;
    }

    @Override
    public String toString() {
        return "NovelPageBean{" +
                "pageType=" + pageType +
                ", novelPage=" + novelPage +
                ", chapterADPage=" + chapterADPage +
                ", bookEndADPage=" + bookEndADPage +
                ", novel=" + novel +
                '}';
    }
}
