/*
 * Plain holder of seven client properties, read and written through getters and setters with no
 * checks. A field left unset stays null, and pad stays false.
 */
package com.fenvitec.joycommon.network.volley;

/**
 * The client description HeaderUtils turns into the Base64 JSON User-Agent; MemberName holds the
 * JSON keys.
 */
public class UABean {
    private String appChannel;
    private String appId;
    private String appVersion;
    private String deviceModel;
    private String os;
    private String osVersion;
    private boolean pad;

    /**
     * Each constant matches a field name except isPad, which stands for the pad field whose getter
     * is isPad().
     */
    public enum MemberName {
        appChannel, appId, appVersion, deviceModel, os, osVersion, isPad
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public boolean isPad() {
        return pad;
    }

    public void setPad(boolean pad) {
        this.pad = pad;
    }
}
