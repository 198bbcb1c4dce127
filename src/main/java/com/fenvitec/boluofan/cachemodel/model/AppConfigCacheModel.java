/*
 * Plain bean for one cached app config entry: an app id paired with its config text, which
 * AppConfigCacheModelDao stores with appId as the text primary key.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class AppConfigCacheModel {
    private String appId;
    private String configInfo;

    public AppConfigCacheModel() {
    }

    /**
     * Leaves configInfo null, so set it before saving.
     */
    public AppConfigCacheModel(String appId) {
        this.appId = appId;
    }

    public AppConfigCacheModel(String appId, String configInfo) {
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }
}
