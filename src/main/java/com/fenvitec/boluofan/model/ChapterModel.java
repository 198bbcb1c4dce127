/*
 * Holds one chapter's stored state: its id, the book it belongs to, a selection flag, name,
 * description, a text download state, total and downloaded sizes as nullable Integers, and a
 * position index. ChapterModelDao builds instances through the nine-argument constructor and reads
 * values back through the getters, so the fields and the constructor's argument order must match
 * that DAO's column ordinals. Because it is Serializable, a whole instance can also be passed
 * through Java serialization.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class ChapterModel implements Serializable{

    /** 章节id*/
    private String chapterId;
    /** 图书id*/
    private String bookId;
    /** 选择下载*/
    private boolean selectdown;
    /** 章节名*/
    private String chaptername;
    /** 章节描述*/
    private String chapterdesc;
    /** 下载状态*/
    private String downstate;
    /** 章节大小*/
    private Integer chapterSize;
    /** 已下载大小*/
    private Integer downsize;

    /**
     * A primitive, so a chapter whose index was never set reads as 0, and the DAO maps it to a NOT
     * NULL column. The public isDelete flag below has no getter or setter and no column in
     * ChapterModelDao, so it exists only in memory and in serialized copies.
     */
    private int chapterIndex;
    /** 删除*/
    public boolean isDelete;

    public ChapterModel() {
    }

    /**
     * Sets only the key. selectdown and chapterIndex default to false and 0, and every other field
     * stays null, so bookId must be set before ChapterModelDao can write this instance.
     */
    public ChapterModel(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Argument order follows column ordinals 0 to 8 in ChapterModelDao.Properties, which is the
     * order in which readEntity passes cursor values.
     */
    public ChapterModel(String chapterId, String bookId, boolean selectdown,
                        String chaptername, String chapterdesc, String downstate,
                        Integer chapterSize, Integer downsize, int chapterIndex) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.selectdown = selectdown;
        this.chaptername = chaptername;
        this.chapterdesc = chapterdesc;
        this.downstate = downstate;
        this.chapterSize = chapterSize;
        this.downsize = downsize;
        this.chapterIndex = chapterIndex;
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

    public boolean getSelectdown() {
        return selectdown;
    }

    public void setSelectdown(boolean selectdown) {
        this.selectdown = selectdown;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getChapterdesc() {
        return chapterdesc;
    }

    public void setChapterdesc(String chapterdesc) {
        this.chapterdesc = chapterdesc;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public Integer getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(Integer chapterSize) {
        this.chapterSize = chapterSize;
    }

    public Integer getDownsize() {
        return downsize;
    }

    public void setDownsize(Integer downsize) {
        this.downsize = downsize;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}
