package com.fenvitec.boluofan.background;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One file download started through HttpUtils: where it comes from, where it is saved, the
 * handler that runs it and the handler's last known state.
 */
public class DownloadInfo {

    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    private boolean autoResume;
    private boolean autoRename;
    private HttpHandler<File> handler;
    private HttpHandler.State state;

    public DownloadInfo() {
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }
}
