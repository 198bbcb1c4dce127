/*
 * Keeps play-history rows and downloaded drama and chapter rows in one SQLite database, using
 * greenDAO, behind a single process-wide helper. getInstance builds that helper lazily, and its
 * constructor opens the database through GZRadioOpenHelper. It then creates one DaoMaster and one
 * DaoSession and caches three DAOs, which every method shares. History methods filter by user id,
 * ops type, ops id and upload status, and turn curPage and pageCount into an offset and a limit.
 * Download methods save, delete and list drama rows, and chapter rows tied to them by drama id.
 * Write methods catch and print database errors, while query methods let exceptions propagate to
 * the caller.
 */
package com.fenvitec.boluofan.database.radio.radio.support;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.DownloadDramaModel;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.database.radio.radio.dao.DaoMaster;
import com.fenvitec.boluofan.database.radio.radio.dao.DaoSession;
import com.fenvitec.boluofan.database.radio.radio.dao.DownLoadDramaChapterModelDao;
import com.fenvitec.boluofan.database.radio.radio.dao.DownloadDramaModelDao;
import com.fenvitec.boluofan.database.radio.radio.dao.HistoryModelV4Dao;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.radio.RadioHistoryUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 数据库操作代理类
 */
public class GZRadioHelper {

    /**
     * File name handed to GZRadioOpenHelper; changing it opens a different file, so rows stored
     * under the old name are no longer read.
     */
    private static final String DB_NAME = "radio_v410.db";
    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked first check of
     * getInstance also sees the fully built helper.
     */
    private static volatile GZRadioHelper instance;
    /**
     * Created once by getDaoMaster over a writable database, then reused to create the session.
     */
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * History DAO; it and the two download DAOs below are fetched once in the constructor, and
     * every method uses these cached instances.
     */
    private HistoryModelV4Dao mModelDao;

    private DownloadDramaModelDao mDownloadDramaModelDao;
    private DownLoadDramaChapterModelDao mDownLoadDramaChapterModelDao;

    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * check stops two threads that both saw null from each building a helper and opening the
     * database twice.
     */
    public static GZRadioHelper getInstance() {
        if (instance == null) {
            synchronized (GZRadioHelper.class) {
                if (instance == null) {
                    instance = new GZRadioHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once, under the class lock, with the context from BLFApplication rather than one passed
     * by a caller. If opening the database throws, instance stays null and the next getInstance
     * call tries again.
     */
    private GZRadioHelper() {
        daoSession = getDaoSession(BLFApplication.getContext());
        mModelDao = daoSession.getHistoryModelV4Dao();
        mDownloadDramaModelDao = daoSession.getDownloadDramaModelDao();
        mDownLoadDramaChapterModelDao = daoSession.getDownLoadDramaChapterModelDao();
    }

    /**
     * daoSession is still null when the constructor calls this, so the first call builds the
     * master and then a new session; later calls return the cached session.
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

    /**
     * The database is opened here, on whichever thread first calls getInstance, and the DaoMaster
     * wraps that one writable connection.
     */
    private DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            GZRadioOpenHelper helper = new GZRadioOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 历史记录表
     */

    // 删除历史记录
    public void deleteHistoryList(List<HistoryModelV4> models) {
        // Null or empty lists are skipped. deleteInTx removes all the given rows in one
        // transaction; a SQLiteException is printed and not rethrown.
        if (!GZUtils.isEmptyCollection(models)) {
            try{
                mModelDao.deleteInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("deleteHistoryList异常！！！");
                e.printStackTrace();
            }
        }

    }

    // 删除历史记录
    public void deleteHistory(HistoryModelV4 model) {
        // Deletes by the model's primary key, so no other field matters; this catch takes any
        // Exception, not only SQLiteException.
        if (model != null) {
            try {
                mModelDao.deleteByKey(model.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 删除某条历史记录
    public void deleteHistoryByOpsId(String userId, String opsId) {
        // Both ids must be non-empty, otherwise nothing happens. Every row matching the ops id and
        // user id pair is loaded and deleted, so duplicates for that pair all go.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(opsId)) {
            try{
                QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
                builder.where(builder.and(HistoryModelV4Dao.Properties.OpsId.eq(opsId), HistoryModelV4Dao.Properties.UserId.eq(userId)));
                mModelDao.deleteInTx(builder.list());
            }catch (SQLiteException e) {
                GZUtils.outPrintln("deleteHistoryByOpsId异常！！！");
                e.printStackTrace();
            }
        }

    }

    // 删除某个类型的所有记录
    public void deleteAllHistoryByType(String userId, String opsType) {
        // Same pattern keyed on ops type, so it clears every row of that type for the user
        // whatever its upload status.
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(userId)) {
            try{
                QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
                builder.where(builder.and(HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UserId.eq(userId)));
                mModelDao.deleteInTx(builder.list());
            }catch (SQLiteException e) {
                GZUtils.outPrintln("deleteAllHistoryByType异常！！！");
                e.printStackTrace();
            }
        }
    }

    // 保存历史记录
    public boolean saveHistory(HistoryModelV4 model) {
        // True only when the model has a non-empty id and insertOrReplace returns a row id.
        // insertID stays -1 when the insert throws, so the result is false then. A stored row with
        // the same key is overwritten.
        boolean result = false;
        if (model != null && !TextUtils.isEmpty(model.getId())) {
            long insertID = -1l;
            try{
                insertID = mModelDao.insertOrReplace(model);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveHistory异常！！！");
                e.printStackTrace();
            }
            result = insertID > -1l;
        }

        return result;
    }

    // 保存历史记录
    public void saveHistoryArray(List<HistoryModelV4> models) {
        // Batch form of saveHistory with no result. The whole list goes in one transaction, and
        // rows whose key is already stored replace the old ones.
        if (!GZUtils.isEmptyCollection(models)) {
            try {
                mModelDao.insertOrReplaceInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveHistoryArray异常！！！");
                e.printStackTrace();
            }
        }

    }

    //更新某个历史的观看时间
    public void updateHistorySeeTime(String userId, String opsId, Long updateTime) {
        // Loads every row for the user and ops id pair, gives them all one timestamp, then writes
        // them back in a single transaction.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(opsId)) {
            try{
                QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
                builder.where(builder.and(HistoryModelV4Dao.Properties.UserId.eq(userId), HistoryModelV4Dao.Properties.OpsId.eq(opsId)));
                List<HistoryModelV4> list = builder.list();
                if(!GZUtils.isEmptyCollection(list)){
                    // A null updateTime means now. For example, passing 1000L stores 1000 on each
                    // matched row, while null stores System.currentTimeMillis(), read once before
                    // the loop.
                    long currentTimeMillis = updateTime==null? System.currentTimeMillis():updateTime;
                    for(int i =0,listSize=list.size();i<listSize;i++){
                        HistoryModelV4 historyModelV4 = list.get(i);
                        if(historyModelV4!=null){
                            historyModelV4.setUpdateTime(currentTimeMillis);
                        }
                    }

                    // Runs only when at least one row matched; with no match nothing is written.
                    mModelDao.updateInTx(list);
                }
            }catch (SQLiteException e) {
                GZUtils.outPrintln("updateHistorySeeTime异常！！！");
                e.printStackTrace();
            }
        }

    }

    // 分页获取全部详情记录
    public List<HistoryModelV4> findHistoryList(String userId, int pageCount, int curPage) {
        // Returns null, not an empty list, when userId is empty.
        if (TextUtils.isEmpty(userId))
            return null;
        // Page size is raised to at least 5, and curPage counts from 1. For example, pageCount 3
        // and curPage 2 become pageCount 5, offset (2-1)*5 = 5 and limit 5, which is rows 6 to 10.
        if (pageCount < 5) {
            pageCount = 5;
        }
        // No order is set, so which rows land on a page depends on the order the query returns
        // them in.
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(HistoryModelV4Dao.Properties.UserId.eq(userId));
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        return builder.list();
    }

    // 分页获取全部详情记录 未上传成功的记录
    public List<HistoryModelV4> findHistoryListNoUpload(int pageCount, int curPage) {
        // Same page rule as findHistoryList. Selects rows of any user whose status is not STORAGE,
        // except rows saved under "NO_USER_ID".
        if (pageCount < 5) {
            pageCount = 5;
        }
        List<HistoryModelV4> list_return;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.STORAGE.toString()), HistoryModelV4Dao.Properties.UserId.notEq("NO_USER_ID")));
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        list_return = builder.list();

        return list_return;
    }
    //查询可以展示的历史记录
    public List<HistoryModelV4> findHistoryListCanShow(String userId,String opsType, int pageCount, int curPage) {
        // Both ids must be non-empty, else null. Rows with status DELETE are hidden; every other
        // status, STORAGE included, is returned.
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(opsType))
            return null;
        if (pageCount < 5) {
            pageCount = 5;
        }
        List<HistoryModelV4> list_return;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.DELETE.toString()),HistoryModelV4Dao.Properties.UserId.eq(userId),HistoryModelV4Dao.Properties.OpsType.eq(opsType)));
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        list_return = builder.list();
        return list_return;
    }

    // 分页获取全部详情记录 未上传成功的记录
    public List<HistoryModelV4> findHistoryListNoUpload(String userId, int pageCount, int curPage) {
        // Same filter as the two-argument overload, limited to one user; userId is not checked for
        // empty here.
        if (pageCount < 5) {
            pageCount = 5;
        }
        List<HistoryModelV4> list_return;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.STORAGE.toString()), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        list_return = builder.list();

        return list_return;
    }

    // 查询最新的某个类型的前pageCount个
    public List<HistoryModelV4> findHistoryListAddUploadNewest(String userId, String opsType, int pageCount, int curPage) {
        // The lower bound on page size is 1 here, not 5. For example, pageCount 0 and curPage 1
        // give offset 0 and limit 1, the single newest ADD row.
        List<HistoryModelV4> result;
        if (pageCount < 1) {
            pageCount = 1;
        }
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.UserId.eq(userId), HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UploadStatus.eq(RadioHistoryUtil.UploadStatus.ADD.toString())));
        // Newest UpdateTime comes first, so page 1 holds the most recent rows with ADD status.
        builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        result = builder.list();
        return result;
    }

    // 不分页获取全部详情记录
    public List<HistoryModelV4> findAllHistoryList(String userId, String opsType, boolean asc) {
        // Not paged: returns every row of the type for the user except DELETE ones, sorted by
        // UpdateTime in the chosen direction. Returns null for an empty userId; opsType is not
        // checked.
        List<HistoryModelV4> list = null;
        if (TextUtils.isEmpty(userId))
            return list;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.UserId.eq(userId), HistoryModelV4Dao.Properties.OpsType.eq(opsType),HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.DELETE.toString())));
        if (asc) {
            builder.orderAsc(HistoryModelV4Dao.Properties.UpdateTime);
        } else {
            builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        }
        list = builder.list();
        return list;
    }

    // 不分页获取全部记录的数量
    public long getHistoryCount(String userId, String opsType) {
        // Uses the same filter as findAllHistoryList, so the count equals that list's size for the
        // same arguments. Returns 0 both for an empty userId and when the count query throws
        // SQLiteException.
        long count = 0;
        if (TextUtils.isEmpty(userId))
            return count;
        try{
            QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
            builder.where(builder.and(HistoryModelV4Dao.Properties.UserId.eq(userId), HistoryModelV4Dao.Properties.OpsType.eq(opsType),HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.DELETE.toString())));
            count = builder.buildCount().count();
        }catch (SQLiteException e) {
            GZUtils.outPrintln("getHistoryCount异常！！！");
            e.printStackTrace();
        }

        return count;
    }


    // 分页获取全部详情记录 可选类型排序
    public List<HistoryModelV4> findHistoryList(String userId, int pageCount, int curPage, boolean asc) {
        // The three-argument findHistoryList plus ordering by UpdateTime, so page 1 holds the
        // oldest rows when asc is true and the newest otherwise.
        List<HistoryModelV4> list = null;
        if (TextUtils.isEmpty(userId))
            return list;
        if (pageCount < 5) {
            pageCount = 5;
        }
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(HistoryModelV4Dao.Properties.UserId.eq(userId));
        if (asc) {
            builder.orderAsc(HistoryModelV4Dao.Properties.UpdateTime);
        } else {
            builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        }
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        list = builder.list();
        return list;
    }

    // 分页获取某个类型的全部详情记录
    public List<HistoryModelV4> findHistoryList(String opsType, String userId, int pageCount, int curPage, boolean asc) {
        // opsType comes before userId in this overload, and both must be non-empty. Upload status
        // is not filtered, so DELETE rows are included.
        List<HistoryModelV4> result = null;
        if (TextUtils.isEmpty(opsType) || TextUtils.isEmpty(userId))
            return result;
        if (pageCount < 5) {
            pageCount = 5;
        }
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        if (asc) {
            builder.orderAsc(HistoryModelV4Dao.Properties.UpdateTime);
        } else {
            builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        }
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        result = builder.list();
        return result;
    }

    // 分页获取全部详情记录
    public List<HistoryModelV4> findHistoryList(String opsType, String uploadStatus, String userId, int pageCount, int curPage, boolean asc) {
        // Adds an exact upload-status match; if any of the three strings is empty, null is
        // returned.
        List<HistoryModelV4> result = null;
        if (TextUtils.isEmpty(opsType) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(uploadStatus))
            return result;
        if (pageCount < 5) {
            pageCount = 5;
        }
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UploadStatus.eq(uploadStatus), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        if (asc) {
            builder.orderAsc(HistoryModelV4Dao.Properties.UpdateTime);
        } else {
            builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        }
        builder.offset((curPage - 1) * pageCount).limit(pageCount);
        result = builder.list();
        return result;
    }

    // 获取全部详情记录
    public List<HistoryModelV4> findHistoryList(String opsType, String userId, int listNumber, boolean asc) {
        // Not paged: listNumber caps the row count with no offset and is raised to 1 when below
        // it. For example, listNumber 10 with asc false gives the ten newest rows of the type.
        List<HistoryModelV4> result = null;
        if (TextUtils.isEmpty(opsType) || TextUtils.isEmpty(userId))
            return result;
        if (listNumber < 1) {
            listNumber = 1;
        }
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        if (asc) {
            builder.orderAsc(HistoryModelV4Dao.Properties.UpdateTime);
        } else {
            builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        }
        builder.limit(listNumber);
        result = builder.list();
        return result;
    }

    //以时间倒序查询某种类型的历史记录
    public List<HistoryModelV4> findAllHistoryByUser(String opsType, String userId) {
        // Every row of the type for the user, newest first, DELETE rows included; null when either
        // id is empty.
        List<HistoryModelV4> result = null;
        if (TextUtils.isEmpty(opsType) || TextUtils.isEmpty(userId))
            return result;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsType.eq(opsType), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        builder.orderDesc(HistoryModelV4Dao.Properties.UpdateTime);
        result = builder.list();
        return result;
    }

    //根据唯一的id查找某条记录
    public HistoryModelV4 findHistoryById(String historyId) {
        // Id is the key deleteHistory deletes by, so at most one row matches. Returns it, or null
        // when there is none.
        HistoryModelV4 result = null;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(HistoryModelV4Dao.Properties.Id.eq(historyId));
        List<HistoryModelV4> list = builder.list();
        if (!GZUtils.isEmptyCollection(list)) {
            result = list.get(0);
        }
        return result;
    }

    //根据opsid查找某条记录
    public HistoryModelV4 findHistoryByOpsId(String userId, String opsId) {
        // Several rows can share a user and ops id pair, and the delete and update methods act on
        // all of them. This returns whichever comes first, or null. Neither id is checked for
        // empty.
        HistoryModelV4 result = null;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsId.eq(opsId), HistoryModelV4Dao.Properties.UserId.eq(userId)));
        List<HistoryModelV4> list = builder.list();
        if (!GZUtils.isEmptyCollection(list)) {
            result = list.get(0);
        }
        return result;
    }
    //根据opsid查找某条可以展示的记录
    public HistoryModelV4 findCanShowHistoryByOpsId(String userId, String opsId) {
        // Like findHistoryByOpsId, but a row whose status is DELETE counts as absent.
        HistoryModelV4 result = null;
        QueryBuilder<HistoryModelV4> builder = mModelDao.queryBuilder();
        builder.where(builder.and(HistoryModelV4Dao.Properties.OpsId.eq(opsId), HistoryModelV4Dao.Properties.UserId.eq(userId), HistoryModelV4Dao.Properties.UploadStatus.notEq(RadioHistoryUtil.UploadStatus.DELETE.toString())));
        List<HistoryModelV4> list = builder.list();
        if (!GZUtils.isEmptyCollection(list)) {
            result = list.get(0);
        }
        return result;
    }

    /**
     * 判断数据是否是未登录时保存的
     *
     * @param data 实体对象
     * @return 是否是游客实体
     */
    public boolean isVisitorData(HistoryModelV4 data) {
        // A null record counts as visitor data, the same as a record saved under "NO_USER_ID".
        if (data == null) {
            return true;
        }
        if ("NO_USER_ID".equals(data.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * 判断用户是否为未登录用户
     *
     * @param userId 用户的唯一id
     * @return 是否为游客
     */
    public boolean isVisitor(String userId) {
        // Exact, case-sensitive match on "NO_USER_ID"; a null or empty id does not count as a
        // visitor.
        return "NO_USER_ID".equals(userId);
    }
//    ===========================以下是有关下载的方法============================================
    //    ===================下载剧集数据=====================
        //保存对应的关系
    public boolean saveDownloadDrama(DownloadDramaModel model){
        // Same contract as saveHistory for drama rows: the id must be non-empty, a row with the
        // same key is replaced, and the result is true only when a row id comes back.
        boolean result = false;
        if (model != null && !TextUtils.isEmpty(model.getId())) {
            long insertID = -1l;
            try{
                insertID = mDownloadDramaModelDao.insertOrReplace(model);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveDownloadDrama！！！");
                e.printStackTrace();
            }
            result = insertID > -1l;
        }
        return result;
    }

    // 保存下载记录
    public void saveDownloadDramaArray(List<DownloadDramaModel> models) {
        // Replaces or inserts the whole list in one transaction; a SQLiteException is printed and
        // not rethrown.
        if (!GZUtils.isEmptyCollection(models)) {
            try{
                mDownloadDramaModelDao.insertOrReplaceInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveDownloadDramaArray！！！");
                e.printStackTrace();
            }
        }

    }
    // 删除下载记录
    public void deleteDownloadDramaArray(List<DownloadDramaModel> models) {
        // Deletes the given drama rows in one transaction; null or empty lists are skipped.
        if (!GZUtils.isEmptyCollection(models)) {
            try{
                mDownloadDramaModelDao.deleteInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("deleteDownloadDramaArray异常！！！");
                e.printStackTrace();
            }
        }

    }

    // 删除下载记录
    public void deleteDownLoadDrama(DownloadDramaModel model) {
        // Deletes by the model's id; any Exception is caught and printed.
        if (model != null) {
            try {
                mDownloadDramaModelDao.deleteByKey(model.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //根据drama Id 删除下载记录
    public void deleteDownloadDramaByDramaId(String dramaId){
        // Passes dramaId as the drama table's primary key, so it removes only the drama row whose
        // id equals it. This method does not touch chapter rows.
        if (!TextUtils.isEmpty(dramaId)) {
            try{
                mDownloadDramaModelDao.deleteByKey(dramaId);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 不分页获取全部详情记录
    public List<DownloadDramaModel> findAllDownLoadDramaList(boolean asc) {
        // Every drama row, unfiltered, ordered by UpdateTime in the chosen direction.
        List<DownloadDramaModel> list;
        QueryBuilder<DownloadDramaModel> builder = mDownloadDramaModelDao.queryBuilder();
        if (asc) {
            builder.orderAsc(DownloadDramaModelDao.Properties.UpdateTime);
        } else {
            builder.orderDesc(DownloadDramaModelDao.Properties.UpdateTime);
        }
        list = builder.list();
        return list;
    }


    //    ===================下载剧集的每集数据=====================
    //保存对应的关系
    public boolean saveDownLoadDramaChapter(DownLoadDramaChapterModel model){
        // Same contract as saveDownloadDrama for chapter rows.
        boolean result = false;
        if (model != null && !TextUtils.isEmpty(model.getId())) {
            long insertID = -1l;
            try{
                insertID = mDownLoadDramaChapterModelDao.insertOrReplace(model);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveDownLoadDramaChapter异常！！！");
                e.printStackTrace();
            }
            result = insertID > -1l;
        }
        return result;
    }

    // 保存下载记录
    public void saveDownLoadDramaChapterArray(List<DownLoadDramaChapterModel> models) {
        // Batch replace of chapter rows in one transaction; errors are printed.
        if (!GZUtils.isEmptyCollection(models)) {
            try{
                mDownLoadDramaChapterModelDao.insertOrReplaceInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("saveDownLoadDramaChapterArray异常！！！");
                e.printStackTrace();
            }
        }

    }
    // 删除下载记录
    public void deleteDownLoadDramaChapterArray(List<DownLoadDramaChapterModel> models) {
        // Deletes the given chapter rows in one transaction; null or empty lists are skipped.
        if (!GZUtils.isEmptyCollection(models)) {
            try{
                mDownLoadDramaChapterModelDao.deleteInTx(models);
            }catch (SQLiteException e) {
                GZUtils.outPrintln("deleteDownLoadDramaChapterArray异常！！！");
                e.printStackTrace();
            }
        }

    }

    // 删除下载记录
    public void deleteDownLoadDramaChapter(DownLoadDramaChapterModel model) {
        // Deletes one chapter by its id; any Exception is caught and printed.
        if (model != null) {
            try {
                mDownLoadDramaChapterModelDao.deleteByKey(model.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 不分页获取全部剧集每一集详情记录
    public List<DownLoadDramaChapterModel> findAllDownLoadDramaChapterList(String dramaId, boolean asc) {
        // Chapters of one drama, ordered by ChapterIndex; null for an empty dramaId.
        List<DownLoadDramaChapterModel> list = null;
        if (TextUtils.isEmpty(dramaId))
            return list;
        QueryBuilder<DownLoadDramaChapterModel> builder = mDownLoadDramaChapterModelDao.queryBuilder();
        builder.where(DownLoadDramaChapterModelDao.Properties.DramaId.eq(dramaId));
        if (asc) {
            builder.orderAsc(DownLoadDramaChapterModelDao.Properties.ChapterIndex);
        } else {
            builder.orderDesc(DownLoadDramaChapterModelDao.Properties.ChapterIndex);
        }
        list = builder.list();
        return list;
    }

    //根据下载记录表中的 drama id 和 与DownloadStatus记录状态的查找所有满足条件的记录
    public List<DownLoadDramaChapterModel> findDownLoadDramaChapterListByStatus(String dramaId,String downloadStatus){
        // Only dramaId is checked. Returns null for an empty dramaId, otherwise the chapters of
        // that drama in the given status, which may be an empty list.
        List<DownLoadDramaChapterModel> list = null;
        if (TextUtils.isEmpty(dramaId)){
            return list;
        }
        QueryBuilder<DownLoadDramaChapterModel> builder = mDownLoadDramaChapterModelDao.queryBuilder();
        builder.where(builder.and(DownLoadDramaChapterModelDao.Properties.DramaId.eq(dramaId),DownLoadDramaChapterModelDao.Properties.DownloadStatus.eq(downloadStatus)));
        list = builder.list();

        return list;
    }

    //根据下载记录表中的 drama id 和 对应的章节id 与DownloadStatus记录状态的查找符合条件的结果
    public DownLoadDramaChapterModel findDownLoadDramaChapterByStatus(String dramaId,String chapterId,String downLoadStatus){
        // Drama id, chapter id and status must all match. Returns the first match or null;
        // downLoadStatus is not checked for empty.
        DownLoadDramaChapterModel result = null;
        if (TextUtils.isEmpty(dramaId)||TextUtils.isEmpty(chapterId)){
            return result;
        }
        QueryBuilder<DownLoadDramaChapterModel> builder = mDownLoadDramaChapterModelDao.queryBuilder();
        builder.where(builder.and(DownLoadDramaChapterModelDao.Properties.DramaId.eq(dramaId),DownLoadDramaChapterModelDao.Properties.ChapterId.eq(chapterId),DownLoadDramaChapterModelDao.Properties.DownloadStatus.eq(downLoadStatus)));
        List<DownLoadDramaChapterModel> list = builder.list();
        if(!GZUtils.isEmptyCollection(list)){
            result = list.get(0);
        }

        return result;
    }

    //根据下载记录表中的 drama id 和 对应的章节id 查找符合条件的结果
    public DownLoadDramaChapterModel findDownLoadDramaChapterByChapterId(String dramaId,String chapterId){
        // Ignores download status and returns the chapter row whatever state it is in, or null.
        DownLoadDramaChapterModel result = null;
        if (TextUtils.isEmpty(dramaId)||TextUtils.isEmpty(chapterId)){
            return result;
        }
        QueryBuilder<DownLoadDramaChapterModel> builder = mDownLoadDramaChapterModelDao.queryBuilder();
        builder.where(builder.and(DownLoadDramaChapterModelDao.Properties.DramaId.eq(dramaId),DownLoadDramaChapterModelDao.Properties.ChapterId.eq(chapterId)));
        List<DownLoadDramaChapterModel> list = builder.list();
        if(!GZUtils.isEmptyCollection(list)){
            result = list.get(0);
        }
        return result;
    }


}
