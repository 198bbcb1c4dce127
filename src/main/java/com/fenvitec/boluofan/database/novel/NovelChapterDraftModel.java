/*
 * Plain serializable holder for one chapter draft: string ids, the chapter's index, title, text
 * and word count, two Long time values and an extend string. Fields use boxed types so an absent
 * value can be null, which the chapter draft DAO stores as SQL NULL and reads back as null.
 * Nothing is validated or computed here; the word count is whatever the caller sets and is not
 * derived from chapterContent.
 */
package com.fenvitec.boluofan.database.novel;

import java.io.Serializable;

/**
 * A chapter draft of a novel the user writes (row of NOVEL_CHAPTER_DRAFT_MODEL, keyed by id).
 */
public class NovelChapterDraftModel implements Serializable {

    private String id;
    private String novelId;
    private String userId;
    /**
     * Boxed Integer rather than int, so a missing index stays null instead of defaulting to 0.
     */
    private Integer chapterIndex;
    private String chapterTitle;
    private String chapterContent;
    private Integer chapterWords;
    /**
     * createTime and updateTime are opaque Long values to this class; it neither sets nor compares
     * them.
     */
    private Long createTime;
    private Long updateTime;
    private String extend;

    public NovelChapterDraftModel() {
    }

    /**
     * Parameter order is the table's column order, which the DAO's readEntity relies on;
     * neighbours often share a type (six Strings, two Integers, two Longs), so swapping two of
     * them would still compile and silently mix values.
     */
    public NovelChapterDraftModel(String id, String novelId, String userId, Integer chapterIndex, String chapterTitle, String chapterContent, Integer chapterWords, Long createTime, Long updateTime, String extend) {
        this.id = id;
        this.novelId = novelId;
        this.userId = userId;
        this.chapterIndex = chapterIndex;
        this.chapterTitle = chapterTitle;
        this.chapterContent = chapterContent;
        this.chapterWords = chapterWords;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.extend = extend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Integer getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(Integer chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public Integer getChapterWords() {
        return chapterWords;
    }

    public void setChapterWords(Integer chapterWords) {
        this.chapterWords = chapterWords;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
