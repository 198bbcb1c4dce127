/*
 * Carries one book's download record: the full constructor sets every stored column, the setters
 * change single fields, and isSelectedFlag is kept only in memory. Progress is finishCount out of
 * count, with countBytes as the size total and the start, update and end times beside it. Unlike
 * the chapter class, it is not Serializable.
 */
package com.fenvitec.boluofan.downloadmodel;

/**
 * One downloaded book (row of DOWN_LOAD_MODEL_INFO). status holds a
 * DownLoadConstants.Status value; chapters and modelData are JSON.
 */
public class DownLoadModelInfo {

    /**
     * The same opsId and opsType names appear on each DownLoadChapterInfo.
     */
    private String opsId;
    private String opsType;
    private String modelData;
    private String opsName;
    private String coverKey;
    private String chapters;
    private long startTime;
    private long updateTime;
    private long endTime;
    private String status;
    /**
     * count and finishCount are plain ints with no bound between them; for example, 3 of 10 done
     * reads finishCount 3 and count 10.
     */
    private int count;
    private int finishCount;
    /**
     * A long rather than an int, so totals past 2,147,483,647 bytes (about 2 GB) still fit.
     */
    private long countBytes;

    /**
     * Edit-mode selection in the download lists; not stored.
     */
    public boolean isSelectedFlag;

    /**
     * Leaves strings null, numbers 0 and isSelectedFlag false until they are set.
     */
    public DownLoadModelInfo() {
    }

    /**
     * Arguments follow field order; same-typed neighbours such as count and finishCount, or the
     * three times, can be swapped without a compile error.
     */
    public DownLoadModelInfo(String opsId, String opsType, String modelData, String opsName, String coverKey, String chapters, long startTime, long updateTime, long endTime, String status, int count, int finishCount, long countBytes) {
        this.opsId = opsId;
        this.opsType = opsType;
        this.modelData = modelData;
        this.opsName = opsName;
        this.coverKey = coverKey;
        this.chapters = chapters;
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.endTime = endTime;
        this.status = status;
        this.count = count;
        this.finishCount = finishCount;
        this.countBytes = countBytes;
    }

    public String getOpsId() {
        return opsId;
    }

    public void setOpsId(String opsId) {
        this.opsId = opsId;
    }

    public String getOpsType() {
        return opsType;
    }

    public void setOpsType(String opsType) {
        this.opsType = opsType;
    }

    public String getModelData() {
        return modelData;
    }

    public void setModelData(String modelData) {
        this.modelData = modelData;
    }

    public String getOpsName() {
        return opsName;
    }

    public void setOpsName(String opsName) {
        this.opsName = opsName;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public String getChapters() {
        return chapters;
    }

    /**
     * Stores the JSON text as given; nothing parses or checks it here.
     */
    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public long getCountBytes() {
        return countBytes;
    }

    /**
     * No link to count or finishCount is kept; callers update the total themselves.
     */
    public void setCountBytes(long countBytes) {
        this.countBytes = countBytes;
    }
}
