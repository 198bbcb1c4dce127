/*
 * Holds one locally stored favorites or continue-reading record that GZFavoritesHelper reads and
 * writes through FavoritesModelDao. That helper uses opsId as the row key, filters on userId,
 * opsType and uploadStatus, and sorts on updateTime.
 */
package com.fenvitec.boluofan.database.favorites;

import java.io.Serializable;

/**
 * ops_id 唯一标识id
 * user_id 用户ID
 * ops_type 数据类型
 * upload_status 上传状态
 * create_time 创建时间
 * extend 拓展字段
 */
public class FavoritesModel implements Serializable
{
    private String opsId;//【必填】【数据的唯一标识】
    private String userId;//【必填】用户ID
    private String opsType;//【必填】数据类型
    private String uploadStatus;//【必填】上传状态
    private String createTime;//创建时间

    /**
     * The transient fields are skipped by Java serialization, so a deserialized copy has beanData,
     * updateTime and extend set to null. The DAO still stores updateTime, and the helper's list
     * queries sort on it.
     */
    private transient String beanData;// 对象bean类
    private transient Long updateTime; //更新时间
    private transient String extend;// 拓展字段
    public FavoritesModel() {
    }

    /**
     * Key-only constructor, enough for key-based calls such as deleteFavorites, which deletes by
     * opsId alone.
     */
    public FavoritesModel(String opsId) {
        this.opsId = opsId;
    }

    /**
     * Sets every field exactly as passed, with no checks, so the fields marked required above can
     * still be null or empty.
     */
    public FavoritesModel(String opsId, String userId, String opsType, String uploadStatus, String createTime,  String beanData, Long updateTime, String extend) {
        this.opsId = opsId;
        this.userId = userId;
        this.opsType = opsType;
        this.uploadStatus = uploadStatus;
        this.createTime = createTime;
        this.beanData = beanData;
        this.updateTime = updateTime;
        this.extend = extend;
    }

    public String getOpsId() {
        return this.opsId;
    }

    /**数据的唯一标识*/
    public void setOpsId(String opsId) {
        this.opsId = opsId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpsType() {
        return this.opsType;
    }

    public void setOpsType(String opsType) {
        this.opsType = opsType;
    }

    public String getUploadStatus() {
        return this.uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBeanData() {
        return this.beanData;
    }

    public void setBeanData(String beanData) {
        this.beanData = beanData;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
