/*
 * Bean for one stored push message: the fifteen-argument constructor sets every column in the
 * order PushModelDao reads them, and the setters change single fields. id is a Long, so it can be
 * null before the first insert; the DAO then fills in the assigned row id. isRead, notificationId
 * and timeStrap are primitives and always carry a value.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

/**
 * A received push message (row of PUSH_MODEL, keyed by an auto-increment id).
 */
public class PushModel implements Serializable {

    /**
     * Null until the row is inserted; PushModelDao then writes the rowid back through setId.
     */
    private Long id;
    private String title;
    private String content;
    private String desc;
    /**
     * An int stored NOT NULL; it is 0 after the no-argument constructor.
     */
    private int notificationId;
    private long timeStrap;
    /**
     * Kept as a boolean here; the DAO stores it as 1 or 0.
     */
    private boolean isRead;
    private String userId;
    private String opsId;
    private String opsType;
    private String opsPath;
    private String pushContent;
    /**
     * A plain String; PushContentType below lists AD, but any text can be set.
     */
    private String pushContentType;
    private String pushMessageType;
    private String version;

    /**
     * Leaves id and the strings null, the numbers 0 and isRead false until they are set.
     */
    public PushModel() {
    }

    /**
     * Argument order is the column order 0 to 14 used by PushModelDao.readEntity; moving a
     * parameter means changing that call too.
     */
    public PushModel(Long id, String title, String content, String desc, int notificationId, long timeStrap, boolean isRead, String userId, String opsId, String opsType, String opsPath, String pushContent, String pushContentType, String pushMessageType, String version) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.desc = desc;
        this.notificationId = notificationId;
        this.timeStrap = timeStrap;
        this.isRead = isRead;
        this.userId = userId;
        this.opsId = opsId;
        this.opsType = opsType;
        this.opsPath = opsPath;
        this.pushContent = pushContent;
        this.pushContentType = pushContentType;
        this.pushMessageType = pushMessageType;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public long getTimeStrap() {
        return timeStrap;
    }

    public void setTimeStrap(long timeStrap) {
        this.timeStrap = timeStrap;
    }

    /**
     * Named with get rather than is; the DAO calls getIsRead and setIsRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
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

    public String getOpsPath() {
        return opsPath;
    }

    public void setOpsPath(String opsPath) {
        this.opsPath = opsPath;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContentType() {
        return pushContentType;
    }

    public void setPushContentType(String pushContentType) {
        this.pushContentType = pushContentType;
    }

    public String getPushMessageType() {
        return pushMessageType;
    }

    public void setPushMessageType(String pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Values of pushContentType.
     */
    public enum PushContentType {
        /**
         * pushContentType stays a String, so this constant matches it only through its name, with
         * AD.name() giving the text "AD".
         */
        AD
    }
}
