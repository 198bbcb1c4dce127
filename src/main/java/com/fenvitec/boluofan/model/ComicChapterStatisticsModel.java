/*
 * Carries two counters, chapterCount and pageCount as long values, under operationChapterId
 * together with a chapter id, sid and book id. Unlike the other models in this package, it does
 * not implement Serializable.
 */
package com.fenvitec.boluofan.model;

public class ComicChapterStatisticsModel {

    private String operationChapterId;

    private String chapterId;

    private String sid;

    private String bookId;

    private long chapterCount;
    private long pageCount;

    public ComicChapterStatisticsModel() {
    }

    /**
     * Sets only operationChapterId. The other ids stay null and both counts start at 0.
     */
    public ComicChapterStatisticsModel(String operationChapterId) {
        this.operationChapterId = operationChapterId;
    }

    /**
     * The counts are long, so values above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    public ComicChapterStatisticsModel(String operationChapterId, String chapterId, String sid, String bookId, long chapterCount, long pageCount) {
        this.operationChapterId = operationChapterId;
        this.chapterId = chapterId;
        this.sid = sid;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
        this.pageCount = pageCount;
    }

    public String getOperationChapterId() {
        return operationChapterId;
    }

    public void setOperationChapterId(String operationChapterId) {
        this.operationChapterId = operationChapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(long chapterCount) {
        this.chapterCount = chapterCount;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }
}
