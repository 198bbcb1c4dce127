/*
 * Abstract receiver of chapter download events for the UI; implementations must supply all four
 * handlers and be Serializable.
 */
package com.fenvitec.boluofan.support.listener.download;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.newbean.other.Chapter;

import java.io.Serializable;

/**
 * 正在下载的章节回调
 *
 */
public abstract class DownloadUIRefreshCallback implements Serializable{
    public abstract void onLoading(DownLoadModelInfo downLoadModelInfo);

    /**
     * allCount and finishCount are the novel's chapter total and its finished total after this
     * chapter has been counted.
     */
    public abstract void onSuccess(Chapter chapter, int allCount, int finishCount);

    public abstract void onStart(Chapter chapter);

    public abstract void onFailure(Chapter chapter, String msg, int errorCode);
}
