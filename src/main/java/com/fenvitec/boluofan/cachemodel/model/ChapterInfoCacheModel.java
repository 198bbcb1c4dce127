/*
 * Plain holder of three strings, a chapter id, its book id and the chapter info text, with an
 * empty constructor for filling by setters and an all-fields constructor; nothing is checked, so
 * any value, null included, is kept as given.
 */
package com.fenvitec.boluofan.cachemodel.model;

/**
 * Cached page list (JSON) of one comic chapter, keyed by chapterId.
 */
public class ChapterInfoCacheModel {

    private String chapterId;
    private String bookId;
    private String chapterInfo;

    public ChapterInfoCacheModel() {
    }

    public ChapterInfoCacheModel(String chapterId, String bookId, String chapterInfo) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterInfo = chapterInfo;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterInfo() {
        return chapterInfo;
    }

    public void setChapterInfo(String chapterInfo) {
        this.chapterInfo = chapterInfo;
    }
}
