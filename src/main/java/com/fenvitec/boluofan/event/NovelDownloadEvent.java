/*
 * Holds one int download state, 0 until setDownloadState is called; no state values are defined
 * here.
 */
package com.fenvitec.boluofan.event;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class NovelDownloadEvent {
    private int downloadState;

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
