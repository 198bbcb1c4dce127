/*
 * Serializable audio chapter record whose mostly public fields also have getter and setter pairs.
 * The fields cover drama and novel ids, index, keys, name, size, times, publish state, translation
 * key, duration and a selection flag. The constructor sets the selection flag false and
 * setSelected changes it. Two static getters return the publish-state constants.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

/**
 * 声音章节
 */
public class RadioChapter implements Serializable {
    /**
     * Publish-state strings, also returned by getPublishStateAuditing and
     * getPublishStateNotAudited.
     */
    public final static String PUBLISH_STATE_NOT_AUDITED = "NOT_AUDITED";
    public final static String PUBLISH_STATE_AUDITING = "AUDITING";
    public String chapterId;
    /**
     * Capitalized field name; setDramaId assigns it without "this." and still works because the
     * parameter is named dramaId.
     */
    public String DramaId;
    /**
     * Boxed Float, so it may be null; unboxing a null getChapterIndex() result into a float throws
     * NullPointerException.
     */
    public Float chapterIndex;
    public String chapterKey;
    public String chapterName;
    public String newChapterKey;
    public String novelId;
    public String uploaderId;
    public String createTime;
    public String updateTime;
    public String publishStatus;
    /**
     * A long, unlike Chapter's int chapterSize.
     */
    public long chapterSize;
    public String dramaName;
    /**
     * Private, reached only through getHtu and setHtu, and not printed by toString.
     */
    private int htu;
    public String translationKey;
    /**
     * Stays 0 until setDuration is called.
     */
    public int duration;

    public boolean isSelected;

    public RadioChapter()
    {
        // Repeats the boolean default of false.
        isSelected = false;
    }

    public int getHtu() {
        return htu;
    }

    public void setHtu(int htu) {
        this.htu = htu;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }



    /**
     * Static accessor for the constant, callable without an instance.
     */
    public static String getPublishStateAuditing() {
        return PUBLISH_STATE_AUDITING;
    }

    public static String getPublishStateNotAudited() {
        return PUBLISH_STATE_NOT_AUDITED;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getDramaId() {
        return DramaId;
    }

    public void setDramaId(String dramaId) {
        DramaId = dramaId;
    }

    public Float getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Accepts null, which getChapterIndex then returns unchanged.
     */
    public void setChapterIndex(Float chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterKey() {
        return chapterKey;
    }

    public void setChapterKey(String chapterKey) {
        this.chapterKey = chapterKey;
    }

    public String getNewChapterKey() {
        return newChapterKey;
    }

    public void setNewChapterKey(String newChapterKey) {
        this.newChapterKey = newChapterKey;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(long chapterSize) {
        this.chapterSize = chapterSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    /**
     * Bean-style accessor for isSelected; setSelected writes the same public field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Omits htu, translationKey, duration, uploaderId and dramaName.
        return "Chapter{" +
                "chapterId='" + chapterId + '\'' +
                "dramaId='" + DramaId + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterKey='" + chapterKey + '\'' +
                ", newChapterKey='" + newChapterKey + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterSize=" + chapterSize +
                ", createTime='" + createTime + '\'' +
                ", novelId='" + novelId + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
