/*
 * Holds one per-book statistics record: an operation id, the book id, a sid value and a long
 * counter, read and written only through getters and setters. ComicStatisticsModelDao stores it
 * with operationId as the primary key.
 */
package com.fenvitec.boluofan.model;

/**
 * 数据统计
 */

public class ComicStatisticsModel {
    private String operationId;
    private String bookId;//书ID
    private String sid;
    private long bookCount;//书阅读次数

    public ComicStatisticsModel() {
    }

    /**
     * Sets only the key; the other strings stay null and must be set before the DAO can insert the
     * record.
     */
    public ComicStatisticsModel(String operationId) {
        this.operationId = operationId;
    }

    public ComicStatisticsModel(String operationId, String bookId, String sid, long bookCount) {
        this.operationId = operationId;
        this.bookId = bookId;
        this.sid = sid;
        this.bookCount = bookCount;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getBookCount() {
        return bookCount;
    }

    public void setBookCount(long bookCount) {
        this.bookCount = bookCount;
    }
}
