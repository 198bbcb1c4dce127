/*
 * Tracks one chapter download made through xUtils, taking the chapter from the request's user tag.
 * Start and failure are passed on to the UI callback. A success adds one to the finished count in
 * the novel's record from DownLoadHelper, marks the novel done once all chapters finish, saves the
 * record and reports both counts. Progress and cancellation do nothing.
 */
package com.fenvitec.boluofan.support.listener.download;

import android.text.TextUtils;

import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadConstants;
import com.fenvitec.boluofan.downloadmodel.utils.DownLoadHelper;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.joycommon.utils.MLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/***
 * 正在下载章节的回调
 */
public class DownloadRequestCallBack extends RequestCallBack<File> {
    DownloadUIRefreshCallback uiRefreshCallback;

    public DownloadRequestCallBack(DownloadUIRefreshCallback uiRefreshCallback) {
        this.uiRefreshCallback = uiRefreshCallback;
    }

    @Override
    public void onStart() {
        // The request must carry a Chapter as its user tag; a tag of another type makes this cast
        // throw, and no tag means nothing is reported.
        Chapter chapter = (Chapter) getUserTag();
        if (chapter != null) {
            if (uiRefreshCallback != null)
                uiRefreshCallback.onStart(chapter);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Chapter chapter = (Chapter) getUserTag();
        if (chapter != null) {
            // Without a novel id there is no record to update, so the success is not reported at
            // all.
            if (!TextUtils.isEmpty(chapter.novelId)) {
                // 更新下载的数量（成功+1个）
                DownLoadModelInfo novelDetail = DownLoadHelper.getInstance().getDownLoadModelInfo(chapter.novelId);
                if (novelDetail != null) {
                    novelDetail.setFinishCount(novelDetail.getFinishCount() + 1);
                    // Example: with a count of 10 and 9 already finished, this success raises the
                    // finished count to 10, which equals the count, so the novel becomes SUCCESS
                    // and its end time is stamped.
                    if (novelDetail.getFinishCount() == novelDetail.getCount()) {
                        novelDetail.setStatus(DownLoadConstants.Status.SUCCESS);
                        novelDetail.setEndTime(System.currentTimeMillis());
                    }
                    // 存起来下载成功数量
                    DownLoadHelper.getInstance().saveDownLoadModelInfo(novelDetail);
                    uiRefreshCallback.onSuccess(chapter, novelDetail.getCount(), novelDetail.getFinishCount());
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        MLog.e("callback", error + error.toString() + "errorcode:" + error.getExceptionCode());
        Chapter chapter = (Chapter) getUserTag();
        if (chapter != null) {
            uiRefreshCallback.onFailure(chapter, msg, error.getExceptionCode());
        }
    }

    @Override
    public void onCancelled() {

    }

}
