/*
 * All eleven fields are non-transient, so Java serialization carries every one of them. That
 * includes the five that have only setters here: chapterSize, brief, authorName, commentCount and
 * uploader. No serialVersionUID is declared, so the JVM computes one from the class's shape, and
 * adding or removing a field changes it.
 */
package com.fenvitec.boluofan.support;

import java.io.Serializable;

/**
 * Snapshot of a comic handed to the chapter list / chapter download pages (Intent extra
 * "BOOK_COMIC_BOOK"). Like model.ComicBookModel, but with the book's stateType and its updateTime
 * kept as the server's string; chapters is the chapter list as JSON.
 */
public class ComicBookTempModel implements Serializable {

    private String bookId;
    private String bookName;
    private String coverKey;
    private int chapterSize;
    private String brief;
    private String authorName;
    private int commentCount;
    /**
     * A JSON string, not a list: getChapters returns raw text that the reader has to parse. It is
     * null if the setter was never called.
     */
    private String chapters;
    private String uploader;
    private String update_time;
    /**
     * The state is kept as a string, so no numeric conversion happens on the way in or out.
     */
    private String stateType;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStateType() {
        return stateType;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }
}
