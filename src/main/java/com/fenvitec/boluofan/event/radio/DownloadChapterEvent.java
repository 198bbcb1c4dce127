package com.fenvitec.boluofan.event.radio;

/**
 * Download progress of one drama chapter, posted by DownloadRadioService. downloadState is an
 * xUtils HttpHandler.State name; progress and total are in bytes.
 */
public class DownloadChapterEvent {

    private String chapterId;
    private String downloadState;
    private int progress;
    private int total;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
