/*
 * Serializable holder of twenty-three nullable fields with no behaviour beyond constructors,
 * getters and setters. All fields are wrapper types that stay null until set, and nothing keeps
 * related fields consistent with each other.
 */
package com.fenvitec.boluofan.database.radio;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; changing any
 * member makes previously serialized objects unreadable with InvalidClassException.
 */
public class DownloadDramaModel implements Serializable{

    private  String id;

    /**
     * createTime is a String, unlike the Long firstInsertTime and updateTime.
     */
    private  String createTime;

    private  Long firstInsertTime;

    private  String dramaId;

    private  String dramaName;

    private  String coverKey;

    private  String brief;

    private  String uploaderId;

    /**
     * updateTimeStr and updateTime are stored separately; setting one never changes the other, so
     * callers must update both to keep them in step.
     */
    private  String updateTimeStr;

    private  String stateType;

    private  String publishStatus;

    /**
     * updateTo is plain text; the class never parses or compares it.
     */
    private  String updateTo;

    private  String language;

    private  String recommend;

    private  Long updateTime;

    /**
     * downloadTotalSize is Long, so it can exceed the 2,147,483,647 limit of the Integer counters
     * below.
     */
    private  Long downloadTotalSize;

    private  Integer chapterNum;

    private  Integer level;

    /**
     * downloadChapterTotal, downloadFinishCount and downloadFinish are independent: total 10 and
     * finishCount 10 still leave downloadFinish null until setDownloadFinish is called.
     */
    private  Integer downloadChapterTotal;

    private  Integer downloadFinishCount;

    /**
     * isSelected is serialized with the rest, since no field is transient.
     */
    private  Boolean isSelected;

    private  Boolean unread;

    private  Boolean downloadFinish;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public DownloadDramaModel() {
    }

    /**
     * Only id is set; the other twenty-two fields stay null.
     */
    public DownloadDramaModel(String id) {
        this.id = id;
    }

    /**
     * Arguments are positional in declaration order; with long runs of String and Integer
     * parameters, a swapped pair compiles and lands in the wrong fields.
     */
    public DownloadDramaModel(String id, String createTime, Long firstInsertTime, String dramaId, String dramaName, String coverKey, String brief, String uploaderId, String updateTimeStr, String stateType, String publishStatus, String updateTo, String language, String recommend, Long updateTime, Long downloadTotalSize, Integer chapterNum, Integer level, Integer downloadChapterTotal, Integer downloadFinishCount, Boolean isSelected, Boolean unread, Boolean downloadFinish) {
        this.id = id;
        this.createTime = createTime;
        this.firstInsertTime = firstInsertTime;
        this.dramaId = dramaId;
        this.dramaName = dramaName;
        this.coverKey = coverKey;
        this.brief = brief;
        this.uploaderId = uploaderId;
        this.updateTimeStr = updateTimeStr;
        this.stateType = stateType;
        this.publishStatus = publishStatus;
        this.updateTo = updateTo;
        this.language = language;
        this.recommend = recommend;
        this.updateTime = updateTime;
        this.downloadTotalSize = downloadTotalSize;
        this.chapterNum = chapterNum;
        this.level = level;
        this.downloadChapterTotal = downloadChapterTotal;
        this.downloadFinishCount = downloadFinishCount;
        this.isSelected = isSelected;
        this.unread = unread;
        this.downloadFinish = downloadFinish;
    }

    /**
     * id is whatever String the caller supplies; nothing here creates or checks it.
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

    public  String getDramaName() {
        return dramaName;
    }

    public  void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public  String getCoverKey() {
        return coverKey;
    }

    public  void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public  String getBrief() {
        return brief;
    }

    public  void setBrief(String brief) {
        this.brief = brief;
    }

    public  String getUploaderId() {
        return uploaderId;
    }

    public  void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public  String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public  void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public  String getStateType() {
        return stateType;
    }

    public  void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public  String getPublishStatus() {
        return publishStatus;
    }

    public  void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public  String getUpdateTo() {
        return updateTo;
    }

    public  void setUpdateTo(String updateTo) {
        this.updateTo = updateTo;
    }

    public  String getLanguage() {
        return language;
    }

    public  void setLanguage(String language) {
        this.language = language;
    }

    public  String getRecommend() {
        return recommend;
    }

    public  void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public  Long getUpdateTime() {
        return updateTime;
    }

    public  void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public  Long getDownloadTotalSize() {
        return downloadTotalSize;
    }

    public  void setDownloadTotalSize(Long downloadTotalSize) {
        this.downloadTotalSize = downloadTotalSize;
    }

    /**
     * chapterNum and downloadChapterTotal are separate counts; neither setter adjusts the other.
     */
    public  Integer getChapterNum() {
        return chapterNum;
    }

    public  void setChapterNum(Integer chapterNum) {
        this.chapterNum = chapterNum;
    }

    /**
     * level accepts any Integer; no range is checked.
     */
    public  Integer getLevel() {
        return level;
    }

    public  void setLevel(Integer level) {
        this.level = level;
    }

    public  Integer getDownloadChapterTotal() {
        return downloadChapterTotal;
    }

    public  void setDownloadChapterTotal(Integer downloadChapterTotal) {
        this.downloadChapterTotal = downloadChapterTotal;
    }

    public  Integer getDownloadFinishCount() {
        return downloadFinishCount;
    }

    public  void setDownloadFinishCount(Integer downloadFinishCount) {
        this.downloadFinishCount = downloadFinishCount;
    }

    /**
     * Boolean getters return null when unset; using one directly in an if statement throws
     * NullPointerException on unboxing.
     */
    public  Boolean getIsSelected() {
        return isSelected;
    }

    public  void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public  Boolean getUnread() {
        return unread;
    }

    public  void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public  Boolean getDownloadFinish() {
        return downloadFinish;
    }

    public  void setDownloadFinish(Boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }
}
