/*
 * Serializable holder of twenty-two nullable fields that are set through the constructors or
 * setters and read back through getters, with no logic between them. Every field is a wrapper
 * type, so null means unset, and no setter checks the value it stores.
 */
package com.fenvitec.boluofan.database.radio;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a member makes objects serialized earlier fail to read back with
 * InvalidClassException.
 */
public class DownLoadDramaChapterModel implements Serializable {

    private  String id;

    /**
     * createTime is a String while firstInsertTime, startTime and updateTime are Long, so
     * comparing them needs parsing first.
     */
    private  String createTime;

    private  Long firstInsertTime;

    private  String dramaId;

    private  String chapterKey;

    private  String chapterName;

    private  String publishStatus;

    private  String translationKey;

    private  String chapterId;

    private  String downloadStatus;

    private  String dataSource;

    /**
     * chapterSize is Long but totalSize below is Integer, whose range ends at 2,147,483,647.
     */
    private  Long chapterSize;

    private  Long startTime;

    private  Long updateTime;

    private  Integer chapterIndex;

    /**
     * No range is enforced: downloadProgress and currentDuration accept any Integer, negative or
     * null included, and nothing ties currentDuration to duration.
     */
    private  Integer downloadProgress;

    private  Integer totalSize;

    private  Integer duration;

    private  Integer currentDuration;

    private  Integer htu;

    /**
     * Unboxing a null Boolean or Integer from these getters into a primitive throws
     * NullPointerException, so check before using them in conditions.
     */
    private  Boolean isDeleteFlag;

    /**
     * Being non-transient, isSelect is written by default serialization along with every other
     * field.
     */
    private  Boolean isSelect;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public DownLoadDramaChapterModel() {
    }

    /**
     * Sets only id; the other twenty-one fields stay null.
     */
    public DownLoadDramaChapterModel(String id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field declaration order; many neighbours share a
     * type, so swapping two Strings or two Integers compiles and silently stores values in the
     * wrong fields.
     */
    public DownLoadDramaChapterModel(String id, String createTime, Long firstInsertTime, String dramaId, String chapterKey, String chapterName, String publishStatus, String translationKey, String chapterId, String downloadStatus, String dataSource, Long chapterSize, Long startTime, Long updateTime, Integer chapterIndex, Integer downloadProgress, Integer totalSize, Integer duration, Integer currentDuration, Integer htu, Boolean isDeleteFlag, Boolean isSelect) {
        this.id = id;
        this.createTime = createTime;
        this.firstInsertTime = firstInsertTime;
        this.dramaId = dramaId;
        this.chapterKey = chapterKey;
        this.chapterName = chapterName;
        this.publishStatus = publishStatus;
        this.translationKey = translationKey;
        this.chapterId = chapterId;
        this.downloadStatus = downloadStatus;
        this.dataSource = dataSource;
        this.chapterSize = chapterSize;
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.chapterIndex = chapterIndex;
        this.downloadProgress = downloadProgress;
        this.totalSize = totalSize;
        this.duration = duration;
        this.currentDuration = currentDuration;
        this.htu = htu;
        this.isDeleteFlag = isDeleteFlag;
        this.isSelect = isSelect;
    }

    /**
     * id is a String supplied by the caller; nothing here generates or validates it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public  String getCreateTime() {
        return createTime;
    }

    public  void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public  Long getFirstInsertTime() {
        return firstInsertTime;
    }

    public  void setFirstInsertTime(Long firstInsertTime) {
        this.firstInsertTime = firstInsertTime;
    }

    public  String getDramaId() {
        return dramaId;
    }

    public  void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public  String getChapterKey() {
        return chapterKey;
    }

    public  void setChapterKey(String chapterKey) {
        this.chapterKey = chapterKey;
    }

    public  String getChapterName() {
        return chapterName;
    }

    public  void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public  String getPublishStatus() {
        return publishStatus;
    }

    public  void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public  String getTranslationKey() {
        return translationKey;
    }

    public  void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    public  String getChapterId() {
        return chapterId;
    }

    public  void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * downloadStatus and publishStatus are free text: any String, empty or null, is stored
     * unchanged.
     */
    public  String getDownloadStatus() {
        return downloadStatus;
    }

    public  void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public  String getDataSource() {
        return dataSource;
    }

    public  void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public  Long getChapterSize() {
        return chapterSize;
    }

    public  void setChapterSize(Long chapterSize) {
        this.chapterSize = chapterSize;
    }

    public  Long getStartTime() {
        return startTime;
    }

    public  void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public  Long getUpdateTime() {
        return updateTime;
    }

    public  void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public  Integer getChapterIndex() {
        return chapterIndex;
    }

    /**
     * chapterIndex accepts null, negatives and duplicates; uniqueness is not checked in this
     * class.
     */
    public  void setChapterIndex(Integer chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public  Integer getDownloadProgress() {
        return downloadProgress;
    }

    public  void setDownloadProgress(Integer downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public  Integer getTotalSize() {
        return totalSize;
    }

    public  void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    public  Integer getDuration() {
        return duration;
    }

    public  void setDuration(Integer duration) {
        this.duration = duration;
    }

    public  Integer getCurrentDuration() {
        return currentDuration;
    }

    public  void setCurrentDuration(Integer currentDuration) {
        this.currentDuration = currentDuration;
    }

    public  Integer getHtu() {
        return htu;
    }

    public  void setHtu(Integer htu) {
        this.htu = htu;
    }

    /**
     * Because these getters return Boolean objects, bean introspection exposes them as properties
     * named isDeleteFlag and isSelect rather than deleteFlag and select.
     */
    public  Boolean getIsDeleteFlag() {
        return isDeleteFlag;
    }

    public  void setIsDeleteFlag(Boolean isDeleteFlag) {
        this.isDeleteFlag = isDeleteFlag;
    }

    public  Boolean getIsSelect() {
        return isSelect;
    }

    public  void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }
}
