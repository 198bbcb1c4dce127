/*
 * Stores UploadInfoModel records in a local SQLite table through greenDAO, with records keyed by
 * generateTime, behind one lazily created shared instance. Building that instance opens a writable
 * database with GZStatisticsOpenHelper, wraps it in a DaoMaster and DaoSession, and keeps the
 * UploadInfoModelDao that the save, delete and find methods use. Most of these methods catch
 * exceptions and print them, returning false or null instead of throwing. The range query pages
 * through records on one side of a given generateTime.
 */
package statistics.support;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.ixletro.statistics.util.GZSimpleUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import statistics.UploadInfoModel;
import statistics.statics.dao.DaoMaster;
import statistics.statics.dao.DaoSession;
import statistics.statics.dao.UploadInfoModelDao;

public class GZStatisticsHelper {
    private static final String DB_NAME = "statistics_v340.db";
    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile GZStatisticsHelper instance;

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private UploadInfoModelDao mUploadInfoModelDao;

    /**
     * The outer null check skips locking once the helper exists. The inner check stops two threads
     * that both saw null from each building one. Only the first call's context is used.
     */
    public static GZStatisticsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GZStatisticsHelper.class) {
                if (instance == null) {
                    instance = new GZStatisticsHelper(context);
                }
            }
        }
        return instance;
    }

    private GZStatisticsHelper(Context context) {
        // Both fields are still null here, so this call creates the master and then the session.
        daoSession = getDaoSession(context);
        mUploadInfoModelDao = daoSession.getUploadInfoModelDao();
    }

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
            GZStatisticsOpenHelper helper = new GZStatisticsOpenHelper(context, DB_NAME, null);
            // Opening the writable database here creates or upgrades the file once, before any DAO
            // call.
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public void delete(UploadInfoModel model) {
        if (model != null) {
            try {
                // The record's generateTime is the key deleted, matching how findUploadInfoByKey
                // looks records up.
                mUploadInfoModelDao.deleteByKey(model.getGenerateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteList(List<UploadInfoModel> uploadInfoList) {
        if (!GZSimpleUtils.isEmptyCollection(uploadInfoList)) {
            try {
                // Deletes all rows in one transaction; exceptions other than SQLiteException
                // propagate to the caller.
                mUploadInfoModelDao.deleteInTx(uploadInfoList);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean save(UploadInfoModel model) {
        boolean ret = false;
        if (model != null) {
            try {
                // insertOrReplace overwrites any row with the same key, and a returned row id
                // above zero counts as saved.
                ret = mUploadInfoModelDao.insertOrReplace(model) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean saveList(List<UploadInfoModel> uploadInfoList) {
        boolean ret = false;
        if (!GZSimpleUtils.isEmptyCollection(uploadInfoList)) {
            try {
                mUploadInfoModelDao.insertOrReplaceInTx(uploadInfoList);
                // True only once the whole transaction returned; an empty list returns false.
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 根据generateTime正向或逆向查找统计信息
     */
    public List<UploadInfoModel> findUploadInfoList(long genTime, int offset, boolean isAsc) {
        List<UploadInfoModel> resultList = null;
        try {
            QueryBuilder<UploadInfoModel> queryBuilder = mUploadInfoModelDao.queryBuilder();

            if (isAsc) {
                // Strict comparisons exclude the record at genTime. With times 10, 20 and 30 and
                // genTime 20, ascending gives [30] and descending gives [10].
                queryBuilder.where(UploadInfoModelDao.Properties.GenerateTime.gt(genTime));
                queryBuilder.orderAsc(UploadInfoModelDao.Properties.GenerateTime);
            } else {
                queryBuilder.where(UploadInfoModelDao.Properties.GenerateTime.lt(genTime));
                queryBuilder.orderDesc(UploadInfoModelDao.Properties.GenerateTime);
            }

            // offset acts as the page size, not a skip count.
            queryBuilder.limit(offset);
            resultList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    public UploadInfoModel findUploadInfoByKey(long key) {
        QueryBuilder<UploadInfoModel> queryBuilder = mUploadInfoModelDao.queryBuilder();
        queryBuilder.where(UploadInfoModelDao.Properties.GenerateTime.eq(key));
        List<UploadInfoModel> modelList = queryBuilder.list();
        // Returns the first match, or null when none exists.
        return GZSimpleUtils.isEmptyCollection(modelList) ? null : modelList.get(0);
    }
}
