/*
 * Holds one audio chapter, combining fields that describe the chapter with locally kept state:
 * download status, play progress, the drama's name and cover, a link to its DramaBean, and a
 * selection flag. The chapter index is stored ten times larger than it is shown. getChapterIndex
 * divides it by 10, getRawChapterIndex truncates the stored value, and setChapterIndex takes the
 * stored form. Each null index reads as 0 through both getters. toString hands the whole object to
 * GZUtils.class2String.
 */
package com.fenvitec.boluofan.newbean.radio;

import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;

public class DramaChapter implements Serializable {
    private String dataSource;/**节目播放地址*/

    private Float chapterIndex;  //需要除10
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


    private String downloadStatus;
    private int currentDuration;
    private String dramaName;
    private String dramaCoverKey;  //音频封面

    /**
     * Gives the chapter its parent drama's details; it stays null until setDramaBean is called.
     */
    private DramaBean mDramaBean;
    /**
     * Starts false and is changed only through setSelect.
     */
    private boolean select = false;

    /**
     * For example, a stored 15.0 reads 1.5. The int 0 used for null is widened, so null returns
     * 0.0.
     */
    public Float getChapterIndex() {

        return chapterIndex == null ? 0 : chapterIndex / 10;
    }


    /**
     * Uses the stored value without dividing, truncating any fraction: 15.7 gives 15, and null
     * gives 0.
     */
    public Integer getRawChapterIndex() {

        return chapterIndex == null ? 0 : chapterIndex.intValue();
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Expects the stored, ten-times form. Passing back a value read from getChapterIndex would
     * shrink the index tenfold on each round trip.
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

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public DramaBean getDramaBean() {
        return mDramaBean;
    }

    public void setDramaBean(DramaBean dramaBean) {
        mDramaBean = dramaBean;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDramaCoverKey() {
        return dramaCoverKey;
    }

    public void setDramaCoverKey(String dramaCoverKey) {
        this.dramaCoverKey = dramaCoverKey;
    }

    @Override
    public String toString() {
        return GZUtils.class2String(this);
    }
}
