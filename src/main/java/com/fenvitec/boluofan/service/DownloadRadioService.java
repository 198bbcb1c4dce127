/*
 * Downloads the audio chapters of one drama that arrive in a start intent, and keeps their state
 * in the database and on the event bus. onStartCommand reads the chapter list and the DramaBean
 * and remembers the drama by id. It then queues one download per chapter through HttpUtils and
 * saves the chapter rows and the drama record. Each download's callback posts a
 * DownloadChapterEvent for progress and outcome and writes the final status of its
 * DownLoadDramaChapterModel; on success it also refreshes the stored drama and posts
 * RadioDownloadSuccessEvent.
 */
package com.fenvitec.boluofan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.event.radio.DownloadChapterEvent;
import com.fenvitec.boluofan.event.radio.RadioDownloadSuccessEvent;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioDownloadUtil;
import com.fenvitec.boluofan.ui.fragment.detail.read.BaseReadDetailFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRadioService extends Service {

    private HttpUtils mHttpUtils = null;
    private RadioDownloadUtil mRadioDownloadUtil = null;
    private GZRadioHelper mRadioHelper = null;
    // 用于同步Drama状态
    private Map<String, DramaBean> mMapDrama = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initComponent();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Both extras are cast without a type check; a null intent or a wrong type throws and
            // is handled by the catch below.
            List<DramaChapter> chapterList = (List<DramaChapter>) intent.getSerializableExtra(RadioDownloadUtil.INTENT_KEY_DOWNLOAD_CHAPTER_ARRAY);
            DramaBean dramaBean = (DramaBean) intent.getSerializableExtra(RadioDownloadUtil.INTENT_KEY_DOWNLOAD_DRAMA);
            setMapDrama(dramaBean);

            // 开始下载
            startDownloadArray(chapterList);

            // 保存到数据库
            mRadioHelper.saveDownLoadDramaChapterArray(mRadioDownloadUtil.parse2ChapterModelArray(chapterList));

            // By this point every download has been queued and the chapter rows have been saved
            // from the sorted list.
            mRadioDownloadUtil.saveOrUpdateDownloadDrama(dramaBean);

        } catch (Exception e) {
            // Any failure stops the service, but downloads queued before the failure are not
            // cancelled by this code.
            stopSelf();
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void initComponent() {
        mRadioDownloadUtil = RadioDownloadUtil.getInstance(getApplicationContext());
        mRadioHelper = GZRadioHelper.getInstance();
        // A pool of three threads means at most three chapters transfer at once, and further
        // requests wait in the pool's queue.
        mHttpUtils = new HttpUtils();
        // 设置同时下载的个数
        mHttpUtils.configRequestThreadPoolSize(3);
    }

    /**
     * mMapDrama is keyed by dramaId and filled on each start command, and a repeated id replaces
     * the earlier bean; the success callbacks read it to update the drama's stored record.
     */
    private void setMapDrama(DramaBean dramaBean) {
        if (dramaBean != null) {
            String dramaId = dramaBean.dramaId;
            if (!TextUtils.isEmpty(dramaId)) {
                mMapDrama.put(dramaId, dramaBean);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startDownloadArray(List<DramaChapter> dramaChapterList) {
        // Collections.sort sorts the intent's list in place, so requests are submitted in the
        // comparator's order and the later database save sees the same order.
        if (!GZUtils.isEmptyCollection(dramaChapterList)) {
            // 给章节排序
            Collections.sort(dramaChapterList, new BaseReadDetailFragment.SortByDramaChapter(true));

            int chapterSize = dramaChapterList.size();
            for (int i = 0; i < chapterSize; i++) {
                DramaChapter dramaChapter = dramaChapterList.get(i);

                // 开始下载
                startDownload(dramaChapter);
            }
        }
    }

    private void startDownload(final DramaChapter dramaChapter) {
        if (dramaChapter != null) {
            String chapterKey = dramaChapter.getChapterKey();

            if (!TextUtils.isEmpty(chapterKey)) {
                // Chapters with an empty key are skipped entirely: no download starts, no event is
                // posted and no handler is stored.
                String serverUrl = GZUtils.getRadioUrlForKey(chapterKey);
                String saveFilePath = mRadioDownloadUtil.getDownloadFilePath(dramaChapter);

                // 下载任务
                DownLoadDramaChapterModel chapterModel = mRadioDownloadUtil.parse2Model(dramaChapter);

                if (chapterModel != null) {
                    // WAITING is set only in memory; the model reaches the database only on
                    // success, failure or cancel.
                    chapterModel.setDownloadStatus(HttpHandler.State.WAITING.toString());
                }

                // Resume is on and auto-rename is off, so an existing partial file at saveFilePath
                // is continued with a range request instead of being saved under a new name. The
                // returned handler is then registered against the chapter in RadioDownloadUtil.
                HttpHandler<File> httpHandler = mHttpUtils.download(serverUrl, saveFilePath, true, false, new RequestCallBack<File>() {

                    // 下载事件模型
                    DownloadChapterEvent mDownloadChapterEvent = new DownloadChapterEvent();

                    @Override
                    public void onStart() {
                        // Each download has one event object, which every callback reuses and
                        // posts again; its chapter id is set here, before any loading event is
                        // posted.
                        mDownloadChapterEvent.setChapterId(dramaChapter.getId());
                        GZUtils.outPrintln("下载 onStart");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        mDownloadChapterEvent.setDownloadState(HttpHandler.State.SUCCESS.toString());
                        EventBus.getDefault().post(mDownloadChapterEvent);

                        // The drama is looked up in mMapDrama by the chapter's drama id; an id
                        // that setMapDrama never registered passes null to
                        // saveOrUpdateDownloadDrama.
                        if (chapterModel != null) {
                            chapterModel.setDownloadStatus(HttpHandler.State.SUCCESS.toString());
                            mRadioHelper.saveDownLoadDramaChapter(chapterModel);

                            // 更新DramaBean的状态
                            mRadioDownloadUtil.saveOrUpdateDownloadDrama(mMapDrama.get(chapterModel.getDramaId()));
                            EventBus.getDefault().post(new RadioDownloadSuccessEvent(chapterModel.getDramaId()));
                        }

                        GZUtils.outPrintln("下载 onSuccess-->" + responseInfo);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        mDownloadChapterEvent.setDownloadState(HttpHandler.State.LOADING.toString());
                        // The long sizes are narrowed to int, so sizes above Integer.MAX_VALUE
                        // bytes (about 2 GB) wrap to wrong values.
                        int currentSize = (int) current;
                        int totalSize = (int) total;
                        try {
                            mDownloadChapterEvent.setProgress(currentSize);
                            mDownloadChapterEvent.setTotal(totalSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(mDownloadChapterEvent);

                        // Progress is updated only in memory on each tick; it is written to the
                        // database with the final status.
                        if (chapterModel != null) {
                            chapterModel.setDownloadStatus(HttpHandler.State.LOADING.toString());

                            // 更新下载进度
                            chapterModel.setDownloadProgress(currentSize);
                            chapterModel.setTotalSize(totalSize);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        int responseCode = error.getExceptionCode();
                        GZUtils.outPrintln("下载 onFailure");
                        GZUtils.outPrintln("code-->" + responseCode);
                        GZUtils.outPrintln("msg-->" + msg);

                        // HTTP 416 means the requested range cannot be served, as when a resumed
                        // file is already complete. In that case no event is posted and nothing is
                        // saved, so the chapter keeps its last state.
                        if (responseCode != 416) {
                            mDownloadChapterEvent.setDownloadState(HttpHandler.State.FAILURE.toString());
                            EventBus.getDefault().post(mDownloadChapterEvent);

                            if (chapterModel != null) {
                                chapterModel.setDownloadStatus(HttpHandler.State.FAILURE.toString());
                                mRadioHelper.saveDownLoadDramaChapter(chapterModel);
                            }
                        }
                    }

                    @Override
                    public void onCancelled() {
                        mDownloadChapterEvent.setDownloadState(HttpHandler.State.CANCELLED.toString());
                        EventBus.getDefault().post(mDownloadChapterEvent);

                        if (chapterModel != null) {
                            chapterModel.setDownloadStatus(HttpHandler.State.CANCELLED.toString());
                            mRadioHelper.saveDownLoadDramaChapter(chapterModel);
                        }
                        GZUtils.outPrintln("下载 onCancelled");
                    }
                });

                // 存储下载任务
                mRadioDownloadUtil.putChapterHttpHandler(dramaChapter, httpHandler);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
