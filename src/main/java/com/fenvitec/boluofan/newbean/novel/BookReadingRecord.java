/*
 * Records one reading position: the chapter, the index of the first character shown, a content
 * snippet, the time it was added and the novel name. getChapterId reads the id straight from the
 * stored chapter.
 */
package com.fenvitec.boluofan.newbean.novel;

import com.fenvitec.boluofan.newbean.other.Chapter;

import java.io.Serializable;

public class BookReadingRecord implements Serializable {
    private Chapter mChapter = null;
    private int mFirstCharacterIndex = 0;
    private String mContent = "";
    /**
     * Defaults to the moment the object is created. The four-argument constructor overwrites it
     * with the caller's time.
     */
    private long mAddTime = System.currentTimeMillis();
    /**
     * The four-argument constructor does not touch this field, so it stays "" until setNovelName
     * is called.
     */
    private String mNovelName = "";

    public BookReadingRecord() {
    }

    public BookReadingRecord(Chapter chapter, int firstCharacterIndex, String content, long addTime) {
        mChapter = chapter;
        mFirstCharacterIndex = firstCharacterIndex;
        mContent = content;
        mAddTime = addTime;
    }

    public Chapter getChapter() {
        return mChapter;
    }

    public void setChapter(Chapter chapter) {
        mChapter = chapter;
    }

    public String getNovelName() {
        return mNovelName;
    }

    public void setNovelName(String novelName) {
        mNovelName = novelName;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public void setAddTime(long addTime) {
        mAddTime = addTime;
    }

    /**
     * Returns the stored String typed as CharSequence, while setContent accepts only a String.
     */
    public CharSequence getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getFirstCharacterIndex() {
        return mFirstCharacterIndex;
    }

    public void setFirstCharacterIndex(int firstCharacterIndex) {
        mFirstCharacterIndex = firstCharacterIndex;
    }

    /**
     * Returns null when no chapter is set, instead of throwing; otherwise it returns that
     * chapter's chapterId.
     */
    public String getChapterId() {
        return mChapter == null ? null : mChapter.chapterId;
    }
}
