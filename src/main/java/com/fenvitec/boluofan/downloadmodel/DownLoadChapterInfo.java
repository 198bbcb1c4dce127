/*
 * Carries one chapter's download record as a plain bean: the full constructor fills every stored
 * column at once, and the setters change fields one at a time. Progress is finishPageCount out of
 * pageCount, kept beside start, update and end times. isDeleteFlag lives only in memory but is not
 * transient, so a serialized copy also carries the edit-mode mark.
 */
package com.fenvitec.boluofan.downloadmodel;

import java.io.Serializable;

/**
 * One chapter of a downloaded book (row of DOWN_LOAD_CHAPTER_INFO). status holds a
 * DownLoadConstants.Status value; modelData is the chapter JSON.
 */
public class DownLoadChapterInfo implements Serializable {

    private String chapterId;
    /**
     * Same opsId and opsType names as in DownLoadModelInfo, the book record.
     */
    private String opsId;
    private String opsType;
    private String chapterName;
    /**
     * Stored with the row, unlike the in-memory isDeleteFlag.
     */
    private boolean selectedFlag;
    private String modelData;
    private long startTime;
    private long updateTime;
    private long endTime;
    private String status;
    /**
     * Nothing here keeps finishPageCount at or below pageCount; with 12 of 30 pages done, the pair
     * reads 12 and 30.
     */
    private int pageCount;
    private int finishPageCount;
    private int chapterIndex;

    /**
     * Marked for deletion in the chapter list's edit mode; not stored.
     */
    public boolean isDeleteFlag;

    /**
     * Leaves strings null, numbers 0 and selectedFlag false until setters fill them.
     */
    public DownLoadChapterInfo() {
    }

    /**
     * Arguments follow the field order; swapping two of the same type, such as startTime and
     * endTime or pageCount and finishPageCount, still compiles but stores the wrong values.
     */
    public DownLoadChapterInfo(String chapterId, String opsId, String opsType, String chapterName, boolean selectedFlag, String modelData, long startTime, long updateTime, long endTime, String status, int pageCount, int finishPageCount, int chapterIndex) {
        this.chapterId = chapterId;
        this.opsId = opsId;
        this.opsType = opsType;
        this.chapterName = chapterName;
        this.selectedFlag = selectedFlag;
        this.modelData = modelData;
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.endTime = endTime;
        this.status = status;
        this.pageCount = pageCount;
        this.finishPageCount = finishPageCount;
        this.chapterIndex = chapterIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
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

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getModelData() {
        return modelData;
    }

    public void setModelData(String modelData) {
        this.modelData = modelData;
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

    /**
     * Takes any string; the DownLoadConstants.Status values are not enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getFinishPageCount() {
        return finishPageCount;
    }

    /**
     * Not checked against pageCount.
     */
    public void setFinishPageCount(int finishPageCount) {
        this.finishPageCount = finishPageCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}
