/*
 * Plain data holder for one downloaded page. It stores identifiers, an optional model string, a
 * timestamp, the page's position, its chapter's page count and a done flag. Each field has a
 * getter and setter pair with no checks or derived values.
 */
package com.fenvitec.boluofan.downloadmodel;

public class DownLoadPageInfo {
    private String opsId;
    private String chapterId;
    private String pageId;
    private String modelData;
    //页面的资源路径
    private String pageKey;
    private long timestamp;
    //章节总共有多少页
    private int chapterSize;
    //页面对应在章节中的序列数
    private int pageIndex;
    //page 是否下载成功
    private boolean finishFlag;

    /**
     * Leaves every field at its default: null strings, zero numbers and false for finishFlag.
     */
    public DownLoadPageInfo() {
    }

    /**
     * Sets only pageId; the other fields keep their defaults until a setter is called.
     */
    public DownLoadPageInfo(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Takes all nine fields in declaration order and stores each one exactly as given.
     */
    public DownLoadPageInfo(String opsId, String chapterId, String pageId,
                            String modelData, String pageKey, long timestamp,
                            int chapterSize, int pageIndex, boolean finishFlag) {
        this.opsId = opsId;
        this.chapterId = chapterId;
        this.pageId = pageId;
        this.modelData = modelData;
        this.pageKey = pageKey;
        this.timestamp = timestamp;
        this.chapterSize = chapterSize;
        this.pageIndex = pageIndex;
        this.finishFlag = finishFlag;
    }

    public String getOpsId() {
        return opsId;
    }

    public void setOpsId(String opsId) {
        this.opsId = opsId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModelData() {
        return modelData;
    }

    public void setModelData(String modelData) {
        this.modelData = modelData;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Uses the get prefix for this boolean, the same form as getSelectedFlag in the chapter DAO's
     * binding code.
     */
    public boolean getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }
}
