/*
 * Serializable holder for a comic reading position: book, chapter, chapter name, page and a long
 * time value, exposed only through getters and setters. ComicHistoryDao in this package stores it
 * with bookid as the primary key, so at most one record is kept per book.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class ComicHistory implements Serializable {
    private String bookid;
    private String chapterid;
    /**
     * Kept as a String rather than a number; ComicHistoryDao writes it to a TEXT column.
     */
    private String chapterindex;//章节数
    private String chapterName;
    private String pageindex;//浏览页数
    private long timeStrap;//时间戳

    public ComicHistory() {
    }

    /**
     * Sets only the key; the other strings stay null, and the DAO's bindString rejects null, so
     * they must be filled in before saving.
     */
    public ComicHistory(String bookid) {
        this.bookid = bookid;
    }

    /**
     * Argument order matches ComicHistoryDao's column order, which its constructor-based
     * readEntity depends on.
     */
    public ComicHistory(String bookid, String chapterid, String chapterindex, String chapterName, String pageindex, long timeStrap) {
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.chapterindex = chapterindex;
        this.chapterName = chapterName;
        this.pageindex = pageindex;
        this.timeStrap = timeStrap;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getChapterindex() {
        return chapterindex;
    }

    public void setChapterindex(String chapterindex) {
        this.chapterindex = chapterindex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public long getTimeStrap() {
        return timeStrap;
    }

    public void setTimeStrap(long timeStrap) {
        this.timeStrap = timeStrap;
    }

    @Override
    public String toString() {
        return "ComicHistory{" +
                "bookid='" + bookid + '\'' +
                ", chapterid='" + chapterid + '\'' +
                ", chapterindex='" + chapterindex + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", pageindex='" + pageindex + '\'' +
                ", timeStrap=" + timeStrap +
                '}';
    }
}
