/*
 * Plain holder for one statistics event: a primitive long generate time plus string and Boolean
 * fields for event type, user, operation, page, chapter, tab, start and end times and extra data.
 * Each field has a matching getter and setter, and there is no logic or validation anywhere in the
 * class.
 */
package statistics;

/**
 * One statistics event waiting for upload, keyed by its generate time.
 */
public class UploadInfoModel {

    /**
     * A primitive long, so an instance made by the no-argument constructor carries 0 here until
     * setGenerateTime is called.
     */
    private long generateTime;
    private String eventType;
    private String userId;
    private String opsId;
    private String opsType;
    private String pageId;
    private String chapterId;
    /**
     * Start and end times are kept as strings, so nothing here checks their format or that start
     * comes before end.
     */
    private String startTime;
    private String endTime;
    /**
     * The four flags are Boolean wrappers, so each can be null as well as true or false; unboxing
     * a null one into a boolean throws NullPointerException.
     */
    private Boolean isExit;
    private String tabId;
    private Boolean isFirstLoad;
    private Boolean isClick;
    private Boolean isShow;
    private String extend;

    /**
     * Leaves every reference field null and generateTime 0; values then arrive through the
     * setters.
     */
    public UploadInfoModel() {
    }

    /**
     * Arguments are taken in field order; many neighbouring parameters share the type String, so
     * swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public UploadInfoModel(long generateTime, String eventType, String userId, String opsId, String opsType, String pageId, String chapterId, String startTime, String endTime, Boolean isExit, String tabId, Boolean isFirstLoad, Boolean isClick, Boolean isShow, String extend) {
        this.generateTime = generateTime;
        this.eventType = eventType;
        this.userId = userId;
        this.opsId = opsId;
        this.opsType = opsType;
        this.pageId = pageId;
        this.chapterId = chapterId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isExit = isExit;
        this.tabId = tabId;
        this.isFirstLoad = isFirstLoad;
        this.isClick = isClick;
        this.isShow = isShow;
        this.extend = extend;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the wrapper as stored; a caller that uses it directly in a condition must check for
     * null first.
     */
    public Boolean getIsExit() {
        return isExit;
    }

    public void setIsExit(Boolean isExit) {
        this.isExit = isExit;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public Boolean getIsFirstLoad() {
        return isFirstLoad;
    }

    public void setIsFirstLoad(Boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    public Boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(Boolean isClick) {
        this.isClick = isClick;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
