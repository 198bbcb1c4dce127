/*
 * Serializable holder of fifteen nullable fields set through constructors or setters and read
 * through getters, with no other logic; beanData, beanArrayData and extend are kept as raw Strings
 * and never parsed here.
 */
package com.fenvitec.boluofan.database.radio;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure and any member
 * change breaks reading objects serialized before it.
 */
public class HistoryModelV4 implements Serializable {

    private  String id;

    private  String opsId;

    private  String title;

    private  String opsType;

    private  String coverKey;

    /**
     * readIndex and pageIndex are Integer wrappers; a null returned from their getters throws when
     * unboxed to int.
     */
    private  Integer readIndex;

    private  Integer pageIndex;

    private  String userId;

    /**
     * chapterSize is a String here, so arithmetic needs parsing first, and a non-numeric value is
     * stored without complaint.
     */
    private  String chapterSize;

    /**
     * createTime is a String while updateTime is a Long, so the two cannot be compared directly.
     */
    private  String createTime;

    private  Long updateTime;

    private  String uploadStatus;

    private  String beanData;

    private  String beanArrayData;

    private  String extend;

    /**
     * Leaves all fields null.
     */
    public HistoryModelV4() {
    }

    /**
     * Sets id alone; the other fourteen fields stay null.
     */
    public HistoryModelV4(String id) {
        this.id = id;
    }

    /**
     * Positional arguments in declaration order; most are Strings, so a swapped pair compiles and
     * lands in the wrong fields.
     */
    public HistoryModelV4(String id, String opsId, String title, String opsType, String coverKey, Integer readIndex, Integer pageIndex, String userId, String chapterSize, String createTime, Long updateTime, String uploadStatus, String beanData, String beanArrayData, String extend) {
        this.id = id;
        this.opsId = opsId;
        this.title = title;
        this.opsType = opsType;
        this.coverKey = coverKey;
        this.readIndex = readIndex;
        this.pageIndex = pageIndex;
        this.userId = userId;
        this.chapterSize = chapterSize;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadStatus = uploadStatus;
        this.beanData = beanData;
        this.beanArrayData = beanArrayData;
        this.extend = extend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public  String getOpsId() {
        return opsId;
    }

    public  void setOpsId(String opsId) {
        this.opsId = opsId;
    }

    public  String getTitle() {
        return title;
    }

    public  void setTitle(String title) {
        this.title = title;
    }

    public  String getOpsType() {
        return opsType;
    }

    public  void setOpsType(String opsType) {
        this.opsType = opsType;
    }

    public  String getCoverKey() {
        return coverKey;
    }

    public  void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public  Integer getReadIndex() {
        return readIndex;
    }

    public  void setReadIndex(Integer readIndex) {
        this.readIndex = readIndex;
    }

    public  Integer getPageIndex() {
        return pageIndex;
    }

    public  void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public  String getUserId() {
        return userId;
    }

    public  void setUserId(String userId) {
        this.userId = userId;
    }

    public  String getChapterSize() {
        return chapterSize;
    }

    public  void setChapterSize(String chapterSize) {
        this.chapterSize = chapterSize;
    }

    public  String getCreateTime() {
        return createTime;
    }

    public  void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public  Long getUpdateTime() {
        return updateTime;
    }

    public  void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * uploadStatus is free text; no set of allowed values is enforced.
     */
    public  String getUploadStatus() {
        return uploadStatus;
    }

    public  void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public  String getBeanData() {
        return beanData;
    }

    /**
     * Any String is accepted, including malformed or very large text, since nothing here checks
     * its content.
     */
    public  void setBeanData(String beanData) {
        this.beanData = beanData;
    }

    public  String getBeanArrayData() {
        return beanArrayData;
    }

    public  void setBeanArrayData(String beanArrayData) {
        this.beanArrayData = beanArrayData;
    }

    public  String getExtend() {
        return extend;
    }

    public  void setExtend(String extend) {
        this.extend = extend;
    }
}
