/*
 * Keeps one process-wide controller for audio chapter downloads: queuing hands chapter lists and
 * their drama bean to DownloadRadioService through an Intent, while pause, resume and cancel act
 * on HttpHandler objects registered per chapter id through putChapterHttpHandler. Drama beans
 * passed to downloadArray are cached by drama id so a chapter can be restarted later when its
 * handler cannot resume. Database rows go through GZRadioHelper, and beans and database models are
 * converted in both directions, with each chapter's file path stored in its model. Deleting
 * chapters cancels their transfer first, then removes the database rows, then removes the files,
 * so a running transfer is stopped before its records go.
 */
package com.fenvitec.boluofan.support.utils.radio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.DownloadDramaModel;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.service.DownloadRadioService;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 有声下载工具类
 */
public class RadioDownloadUtil {

    /**
     * Extra key under which startDownloadService puts the drama bean; the extra may hold null when
     * downloadArray got no bean.
     */
    public static final String INTENT_KEY_DOWNLOAD_DRAMA = "download_drama";
    /**
     * Extra key under which startDownloadService puts the chapter list, stored as a Serializable.
     */
    public static final String INTENT_KEY_DOWNLOAD_CHAPTER_ARRAY = "download_chapter_array";

    /**
     * 单例
     */
    private static volatile RadioDownloadUtil mInstance;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 服务intent
     */
    private Intent mServiceIntent = null;
    /**
     * 下载控制的源集合
     */
    private Map<String, HttpHandler> mMapDownloadControl = new HashMap<String, HttpHandler>();

    /**
     * Drama id to bean, filled by downloadArray and read by resumeDownload when a chapter must be
     * started again; a later bean with the same id replaces the earlier one.
     */
    private Map<String, DramaBean> mMapDownloadDrama = new HashMap<String, DramaBean>();
    /**
     * 数据库操作帮助
     */
    private GZRadioHelper mRadioHelper = null;

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 下载工具类
     */
    public static RadioDownloadUtil getInstance(Context context) {
        // Double-checked locking on the volatile field: the unlocked test skips synchronizing once
        // the instance exists, and the second test inside the lock stops two threads that both saw
        // null from building two instances.
        if (mInstance == null) {
            synchronized (RadioDownloadUtil.class) {
                if (mInstance == null) {
                    // Only the context of the first call is kept; contexts passed to later calls
                    // are ignored.
                    mInstance = new RadioDownloadUtil(context);
                }
            }
        }
        return mInstance;
    }

    private RadioDownloadUtil(Context context) {
        mContext = context;
        // The database helper is fetched once here and shared by every query and delete in this
        // class.
        mRadioHelper = GZRadioHelper.getInstance();
    }

    private Intent getServiceIntent() {
        // One Intent is built lazily and reused, so each startDownloadService call overwrites the
        // extras of the same object before starting the service.
        if (mServiceIntent == null) {
            mServiceIntent = new Intent(mContext.getApplicationContext(), DownloadRadioService.class);
        }
        return mServiceIntent;
    }

    /**
     * A single chapter is wrapped in a list of one and sent through downloadArray, so the bean
     * caching and the service start match the batch path; a null chapter does nothing.
     */
    public void download(DramaChapter dramaChapter, DramaBean dramaBean) {
        if (dramaChapter != null) {
            List<DramaChapter> downloadChapterList = new ArrayList<DramaChapter>(1);
            downloadChapterList.add(dramaChapter);
            downloadArray(downloadChapterList, dramaBean);
        }
    }

    /**
     * 保存对应的下载句柄
     *
     * @param dramaChapter 该下载句柄对应的章节对象
     * @param httpHandler  Http句柄
     */
    public void putChapterHttpHandler(DramaChapter dramaChapter, HttpHandler httpHandler) {
        // The handler is stored under the chapter id that the pause, resume and cancel methods
        // look up; registering again for the same id replaces the old handler, and a null chapter,
        // null handler or empty id is ignored.
        if (dramaChapter != null && httpHandler != null) {
            String chapterId = dramaChapter.getId();
            if (!TextUtils.isEmpty(chapterId)) {
                mMapDownloadControl.put(chapterId, httpHandler);
            }
        }
    }

    /**
     * 下载音频数组
     *
     * @param downloadChapterList 音频章节信息集合
     */
    public void downloadArray(List<DramaChapter> downloadChapterList, DramaBean dramaBean) {
        // A null or empty list returns before anything is cached or started.
        if (GZUtils.isEmptyCollection(downloadChapterList)) {
            return;
        }
        if (dramaBean != null) {
            // The bean is cached before the service starts so that resumeDownload can later find
            // it by the chapter's drama id.
            mMapDownloadDrama.put(dramaBean.dramaId, dramaBean);
        }
        startDownloadService(downloadChapterList, dramaBean);
    }

    /**
     * 判断章节是否已经下载了
     *
     * @param dramaChapter 音频章节信息
     * @return 返回true表示已经下载，反之未下载
     */
    public boolean hasBeenDownload(DramaChapter dramaChapter) {
        boolean isDownload = false;
        if (dramaChapter != null) {
            String chapterId = dramaChapter.getId();
            String dramaId = dramaChapter.getDramaId();
            // Both ids are needed for the lookup; with either empty the answer is false without a
            // database query.
            if (TextUtils.isEmpty(dramaId) || TextUtils.isEmpty(chapterId)) {
                isDownload = false;
            } else {
                // Any row the helper returns counts as downloaded; unlike getLocalDataSource, no
                // download status is passed and the file on disk is not checked.
                DownLoadDramaChapterModel model = mRadioHelper.findDownLoadDramaChapterByChapterId(dramaId, chapterId);
                if (model != null) {
                    isDownload = true;
                }
            }
        }
        return isDownload;
    }

    /**
     * 继续下载（不支持断点续传时重新下载）
     *
     * @param dramaChapter 章节信息
     */
    public void resumeDownload(DramaChapter dramaChapter) {
        if (dramaChapter != null) {
            String chapterId = dramaChapter.getId();
            // Without a registered handler nothing happens, so a chapter can only be resumed after
            // putChapterHttpHandler has stored one for its id.
            HttpHandler handler = mMapDownloadControl.get(chapterId);
            if (handler != null) {
                boolean supportResume = handler.supportResume();
                // When the handler supports resuming, the transfer continues where it stopped;
                // otherwise the chapter is queued again through download with the cached bean for
                // its drama id, and that bean is null if downloadArray never received one.
                if (supportResume) {
                    handler.resume();
                } else {
                    DramaBean dramaBean = mMapDownloadDrama.get(dramaChapter.getDramaId());
                    download(dramaChapter, dramaBean);
                }
            }
        }
    }

    /**
     * 继续下载（不支持断点续传时重新下载）
     *
     * @param dramaChapterList 章节信息
     */
    public void resumeDownloadArray(List<DramaChapter> dramaChapterList) {
        // Each chapter is handled by resumeDownload, so chapters without a registered handler are
        // skipped silently.
        if (!GZUtils.isEmptyCollection(dramaChapterList)) {
            for (DramaChapter dramaChapter : dramaChapterList) {
                resumeDownload(dramaChapter);
            }
        }
    }

    /**
     * 暂停下载
     * <p/>
     * 如果api支持暂停，则暂停，否则直接取消
     */
    public void pauseDownload(String chapterId) {
        // A chapter id with no handler is ignored; handlers that cannot pause are cancelled
        // instead.
        HttpHandler handler = mMapDownloadControl.get(chapterId);
        if (handler != null) {
            boolean supportPause = handler.supportPause();
            if (supportPause) {
                handler.pause();
            } else {
                handler.cancel();
            }
        }
    }

    /**
     * 暂停下载
     * <p/>
     * 如果api支持暂停，则暂停，否则直接取消
     */
    public void pauseDownload(DramaChapter dramaChapter) {
        // Same pause-or-cancel rule as the id version, reached through the chapter's id; a null
        // chapter is ignored.
        if (dramaChapter != null) {
            String chapterId = dramaChapter.getId();
            HttpHandler handler = mMapDownloadControl.get(chapterId);
            if (handler != null) {
                boolean supportPause = handler.supportPause();
                if (supportPause) {
                    handler.pause();
                } else {
                    handler.cancel();
                }
            }
        }
    }

    /**
     * 暂停下载
     *
     * @param chapterIdList 章节id数组
     */
    public void pauseDownloadArrayForId(List<String> chapterIdList) {
        // Each id goes through pauseDownload, so unknown ids are skipped.
        if (!GZUtils.isEmptyCollection(chapterIdList)) {
            for (String chapterId : chapterIdList) {
                pauseDownload(chapterId);
            }
        }
    }

    /**
     * 暂停下载
     *
     * @param dramaChapterList 章节信息数组
     */
    public void pauseDownloadArrayForChapter(List<DramaChapter> dramaChapterList) {
        // Each chapter goes through pauseDownload, so null chapters and chapters without handlers
        // are skipped.
        if (!GZUtils.isEmptyCollection(dramaChapterList)) {
            for (DramaChapter dramaChapter : dramaChapterList) {
                pauseDownload(dramaChapter);
            }
        }
    }

    /**
     * 暂停全部下载
     */
    public void pauseAllDownload() {
        // Walks every chapter id that has had a handler registered, including transfers that may
        // already have ended, and applies the pause-or-cancel rule to each.
        if (!GZUtils.isEmptyMap(mMapDownloadControl)) {
            Set<String> chapterIdSet = mMapDownloadControl.keySet();
            for (String chapterId : chapterIdSet) {
                pauseDownload(chapterId);
            }
        }
    }

    /**
     * 取消下载
     *
     * @param chapterId 章节id
     */
    public void cancelDownload(String chapterId) {
        // Only the transfer is cancelled; the handler stays in the map and database rows and files
        // are left alone.
        HttpHandler handler = mMapDownloadControl.get(chapterId);
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * 取消下载
     *
     * @param chapterIdList 章节id集合
     */
    public void cancelDownloadArray(List<String> chapterIdList) {
        // Each id goes through cancelDownload, so ids without handlers are skipped.
        if (!GZUtils.isEmptyCollection(chapterIdList)) {
            for (String chapterId : chapterIdList) {
                cancelDownload(chapterId);
            }
        }
    }

    /**
     * 取消下载
     *
     * @param chapterList 章节信息集合
     */
    public void cancelDownloadModelArray(List<DownLoadDramaChapterModel> chapterList) {
        // Null models are skipped; each other model is cancelled by its chapter id.
        if (!GZUtils.isEmptyCollection(chapterList)) {
            for (DownLoadDramaChapterModel model : chapterList) {
                if (model != null) {
                    cancelDownload(model.getChapterId());
                }
            }
        }
    }

    /**
     * 取消全部下载
     */
    public void cancelAllDownload() {
        // Cancels the handler of every chapter id registered so far; the key set is only read,
        // since cancelDownload does not change the map.
        if (!GZUtils.isEmptyMap(mMapDownloadControl)) {
            Set<String> chapterIdSet = mMapDownloadControl.keySet();
            for (String chapterId : chapterIdSet) {
                cancelDownload(chapterId);
            }
        }
    }

    /**
     * 向外提供这样的实体类，用于描述下载的统计信息
     */
    public class DownloadDramaInfo {
        /**
         * 已下载的章节数
         */
        private int downloadChapterTotal;
        /**
         * 总的文件大小
         */
        private long downloadTotalSize;
        /**
         * 已下载完成的集数
         */
        private int downloadFinishCount;
        /**
         * 全部下载完成
         */
        private boolean downloadFinish;
        /**
         * 动漫id
         */
        private String dramaId;

        public String getDramaId() {
            return dramaId;
        }

        public void setDramaId(String dramaId) {
            this.dramaId = dramaId;
        }

        /**
         * Counts every model returned for the drama, including null entries that add nothing to
         * size or finished count.
         */
        public int getDownloadChapterTotal() {
            return downloadChapterTotal;
        }

        public void setDownloadChapterTotal(int downloadChapterTotal) {
            this.downloadChapterTotal = downloadChapterTotal;
        }

        public long getDownloadTotalSize() {
            return downloadTotalSize;
        }

        public void setDownloadTotalSize(long downloadTotalSize) {
            this.downloadTotalSize = downloadTotalSize;
        }

        public int getDownloadFinishCount() {
            return downloadFinishCount;
        }

        public void setDownloadFinishCount(int downloadFinishCount) {
            this.downloadFinishCount = downloadFinishCount;
        }

        public boolean isDownloadFinish() {
            return downloadFinish;
        }

        public void setDownloadFinish(boolean downloadFinish) {
            this.downloadFinish = downloadFinish;
        }
    }

    /**
     * 计算下载的总集数、文件大小
     *
     * @param dramaId 动漫id
     * @return 下载统计信息
     */
    public DownloadDramaInfo calDownloadDramaInfo(String dramaId) {
        // Stays null for an empty drama id or when the helper returns no chapter rows, which
        // saveOrUpdateDownloadDrama takes as a sign to delete the drama record.
        DownloadDramaInfo downloadDramaInfo = null;
        if (!TextUtils.isEmpty(dramaId)) {
            List<DownLoadDramaChapterModel> modelChapterList = mRadioHelper.findAllDownLoadDramaChapterList(dramaId, true);
            if (!GZUtils.isEmptyCollection(modelChapterList)) {
                int totalChapterSize = modelChapterList.size();
                // The chapter total equals the list size, so null entries are counted even though
                // they are skipped in the loop.
                int totalChapterCount = totalChapterSize;
                long totalFileSize = 0;
                int totalFinishCount = 0;
                boolean finish = false;
                downloadDramaInfo = new DownloadDramaInfo();

                // Sums chapter sizes and counts rows in the SUCCESS state; for sizes 10, 20 and 30
                // with two successes the result is size 60, total 3, finished 2.
                for (int i = 0; i < totalChapterSize; i++) {
                    DownLoadDramaChapterModel model = modelChapterList.get(i);
                    if (model != null) {
                        totalFileSize += model.getChapterSize();
                        if (ConstantValue.DownloadState.SUCCESS.equals(model.getDownloadStatus())) {
                            totalFinishCount++;
                        }
                    }
                }
                // The drama is finished only when every counted row succeeded; in the example 3
                // does not equal 2, so finish is false, and any null entry likewise keeps it
                // false.
                if (totalChapterCount == totalFinishCount) {
                    finish = true;
                } else {
                    finish = false;
                }
                // 到这里，代表计算出来了。
                downloadDramaInfo.setDownloadChapterTotal(totalChapterCount);
                downloadDramaInfo.setDownloadFinish(finish);
                downloadDramaInfo.setDownloadFinishCount(totalFinishCount);
                downloadDramaInfo.setDownloadTotalSize(totalFileSize);
                downloadDramaInfo.setDramaId(dramaId);
            }
        }
        return downloadDramaInfo;
    }

    /**
     * 保存下载的动漫
     *
     * @param dramaBean 包含的信息主要是动漫的id
     */
    public void saveOrUpdateDownloadDrama(DramaBean dramaBean) {
        if (dramaBean != null) {
            // The model starts with zero statistics from parse2Model and is then filled from the
            // chapter rows before saving.
            DownloadDramaModel model = parse2Model(dramaBean);
            if (model != null) {
                DownloadDramaInfo downloadDramaInfo = calDownloadDramaInfo(dramaBean.dramaId);
                // With no chapter rows left, the drama record is removed rather than saved with
                // zero counts.
                if (downloadDramaInfo == null) {
                    mRadioHelper.deleteDownloadDramaByDramaId(dramaBean.dramaId);
                } else {
                    model.setDownloadChapterTotal(downloadDramaInfo.getDownloadChapterTotal());
                    model.setDownloadFinish(downloadDramaInfo.isDownloadFinish());
                    model.setDownloadFinishCount(downloadDramaInfo.getDownloadFinishCount());
                    model.setDownloadTotalSize(downloadDramaInfo.getDownloadTotalSize());
                    mRadioHelper.saveDownloadDrama(model);
                }
            }
        }
    }

    /**
     * 批量删除下载的动漫
     *
     * @param dramaModelList 动漫列表
     */
    public void deleteDownloadDramaArray(List<DownloadDramaModel> dramaModelList) {
        if (!GZUtils.isEmptyCollection(dramaModelList)) {
            // Drama rows are deleted first; the chapter rows are then collected per drama and
            // passed to deleteDownloadChapterArray, which cancels, removes rows and removes files.
            mRadioHelper.deleteDownloadDramaArray(dramaModelList);
            List<DownLoadDramaChapterModel> chapterModelList = new ArrayList<DownLoadDramaChapterModel>();
            for (DownloadDramaModel model : dramaModelList) {
                if (model != null) {
                    // Null models are skipped, and dramas with no chapter rows add nothing to the
                    // combined list.
                    List<DownLoadDramaChapterModel> findChapterList = mRadioHelper.findAllDownLoadDramaChapterList(model.getDramaId(), true);
                    if (!GZUtils.isEmptyCollection(findChapterList)) {
                        chapterModelList.addAll(findChapterList);
                    }
                }
            }
            deleteDownloadChapterArray(chapterModelList);
        }
    }

    /**
     * 解析成下载动漫模型
     *
     * @param dramaBean 动漫信息
     * @return 下载动漫模型
     */
    public DownloadDramaModel parse2Model(DramaBean dramaBean) {
        DownloadDramaModel model = null;
        if (dramaBean == null) {
            model = null;
        } else {
            model = new DownloadDramaModel();
            // The drama id becomes the model id, so the same drama always maps to the same id;
            // only a null bean would use the clock.
            String id = generateDownLoaModelId(dramaBean);
            model.setId(id);
            // Both update time and first insert time take the current time on each conversion, and
            // the download statistics start at zero until saveOrUpdateDownloadDrama fills them.
            model.setUpdateTime(System.currentTimeMillis());
            model.setBrief(dramaBean.brief);
            model.setChapterNum(dramaBean.chapterNum);
            model.setCoverKey(dramaBean.coverKey);
            model.setCreateTime(dramaBean.createTime);
            model.setDownloadChapterTotal(0);
            model.setDownloadFinish(false);
            model.setDownloadFinishCount(0);
            model.setDownloadTotalSize(0L);
            model.setDramaId(dramaBean.dramaId);
            model.setDramaName(dramaBean.dramaName);
            model.setFirstInsertTime(System.currentTimeMillis());
            model.setIsSelected(false);
            model.setLanguage(dramaBean.language);
            model.setLevel(dramaBean.level);
            model.setPublishStatus(dramaBean.publishStatus);
            model.setRecommend(dramaBean.recommend);
            model.setStateType(dramaBean.stateType);
            model.setUnread(dramaBean.unread);
            model.setUpdateTimeStr(dramaBean.updateTime);
            model.setUpdateTo(dramaBean.updateTo);
            model.setUploaderId(dramaBean.uploaderId);
        }
        return model;
    }

    /**
     * 解析回动漫信息实体
     *
     * @param model 下载动漫模型
     * @return 动漫信息实体
     */
    public DramaBean parse2Bean(DownloadDramaModel model) {
        DramaBean dramaBean = null;
        if (model == null) {
            dramaBean = null;
        } else {
            // Copies back the descriptive fields only; the download statistics and timestamps of
            // the model are not carried into the bean.
            dramaBean = new DramaBean();
            dramaBean.dramaName = model.getDramaName();
            dramaBean.dramaId = model.getDramaId();
            dramaBean.chapterNum = model.getChapterNum();
            dramaBean.brief = model.getBrief();
            dramaBean.coverKey = model.getCoverKey();
            dramaBean.createTime = model.getCreateTime();
            dramaBean.language = model.getLanguage();
            dramaBean.level = model.getLevel();
            dramaBean.publishStatus = model.getPublishStatus();
            dramaBean.recommend = model.getRecommend();
            dramaBean.stateType = model.getStateType();
            dramaBean.unread = model.getUnread();
            dramaBean.updateTime = model.getUpdateTimeStr();
            dramaBean.updateTo = model.getUpdateTo();
            dramaBean.uploaderId = model.getUploaderId();
        }
        return dramaBean;
    }

    /**
     * Returns null, not an empty list, for a null or empty input; null beans are skipped, so the
     * result can be shorter than the input.
     */
    public List<DownloadDramaModel> parse2DramaModelArray(List<DramaBean> dramaBeanList) {
        List<DownloadDramaModel> modelList = null;
        if (GZUtils.isEmptyCollection(dramaBeanList)) {
            modelList = null;
        } else {
            int size = dramaBeanList.size();
            modelList = new ArrayList<DownloadDramaModel>(size);
            for (int i = 0; i < size; i++) {
                DramaBean dramaBean = dramaBeanList.get(i);
                if (dramaBean != null) {
                    DownloadDramaModel model = parse2Model(dramaBean);
                    if (model != null) {
                        modelList.add(model);
                    }
                }
            }
        }
        return modelList;
    }

    /**
     * 解析成模型
     *
     * @param dramaChapter 章节音频信息
     * @return 下载模型实体
     */
    public DownLoadDramaChapterModel parse2Model(DramaChapter dramaChapter) {
        DownLoadDramaChapterModel model = null;
        if (dramaChapter == null) {
            model = null;
        } else {
            model = new DownLoadDramaChapterModel();
            // The chapter id becomes the model id, so saving the same chapter twice produces the
            // same id.
            String id = generateDownLoaModelId(dramaChapter);
            model.setId(id);
            // The data source is the planned local file path from getDownloadFilePath, which later
            // lets getLocalDataSource and deleteChapterFromDisk find the file.
            String dataSource = getDownloadFilePath(dramaChapter);
            model.setDataSource(dataSource);
            model.setChapterId(dramaChapter.getId());
            model.setChapterIndex(dramaChapter.getRawChapterIndex());
            model.setChapterKey(dramaChapter.getChapterKey());
            model.setChapterName(dramaChapter.getChapterName());
            model.setChapterSize(dramaChapter.getChapterSize());
            model.setCreateTime(dramaChapter.getCreateTime());
            model.setCurrentDuration(dramaChapter.getCurrentDuration());
            model.setDownloadStatus(dramaChapter.getDownloadStatus());
            model.setDramaId(dramaChapter.getDramaId());
            model.setPublishStatus(dramaChapter.getPublishStatus());
            model.setTranslationKey(dramaChapter.getTranslationKey());
            model.setDuration(dramaChapter.getDuration());
            model.setUpdateTime(System.currentTimeMillis());
            // Progress and total size start at zero on every conversion, whatever the chapter
            // held.
            model.setDownloadProgress(0);
            model.setTotalSize(0);
        }
        return model;
    }

    /**
     * 切下载模型实体解析回实体
     *
     * @param model 模型实体
     * @return 实体
     */
    public DramaChapter parse2Bean(DownLoadDramaChapterModel model) {
        DramaChapter dramaChapter = null;
        if (model == null) {
            dramaChapter = null;
        } else {
            dramaChapter = new DramaChapter();
            dramaChapter.setId(model.getChapterId());
            try {
                // The index is turned into its string form and parsed as a float; if that text is
                // not a number, the error is logged and the chapter keeps its default index while
                // the other fields are still copied.
                dramaChapter.setChapterIndex(Float.parseFloat(String.valueOf(model.getChapterIndex())));
            } catch (NumberFormatException e) {
                GZUtils.outPrintln("parse2Bean--dramaChapter.setChapterIndex异常！！！");
                e.printStackTrace();
            }
            dramaChapter.setChapterKey(model.getChapterKey());
            dramaChapter.setChapterName(model.getChapterName());
            dramaChapter.setChapterSize(model.getChapterSize());
            dramaChapter.setCreateTime(model.getCreateTime());
            dramaChapter.setCurrentDuration(model.getCurrentDuration());
            dramaChapter.setDownloadStatus(model.getDownloadStatus());
            dramaChapter.setDramaId(model.getDramaId());
            dramaChapter.setPublishStatus(model.getPublishStatus());
            dramaChapter.setTranslationKey(model.getTranslationKey());
            dramaChapter.setDuration(model.getDuration());
        }
        return dramaChapter;
    }

    /**
     * Returns null for a null or empty input and skips null models, so the result can be shorter
     * than the input.
     */
    public List<DramaChapter> parse2BeanArray(List<DownLoadDramaChapterModel> modelArray) {
        List<DramaChapter> dramaChapterList = null;
        if (GZUtils.isEmptyCollection(modelArray)) {
            dramaChapterList = null;
        } else {
            int size = modelArray.size();
            dramaChapterList = new ArrayList<DramaChapter>(size);
            for (int i = 0; i < size; i++) {
                DownLoadDramaChapterModel model = modelArray.get(i);
                if (model != null) {
                    DramaChapter dramaChapter = parse2Bean(model);
                    if (dramaChapter != null) {
                        dramaChapterList.add(dramaChapter);
                    }
                }
            }
        }
        return dramaChapterList;
    }

    /**
     * Returns null for a null or empty input; null chapters are skipped, and each kept chapter
     * gets its file path through parse2Model.
     */
    public List<DownLoadDramaChapterModel> parse2ChapterModelArray(List<DramaChapter> dramaChapterList) {
        List<DownLoadDramaChapterModel> modelList = null;
        if (GZUtils.isEmptyCollection(dramaChapterList)) {
            modelList = null;
        } else {
            int size = dramaChapterList.size();
            modelList = new ArrayList<DownLoadDramaChapterModel>(size);
            for (int i = 0; i < size; i++) {
                DramaChapter dramaChapter = dramaChapterList.get(i);
                if (dramaChapter != null) {
                    DownLoadDramaChapterModel model = parse2Model(dramaChapter);
                    if (model != null) {
                        modelList.add(model);
                    }
                }
            }
        }
        return modelList;
    }

    /**
     * 生成id
     *
     * @param dramaChapter 章节
     * @return 生成的id
     */
    public String generateDownLoaModelId(DramaChapter dramaChapter) {
        // A null chapter gets the current time in milliseconds as text, so such ids differ from
        // call to call.
        if (dramaChapter == null) {
            return "" + System.currentTimeMillis();
        } else {
            return dramaChapter.getId();
        }
    }

    /**
     * 生成id
     *
     * @param dramaBean 动画信息
     * @return 生成的id
     */
    public String generateDownLoaModelId(DramaBean dramaBean) {
        // Same rule as the chapter version: the drama id for a bean, the current time in
        // milliseconds as text for null.
        if (dramaBean == null) {
            return "" + System.currentTimeMillis();
        } else {
            return dramaBean.dramaId;
        }
    }

    /**
     * 获取本地路径数据源
     *
     * @param dramaId   动漫id
     * @param chapterId 章节id
     * @return 本地路径数据源
     */
    public String getLocalDataSource(String dramaId, String chapterId) {
        String dataSource = null;
        // A path comes back only when both ids are non-empty, the helper finds a row in the
        // SUCCESS state, its data source is non-empty and that file exists; every other case gives
        // null.
        if (TextUtils.isEmpty(dramaId) || TextUtils.isEmpty(chapterId)) {
            dataSource = null;
        } else {
            DownLoadDramaChapterModel model = mRadioHelper.findDownLoadDramaChapterByStatus(dramaId, chapterId, ConstantValue.DownloadState.SUCCESS);
            if (model == null) {
                dataSource = null;
            } else {
                dataSource = model.getDataSource();
                if (TextUtils.isEmpty(dataSource)) {
                    dataSource = null;
                } else {
                    File file = new File(dataSource);
                    if (!file.exists()) {
                        dataSource = null;
                    }
                }
            }
        }
        return dataSource;
    }

    /**
     * 获取下载目录
     *
     * @return 下载目录
     */
    public String getDownloadRootPath() {
        // Chapter files live under download/drama/ in the app's external cache directory, each
        // drama in its own subdirectory when it has an id.
        String downloadPath = mContext.getExternalCacheDir().getAbsolutePath() + "/download/drama/";
        return downloadPath;
    }

    /**
     * 获取字幕下载目录
     *
     * @return 下载目录
     */
    public String getDownloadTranslationRootPath() {
        // Subtitle files use a translation folder nested inside the drama download root.
        String downloadPath = mContext.getExternalCacheDir().getAbsolutePath() + "/download/drama/translation/";
        return downloadPath;
    }

    /**
     * 获取字幕下载路径
     *
     * @param dramaChapter 音频章节信息
     * @return 字幕下载路径
     */
    public String getDownloadTranslationPath(DramaChapter dramaChapter) {
        String downloadFilePath = null;
        if (dramaChapter == null) {
            downloadFilePath = null;
        } else {
            String saveFileName = generateTranslationFileName(dramaChapter);
            // For translation key "t" and chapter id "c9", the path is the translation root
            // followed by "tc9".
            downloadFilePath = getDownloadTranslationRootPath() + saveFileName;
        }
        return downloadFilePath;
    }

    public String generateTranslationFileName(DramaChapter dramaChapter) {
        // The file name joins the translation key and the chapter id with no separator.
        return dramaChapter == null ? null : dramaChapter.getTranslationKey() + dramaChapter.getId();
    }

    /**
     * 获取下载路径
     *
     * @return 下载路径
     */
    public String getDownloadFilePath(DramaChapter dramaChapter) {
        String downloadFilePath = null;
        if (dramaChapter == null) {
            downloadFilePath = null;
        } else {
            String saveFileName = generateFileName(dramaChapter);
            // The drama id picks the subdirectory: drama "d1", chapter key "k" and chapter id "c9"
            // give the root plus "d1/kc9", and without a drama id the file goes straight into the
            // root as "kc9".
            String parentDir = dramaChapter.getDramaId();
            if (TextUtils.isEmpty(parentDir)) {
                downloadFilePath = getDownloadRootPath() + saveFileName;
            } else {
                downloadFilePath = getDownloadRootPath() + parentDir + "/" + saveFileName;
            }
        }
        return downloadFilePath;
    }

    /**
     * 生成文件名
     *
     * @param dramaChapter 音频章节信息
     * @return 生成的文件名
     */
    public String generateFileName(DramaChapter dramaChapter) {
        // The file name joins the chapter key and the chapter id with no separator, matching the
        // name used in getDownloadFilePath.
        return dramaChapter == null ? null : dramaChapter.getChapterKey() + dramaChapter.getId();
    }

    /**
     * 删除下载的章节
     *
     * @param model 章节模型
     */
    public void deleteDownloadChapter(DownLoadDramaChapterModel model) {
        if (model != null) {
            // The transfer is cancelled before the row and file are removed so it cannot keep
            // writing the file being deleted.
            cancelDownload(model.getChapterId());
            deleteChapterFromDB(model);
            deleteChapterFromDisk(model);
        }
    }

    /**
     * 删除下载的章节集合
     *
     * @param modelList 章节模型列表
     */
    public void deleteDownloadChapterArray(List<DownLoadDramaChapterModel> modelList) {
        if (!GZUtils.isEmptyCollection(modelList)) {
            // Same order as the single version: cancel all transfers, delete the rows in one
            // helper call, then remove the files on a background thread.
            cancelDownloadModelArray(modelList);
            mRadioHelper.deleteDownLoadDramaChapterArray(modelList);
            deleteChapterArrayFromDisk(modelList);
        }
    }

    /**
     * 数据库中删除下载记录
     *
     * @param model 下载模型
     */
    private void deleteChapterFromDB(DownLoadDramaChapterModel model) {
        if (model != null) {
            mRadioHelper.deleteDownLoadDramaChapter(model);
        }
    }

    /**
     * 获取上级下载目录
     *
     * @param parentDir 动漫id
     * @return 上级下载目录，动漫id为空时返回null
     */
    public String getUpDirDownloadPath(String parentDir) {
        // Gives the root plus the drama id with no trailing slash, the folder that
        // getDownloadFilePath puts that drama's files in.
        return TextUtils.isEmpty(parentDir) ? null : getDownloadRootPath() + parentDir;
    }

    /**
     * 从disk中删除下载文件
     *
     * @param model 下载模型
     */
    public void deleteChapterFromDisk(DownLoadDramaChapterModel model) {
        if (model != null) {
            String filePath = model.getDataSource();
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    File file = new File(filePath);
                    // The file is deleted only when it exists and can be read; otherwise nothing
                    // on disk changes.
                    if (file != null && file.exists() && file.canRead()) {
                        file.delete();
                        // 删除上级目录
                        File fileDir = new File(getUpDirDownloadPath(model.getDramaId()));
                        if (fileDir != null && fileDir.exists()) {
                            if (fileDir.isDirectory()) {
                                // The drama folder is removed only once it holds no entries, so
                                // folders with other chapters stay.
                                int cnt = fileDir.list().length;
                                if (cnt <= 0) {
                                    fileDir.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从disk中删除下载文件
     *
     * @param modelList 下载模型列表
     */
    private void deleteChapterArrayFromDisk(final List<DownLoadDramaChapterModel> modelList) {
        if (!GZUtils.isEmptyCollection(modelList)) {
            // File removal runs on a new thread so the caller does not wait on disk work; the list
            // is read from that thread, so callers should not change it afterwards.
            new Thread() {
                @Override
                public void run() {
                    for (DownLoadDramaChapterModel model : modelList) {
                        if (model != null) {
                            deleteChapterFromDisk(model);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 启动服务，开始下载
     *
     * @param downloadChapterList 待下载的章节集合
     * @param dramaBean           所属动漫信息
     */
    private void startDownloadService(List<DramaChapter> downloadChapterList, DramaBean dramaBean) {
        Intent intent = getServiceIntent();
        // The cast needs a Serializable list: the ArrayList built in download passes, while
        // another List type given to downloadArray would throw ClassCastException here.
        intent.putExtra(INTENT_KEY_DOWNLOAD_CHAPTER_ARRAY, (Serializable) downloadChapterList);
        intent.putExtra(INTENT_KEY_DOWNLOAD_DRAMA, dramaBean);
        // Each call starts the service again with the reused Intent carrying the newest chapter
        // list and bean.
        mContext.startService(intent);
    }

    /**
     * 停止下载服务
     */
    private void stopDownloadService() {
        // Stops the service started through the same shared Intent, so both calls target
        // DownloadRadioService.
        mContext.stopService(getServiceIntent());
    }
}
