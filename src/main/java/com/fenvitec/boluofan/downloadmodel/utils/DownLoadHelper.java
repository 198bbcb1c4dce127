/*
 * Lazily creates one shared handle on the boluofan_download.db database and offers save, load,
 * query and delete calls over the model, chapter and page DAOs. The constructor opens the database
 * through MyDownLoadOpenHelper and caches all three DAOs from a single DaoSession, so every caller
 * works through the same session. Most chapter queries keep only selected CARTOON rows and split
 * them by whether STATUS is SUCCESS. exitApp and setNetDisconnectDownloadNovelState rewrite
 * unfinished models to PAUSE; exitApp also settles chapter states, records a stop-all preference
 * and asks CartoonChapterManager to stop the paused chapters.
 */
package com.fenvitec.boluofan.downloadmodel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.background.CartoonChapterManager;
import com.fenvitec.boluofan.downloadmodel.DaoMaster;
import com.fenvitec.boluofan.downloadmodel.DaoSession;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadChapterInfoDao;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfoDao;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfo;
import com.fenvitec.boluofan.downloadmodel.DownLoadPageInfoDao;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class DownLoadHelper {
    private final static String TAG = "DownLoadHelper";

    private static final String DOWNLOAD_DB_NAME = "boluofan_download.db";
    /**
     * volatile makes the fully built helper visible to other threads once getInstance assigns it
     * inside the lock.
     */
    private volatile static DownLoadHelper instance = null;

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test inside the lock stops two threads from both constructing a helper.
     */
    public static DownLoadHelper getInstance() {
        if (instance == null) {
            synchronized (DownLoadHelper.class) {
                if (instance == null) {
                    instance = new DownLoadHelper();
                }
            }
        }
        return instance;
    }

    private DaoSession daoSession;
    private DownLoadChapterInfoDao downLoadChapterInfoDao;
    private DownLoadModelInfoDao downLoadModelInfoDao;
    private DownLoadPageInfoDao downLoadPageInfoDao;
    private DaoMaster daoMaster;

    /**
     * Runs once, from getInstance, so the database is opened on whichever thread first asks for
     * the instance; the DAO fields are set here and never reassigned.
     */
    private DownLoadHelper() {
        daoSession = getDaoSession(BLFApplication.getContext());
        downLoadChapterInfoDao = daoSession.getDownLoadChapterInfoDao();
        downLoadModelInfoDao = daoSession.getDownLoadModelInfoDao();
        downLoadPageInfoDao = daoSession.getDownLoadPageInfoDao();
    }

    /**
     * Reuses daoSession and daoMaster when already set; called from the constructor both are still
     * null, so this opens the database and starts a new session.
     */
    private DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            MyDownLoadOpenHelper helper = new MyDownLoadOpenHelper(context, DOWNLOAD_DB_NAME,
                    null);
            // DaoMaster wraps the writable database returned by the open helper.
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public List<DownLoadModelInfo> getDownLoadModelInfoList() {
        return downLoadModelInfoDao.loadAll();
    }

    public List<DownLoadModelInfo> getDownLoadModelLimitCount() {
        // queryRaw appends this text to its SELECT, giving at most four models with the latest
        // START_TIME, newest first.
        String sql = "ORDER BY START_TIME DESC LIMIT " + "4";
        List<DownLoadModelInfo> list = downLoadModelInfoDao.queryRaw(sql);
        return list;
    }

    public List<DownLoadChapterInfo> getDownLoadChapterInfoList() {
        return downLoadChapterInfoDao.loadAll();
    }

    /**
     * Millisecond time of the last exitApp call that did work; it starts at 0, so the first call
     * always proceeds.
     */
    private long currentTime;

    public boolean saveDownLoadModelInfo(DownLoadModelInfo downLoadModelInfo) {
        boolean result = false;
        try {
            // insertOrReplace returns the SQLite row id; a positive id counts as success, while an
            // SQLiteException is printed and leaves the result false.
            long modelRowId = downLoadModelInfoDao.insertOrReplace(downLoadModelInfo);
            if (modelRowId > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void saveDownLoadModelInfoList(List<DownLoadModelInfo> downLoadModelInfoList) {
        downLoadModelInfoDao.insertOrReplaceInTx(downLoadModelInfoList);
    }

    public DownLoadChapterInfo getChapterById(String chapterId) {
        // A null or empty id returns null without querying the database.
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        } else {
            return downLoadChapterInfoDao.load(chapterId);
        }
    }

    public void saveChapterModel(List<DownLoadChapterInfo> models) {
        if (models == null || models.size() == 0) {
            return;
        }
        if (models.size() > 0) {
            int count = models.size();
            for (int i = 0; i < count; i++) {
                DownLoadChapterInfo downLoadChapterInfo = models.get(i);
                // A selected chapter still in EMPTY_STATUS is queued as WAIT before saving;
                // unselected chapters and any other status are saved unchanged. Each chapter is
                // written by its own insertOrReplace, not in one transaction.
                if (downLoadChapterInfo.getSelectedFlag()
                        && downLoadChapterInfo.getStatus().equals(DownLoadConstants.Status.EMPTY_STATUS)) {
                    downLoadChapterInfo.setStatus(DownLoadConstants.Status.WAIT);
                }
                downLoadChapterInfoDao.insertOrReplace(downLoadChapterInfo);
            }
        }
    }

    public void saveDownloadChapterInfo(DownLoadChapterInfo model) {
        if (model != null) {
            downLoadChapterInfoDao.insertOrReplace(model);
        }
    }

    public void saveDownloadChapterInfo(List<DownLoadChapterInfo> modelList) {
        if (modelList != null) {
            downLoadChapterInfoDao.insertOrReplaceInTx(modelList);
        }
    }

    public DownLoadModelInfo getDownLoadModelInfo(String key) {
        return downLoadModelInfoDao.load(key);
    }

    public List<DownLoadChapterInfo> getSuccessChapterInfoList(String opsId) {
        // OPS_ID is bound as a parameter while the status and type codes are inlined;
        // String.valueOf turns a null opsId into the text "null", so it matches no real id rather
        // than SQL NULL.
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG ='1' and STATUS='"
                + DownLoadConstants.Status.SUCCESS + "' and OPS_TYPE ='" + DownLoadConstants.Type.CARTOON
                + "'";
        List<DownLoadChapterInfo> list = downLoadChapterInfoDao.queryRaw(sql, String.valueOf(opsId));
        return list;
    }

    /**
     * Runs the same query as getSuccessChapterInfoList and counts the rows; a null list counts as
     * 0.
     */
    public int getSuccessChapterInfoListSize(String opsId) {
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG ='1' and STATUS='"
                + DownLoadConstants.Status.SUCCESS + "' and OPS_TYPE ='" + DownLoadConstants.Type.CARTOON
                + "'";
        List<DownLoadChapterInfo> infoList = downLoadChapterInfoDao.queryRaw(sql, String.valueOf(opsId));
        if (infoList != null) {
            return infoList.size();
        } else {
            return 0;
        }
    }

    /**
     * Counts every selected CARTOON chapter of the item whatever its status, e.g. 3 successful
     * plus 2 unfinished gives 5.
     */
    public int getAllSelectedChapterInfoListSize(String opsId) {
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG ='1' and OPS_TYPE ='"
                + DownLoadConstants.Type.CARTOON + "'";
        List<DownLoadChapterInfo> infoList = downLoadChapterInfoDao.queryRaw(sql, String.valueOf(opsId));
        if (infoList != null) {
            return infoList.size();
        } else {
            return 0;
        }
    }

    public List<DownLoadChapterInfo> getUnSuccessChapterInfoList(String opsId) {
        // STATUS <> SUCCESS matches WAIT, DOWNING, FAILURE, PAUSE and EMPTY_STATUS alike; under
        // SQL rules a NULL STATUS matches neither this nor the SUCCESS queries.
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG ='1' and STATUS <> '"
                + DownLoadConstants.Status.SUCCESS + "' and OPS_TYPE ='" + DownLoadConstants.Type.CARTOON
                + "'";
        List<DownLoadChapterInfo> list = downLoadChapterInfoDao.queryRaw(sql, String.valueOf(opsId));
        return list;
    }

    public int getUnSuccessChapterInfoListSize(String opsId) {
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG ='1' and STATUS <> '"
                + DownLoadConstants.Status.SUCCESS + "' and OPS_TYPE ='" + DownLoadConstants.Type.CARTOON
                + "'";
        List<DownLoadChapterInfo> downLoadChapterInfoList = downLoadChapterInfoDao.queryRaw(sql,
                String.valueOf(opsId));
        if (downLoadChapterInfoList != null) {
            return downLoadChapterInfoList.size();
        } else {
            return 0;
        }
    }

    public List<DownLoadChapterInfo> getAllUnSuccessChapterInfoList() {
        // Same filter as getUnSuccessChapterInfoList but across every item, so it takes no OPS_ID
        // parameter.
        String sql = "WHERE SELECTED_FLAG ='1' and STATUS <> '" + DownLoadConstants.Status.SUCCESS
                + "' and OPS_TYPE ='" + DownLoadConstants.Type.CARTOON + "'";
        List<DownLoadChapterInfo> list = downLoadChapterInfoDao.queryRaw(sql);
        return list;
    }

    public DownLoadPageInfo getPageModel(String pageId) {
        return downLoadPageInfoDao.load(pageId);
    }

    public boolean savePageModel(DownLoadPageInfo model) {
        boolean result = false;
        try {
            // Any exception from the insert, not only SQLiteException, is swallowed and reported
            // as false.
            long number = downLoadPageInfoDao.insertOrReplace(model);
            if (number > 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public List<DownLoadPageInfo> getDownPagesByChapter(String chapterId) {
        try {
            String sql = "where CHAPTER_ID= ?";
            List<DownLoadPageInfo> downLoadPageInfoList = downLoadPageInfoDao.queryRaw(sql,
                    String.valueOf(chapterId));
            // Returns null when the chapter has no page rows or the query fails, but an empty list
            // when rows exist and none has finishFlag set, e.g. 10 pages with 0 finished gives an
            // empty list; callers must handle both.
            if (downLoadPageInfoList != null && downLoadPageInfoList.size() > 0) {
                List<DownLoadPageInfo> list = new ArrayList<>();
                for (int i = 0; i < downLoadPageInfoList.size(); i++) {
                    if (downLoadPageInfoList.get(i).getFinishFlag()) {
                        list.add(downLoadPageInfoList.get(i));
                    }
                }
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownLoadPageInfo> getPagesByChapterId(String chapterId) {
        try {
            String sql = "where CHAPTER_ID= ?";
            List<DownLoadPageInfo> downLoadPageInfoList = downLoadPageInfoDao.queryRaw(sql,
                    String.valueOf(chapterId));
            // Unlike getDownPagesByChapter, every page row of the chapter is returned, finished or
            // not; no rows or a failure give null.
            if (downLoadPageInfoList != null && downLoadPageInfoList.size() > 0) {
                return downLoadPageInfoList;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removePages(List<DownLoadPageInfo> models) {
        downLoadPageInfoDao.deleteInTx(models);
    }

    public List<DownLoadModelInfo> getAllDownLoadCartoonList() {
        // Newest download first, by START_TIME.
        String sql = "WHERE OPS_TYPE ='" + DownLoadConstants.Type.CARTOON + "' Order By START_TIME Desc";
        List<DownLoadModelInfo> list = downLoadModelInfoDao.queryRaw(sql);
        return list;
    }

    public List<DownLoadModelInfo> getAllDownLoadDramaList() {
        String sql = "WHERE OPS_TYPE ='" + DownLoadConstants.Type.DRAMA + "' Order By START_TIME Desc";
        List<DownLoadModelInfo> list = downLoadModelInfoDao.queryRaw(sql);
        return list;
    }

    public List<DownLoadChapterInfo> getAllSelect(String bookId) {
        // Returns every selected chapter of the item for any content type, unlike the CARTOON-only
        // queries above.
        String sql = "WHERE OPS_ID = ? and SELECTED_FLAG =1";
        return downLoadChapterInfoDao.queryRaw(sql, String.valueOf(bookId));
    }

    public List<DownLoadChapterInfo> getAllChapterInfoByOpsId(String opsId) {
        String sql = "WHERE OPS_ID = ?";
        return downLoadChapterInfoDao.queryRaw(sql, String.valueOf(opsId));
    }

    public void removeDownLoadModelInfo(DownLoadModelInfo model) {
        downLoadModelInfoDao.delete(model);
    }

    public void removeDownLoadChapterInfo(DownLoadChapterInfo model) {
        downLoadChapterInfoDao.delete(model);
    }

    public void removeChapters(List<DownLoadChapterInfo> models) {
        downLoadChapterInfoDao.deleteInTx(models);
    }

    public void removeModelList(List<DownLoadModelInfo> models) {
        downLoadModelInfoDao.deleteInTx(models);
    }

    public List<DownLoadModelInfo> getNovels() {
        String sql = "WHERE OPS_TYPE ='" + DownLoadConstants.Type.NOVEL + "' Order By START_TIME Desc";
        List<DownLoadModelInfo> list = downLoadModelInfoDao.queryRaw(sql);
        return list;
    }

    public void setDownLoadModelStatus(String opsId, String status) {
        // Loads the model by its key, changes its status and saves it back; an unknown opsId is
        // only logged and nothing is written.
        DownLoadModelInfo info = getDownLoadModelInfo(opsId);
        if (info == null) {
            MLog.e(TAG, "opsId:" + opsId + "保存失败");
        } else {
            info.setStatus(status);
            saveDownLoadModelInfo(info);
        }
    }

    /**
     * 切换网络，退出应用后处理所有下载的数据
     */
    public void exitApp() {
        long time = System.currentTimeMillis();
        // Calls within 500 ms of the last handled call are ignored, e.g. a second call 300 ms
        // after the first does nothing, so a burst of triggers rewrites the rows once.
        if (time - currentTime >= 500) {
            currentTime = time;
            List<DownLoadModelInfo> downLoadModelInfoList = downLoadModelInfoDao.loadAll();
            if (downLoadModelInfoList != null && downLoadModelInfoList.size() != 0) {

                for (DownLoadModelInfo info : downLoadModelInfoList) {
                    // Every model not already SUCCESS becomes PAUSE, then all models are written
                    // back in one transaction.
                    if (!info.getStatus().equals(DownLoadConstants.Status.SUCCESS)) {
                        info.setStatus(DownLoadConstants.Status.PAUSE);
                    }
                }
                downLoadModelInfoDao.insertOrReplaceInTx(downLoadModelInfoList);

                // 处理所有章节的下载状态
                List<DownLoadChapterInfo> downLoadChapterInfoList = downLoadChapterInfoDao.loadAll();
                if (downLoadChapterInfoList != null && downLoadChapterInfoList.size() != 0) {

                    List<DownLoadChapterInfo> pauseList = new ArrayList<>();
                    boolean isWriteStopAll = false;
                    for (DownLoadChapterInfo info : downLoadChapterInfoList) {
                        if (!info.getStatus().equals(DownLoadConstants.Status.SUCCESS)) {
                            // A chapter whose finished page count equals its page count, e.g. 20
                            // of 20, is promoted to SUCCESS and left out of pauseList.
                            if (info.getFinishPageCount() == info.getPageCount()) {
                                info.setStatus(DownLoadConstants.Status.SUCCESS);
                                continue;
                            }

                            // Chapters still in EMPTY_STATUS keep that status; every other
                            // unfinished chapter becomes PAUSE and is collected for the stop
                            // request.
                            if (!info.getStatus().equals(DownLoadConstants.Status.EMPTY_STATUS)) {
                                info.setStatus(DownLoadConstants.Status.PAUSE);
                                // The is_stop_all preference is written once per run, on the first
                                // chapter paused.
                                if (!isWriteStopAll) {
                                    SharePrefUtil.saveBoolean(BLFApplication.getContext(),
                                            "is_stop_all", true);
                                    isWriteStopAll = true;
                                }
                                pauseList.add(info);
                            }
                        }
                    }
                    // All chapters, including those just promoted to SUCCESS, are saved in one
                    // transaction before the manager is asked to stop anything.
                    downLoadChapterInfoDao.insertOrReplaceInTx(downLoadChapterInfoList);

                    if (!GZUtils.isEmptyCollection(pauseList)) {
                        // Only chapters switched to PAUSE in this run are handed to the manager;
                        // if none were, no stop call is made.
                        CartoonChapterManager.getInstance().stopAllDownloadChapter(pauseList);
                    }
                }
            }
        }
    }

    /**
     * 无网络下载的小说状态设置成暂停
     */
    public void setNetDisconnectDownloadNovelState() {
        // Only NOVEL models are changed: each one not SUCCESS becomes PAUSE and the whole list is
        // saved in one transaction, while chapter rows are left as they are.
        ArrayList<DownLoadModelInfo> downLoadModelInfoList = (ArrayList<DownLoadModelInfo>) getNovels();
        if (downLoadModelInfoList != null && downLoadModelInfoList.size() != 0) {
            for (DownLoadModelInfo info : downLoadModelInfoList) {
                if (!info.getStatus().equals(DownLoadConstants.Status.SUCCESS)) {
                    info.setStatus(DownLoadConstants.Status.PAUSE);
                }
            }
            downLoadModelInfoDao.insertOrReplaceInTx(downLoadModelInfoList);
        }
    }

}
