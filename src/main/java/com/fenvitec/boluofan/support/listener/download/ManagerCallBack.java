/*
 * Wraps the callback of one download. Before the wrapped callback runs, each lifecycle event
 * copies the current HttpHandler state into the DownloadInfo. Code that reads the DownloadInfo
 * from inside the wrapped callback therefore sees the state at that moment.
 */
package com.fenvitec.boluofan.support.listener.download;

import com.fenvitec.boluofan.background.DownloadInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载管理回调：先把下载状态记到DownloadInfo，再转给真正的回调
 */
public class ManagerCallBack extends RequestCallBack<File> {

    private final DownloadInfo downloadInfo;
    private final RequestCallBack<File> baseCallBack;

    /**
     * Neither argument is null-checked. baseCallBack is used by every method and downloadInfo by
     * each state update.
     */
    public ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
        this.downloadInfo = downloadInfo;
        this.baseCallBack = baseCallBack;
    }

    @Override
    public Object getUserTag() {
        // The tag lives only on the wrapped callback, so reads and writes through either object
        // agree.
        return baseCallBack.getUserTag();
    }

    @Override
    public void setUserTag(Object userTag) {
        baseCallBack.setUserTag(userTag);
    }

    private void updateState() {
        HttpHandler<File> handler = downloadInfo.getHandler();
        // While no handler is attached, the stored state is left as it was.
        if (handler != null) {
            downloadInfo.setState(handler.getState());
        }
    }

    @Override
    public void onStart() {
        updateState();
        baseCallBack.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        updateState();
        baseCallBack.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        updateState();
        baseCallBack.onSuccess(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        updateState();
        baseCallBack.onFailure(error, msg);
    }

    @Override
    public void onCancelled() {
        updateState();
        baseCallBack.onCancelled();
    }
}
