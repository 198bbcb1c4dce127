/*
 * Builds one greenDAO session over an open SQLite database for three entity types. For each type
 * the constructor takes the matching DaoConfig from the passed map, clones it, and sets an
 * identity scope of the requested type on the clone. It then builds the DAO on that clone and
 * registers the DAO under its entity class. Once the constructor returns, the getters hand out
 * those same DAO instances, and clear() empties the three identity scopes.
 */
package com.fenvitec.boluofan.database.radio.radio.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;
import com.fenvitec.boluofan.database.radio.DownloadDramaModel;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyModelV4DaoConfig;
    private final DaoConfig downLoadDramaChapterModelDaoConfig;
    private final DaoConfig downloadDramaModelDaoConfig;

    private final HistoryModelV4Dao historyModelV4Dao;
    private final DownLoadDramaChapterModelDao downLoadDramaChapterModelDao;
    private final DownloadDramaModelDao downloadDramaModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for each of the three DAO classes. If one is missing, get returns
        // null and the clone call throws a NullPointerException before any DAO is built.
        historyModelV4DaoConfig = daoConfigMap.get(HistoryModelV4Dao.class).clone();
        historyModelV4DaoConfig.initIdentityScope(type);

        downLoadDramaChapterModelDaoConfig = daoConfigMap.get(DownLoadDramaChapterModelDao.class).clone();
        downLoadDramaChapterModelDaoConfig.initIdentityScope(type);

        downloadDramaModelDaoConfig = daoConfigMap.get(DownloadDramaModelDao.class).clone();
        downloadDramaModelDaoConfig.initIdentityScope(type);

        // Each DAO receives its config at construction, so the configs are scoped first.
        historyModelV4Dao = new HistoryModelV4Dao(historyModelV4DaoConfig, this);
        downLoadDramaChapterModelDao = new DownLoadDramaChapterModelDao(downLoadDramaChapterModelDaoConfig, this);
        downloadDramaModelDao = new DownloadDramaModelDao(downloadDramaModelDaoConfig, this);

        // The base session uses this entity-class-to-DAO mapping to route its generic entity
        // calls.
        registerDao(HistoryModelV4.class, historyModelV4Dao);
        registerDao(DownLoadDramaChapterModel.class, downLoadDramaChapterModelDao);
        registerDao(DownloadDramaModel.class, downloadDramaModelDao);
    }

    /**
     * Empties only the in-memory entity caches; stored rows are untouched and later loads read
     * them again.
     */
    public void clear() {
        historyModelV4DaoConfig.getIdentityScope().clear();
        downLoadDramaChapterModelDaoConfig.getIdentityScope().clear();
        downloadDramaModelDaoConfig.getIdentityScope().clear();
    }

    public HistoryModelV4Dao getHistoryModelV4Dao() {
        return historyModelV4Dao;
    }

    public DownLoadDramaChapterModelDao getDownLoadDramaChapterModelDao() {
        return downLoadDramaChapterModelDao;
    }

    public DownloadDramaModelDao getDownloadDramaModelDao() {
        return downloadDramaModelDao;
    }

}
