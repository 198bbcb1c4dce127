/*
 * Holds one comic book's stored data: id, name, a cover key, chapter count, brief text, author,
 * comment count, a chapters string, uploader, an update time as a long and a nullable Boolean
 * favourite flag. ComicBookModelDao creates it through the eleven-argument constructor in column
 * order and reads it back through the getters. Being Serializable, a whole instance can also
 * travel through Java serialization.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class ComicBookModel implements Serializable{

    private String bookId;
    private String bookName;
    private String coverKey;
    private int chapterSize;
    private String brief;
    private String authorName;
    private int commentCount;
    /**
     * Kept as one String. ComicBookModelDao stores it as a single NOT NULL text column and does
     * not parse it.
     */
    private String chapters;
    private String uploader;
    private long update_time;
    /**
     * A Boolean object, so it has three states: true, false, or null when never set.
     * ComicBookModelDao stores null as a NULL column rather than 0.
     */
    private Boolean isFavorites;

    public ComicBookModel() {
    }

    /**
     * Leaves every other String field null and the numbers at 0, so ComicBookModelDao cannot bind
     * this instance until its NOT NULL text fields are filled.
     */
    public ComicBookModel(String bookId) {
        this.bookId = bookId;
    }

    public ComicBookModel(String bookId, String bookName, String coverKey, int chapterSize, String brief, String authorName, int commentCount, String chapters, String uploader, long update_time, Boolean isFavorites) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverKey = coverKey;
        this.chapterSize = chapterSize;
        this.brief = brief;
        this.authorName = authorName;
        this.commentCount = commentCount;
        this.chapters = chapters;
        this.uploader = uploader;
        this.update_time = update_time;
        this.isFavorites = isFavorites;
    }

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

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getCommentCount() {
        return commentCount;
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

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public Boolean getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(Boolean isFavorites) {
        this.isFavorites = isFavorites;
    }
}
