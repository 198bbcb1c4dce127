/*
 * A plain bookmark bean that BookmarkDao maps column by column to a BOOKMARK row. markId is the
 * primary key and the two char indices are non-null integers; every other field, addTime included,
 * may be null and is stored as a NULL column. The full constructor takes its arguments in column
 * order, which readEntity relies on.
 */
package com.fenvitec.boluofan.bookmarkmodel.model;

/**
 * A novel bookmark: the page from firstCharIndex to endCharIndex of a chapter (chapter is the
 * chapter JSON), keyed by markId.
 */
public class Bookmark {

    /**
     * Primary key; BookmarkDao binds it with no null check, so it must be set before the bookmark
     * is saved.
     */
    private String markId;
    private String chapter;
    private String chapterId;
    /**
     * Plain int, so a bookmark made with the empty constructor stores 0 here and in endCharIndex.
     */
    private int firstCharIndex;
    private int endCharIndex;
    private String content;
    private String novelName;
    private String novelId;
    private String userId;
    /**
     * A Long rather than a long, so a bookmark can be stored without a time; a NULL column reads
     * back as null.
     */
    private Long addTime;

    public Bookmark() {
    }

    /**
     * Arguments follow table columns 0 to 9, the order readEntity passes them in.
     */
    public Bookmark(String markId, String chapter, String chapterId, int firstCharIndex, int endCharIndex, String content, String novelName, String novelId, String userId, Long addTime) {
        this.markId = markId;
        this.chapter = chapter;
        this.chapterId = chapterId;
        this.firstCharIndex = firstCharIndex;
        this.endCharIndex = endCharIndex;
        this.content = content;
        this.novelName = novelName;
        this.novelId = novelId;
        this.userId = userId;
        this.addTime = addTime;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getFirstCharIndex() {
        return firstCharIndex;
    }

    public void setFirstCharIndex(int firstCharIndex) {
        this.firstCharIndex = firstCharIndex;
    }

    public int getEndCharIndex() {
        return endCharIndex;
    }

    public void setEndCharIndex(int endCharIndex) {
        this.endCharIndex = endCharIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }
}
