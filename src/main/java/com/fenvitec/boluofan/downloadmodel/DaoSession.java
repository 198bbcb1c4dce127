/*
 * Sets up a greenDAO session over one SQLite database for the model info, chapter info and page
 * info download tables. The constructor clones each DAO's config from the passed map, gives the
 * clone an identity scope of the given type, builds the DAO on it and registers it under its
 * entity class. The getters return those three DAO instances, and clear() empties their identity
 * scopes.
 */
package com.fenvitec.boluofan.downloadmodel;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadModelInfoDaoConfig;
    private final DaoConfig downLoadChapterInfoDaoConfig;
    private final DaoConfig downLoadPageInfoDaoConfig;

    private final DownLoadModelInfoDao downLoadModelInfoDao;
    private final DownLoadChapterInfoDao downLoadChapterInfoDao;
    private final DownLoadPageInfoDao downLoadPageInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each of the three DAO classes must be a key in the map; otherwise get returns null and
        // clone throws.
        downLoadModelInfoDaoConfig = daoConfigMap.get(DownLoadModelInfoDao.class).clone();
        downLoadModelInfoDaoConfig.initIdentityScope(type);

        downLoadChapterInfoDaoConfig = daoConfigMap.get(DownLoadChapterInfoDao.class).clone();
        downLoadChapterInfoDaoConfig.initIdentityScope(type);

        downLoadPageInfoDaoConfig = daoConfigMap.get(DownLoadPageInfoDao.class).clone();
        downLoadPageInfoDaoConfig.initIdentityScope(type);

        downLoadModelInfoDao = new DownLoadModelInfoDao(downLoadModelInfoDaoConfig, this);
        downLoadChapterInfoDao = new DownLoadChapterInfoDao(downLoadChapterInfoDaoConfig, this);
        downLoadPageInfoDao = new DownLoadPageInfoDao(downLoadPageInfoDaoConfig, this);

        // The base session relies on these registrations for its generic operations that take only
        // an entity object.
        registerDao(DownLoadModelInfo.class, downLoadModelInfoDao);
        registerDao(DownLoadChapterInfo.class, downLoadChapterInfoDao);
        registerDao(DownLoadPageInfo.class, downLoadPageInfoDao);
    }

    /**
     * Drops cached entities only; the rows in all three tables stay as they are.
     */
    public void clear() {
        downLoadModelInfoDaoConfig.getIdentityScope().clear();
        downLoadChapterInfoDaoConfig.getIdentityScope().clear();
        downLoadPageInfoDaoConfig.getIdentityScope().clear();
    }

    public DownLoadModelInfoDao getDownLoadModelInfoDao() {
        return downLoadModelInfoDao;
    }

    public DownLoadChapterInfoDao getDownLoadChapterInfoDao() {
        return downLoadChapterInfoDao;
    }

    public DownLoadPageInfoDao getDownLoadPageInfoDao() {
        return downLoadPageInfoDao;
    }

}
