/*
 * Selectable copy of a chapter's descriptive fields with an isSelected flag. The chapter index is
 * stored ten times larger and read back divided by 10. Unlike DramaChapter, it has no raw-index
 * getter, play source, download or progress state, or drama link. toString delegates to
 * GZUtils.class2String.
 */
package com.fenvitec.boluofan.newbean.radio;

import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;

public class SelectDramaChapter implements Serializable {
    private Float chapterIndex;
    private String chapterKey;
    private String chapterName;
    private long chapterSize;
    private String createTime;
    private String dramaId;
    private int duration;
    private int htu;
    private String id;
    private String publishStatus;
    private String translationKey;
    private String updateTime;

    /**
     * Unlike DramaBean's flag, this one is not transient, so serialization keeps the selection.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * For example, a stored 25.0 reads 2.5, and null reads 0.0. The raw stored value cannot be
     * read back from this class.
     */
    public Float getChapterIndex() {

        return chapterIndex == null ? 0 : chapterIndex / 10;
    }

    /**
     * Takes the stored, ten-times form, not the value that getChapterIndex returns.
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

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHtu() {
        return htu;
    }

    public void setHtu(int htu) {
        this.htu = htu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
