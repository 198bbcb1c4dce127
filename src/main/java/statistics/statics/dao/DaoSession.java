/*
 * Creates the greenDAO session's single DAO, for the UploadInfoModel table. The constructor gives
 * that DAO its own identity scope and registers it under UploadInfoModel, so the session's generic
 * entity calls reach it. clear() empties that scope and drops cached entities.
 */
package statistics.statics.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import statistics.UploadInfoModel;

public class DaoSession extends AbstractDaoSession{

    private final DaoConfig uploadInfoModelDaoConfig;
    private final UploadInfoModelDao uploadInfoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. A map without an UploadInfoModelDao entry makes this line throw.
        uploadInfoModelDaoConfig=daoConfigMap.get(UploadInfoModelDao.class).clone();
        uploadInfoModelDaoConfig.initIdentityScope(type);

        uploadInfoModelDao=new UploadInfoModelDao(uploadInfoModelDaoConfig,this);

        registerDao(UploadInfoModel.class,uploadInfoModelDao);
    }

    public void clear() {
        uploadInfoModelDaoConfig.getIdentityScope().clear();
    }

    public UploadInfoModelDao getUploadInfoModelDao() {
        return uploadInfoModelDao;
    }
}
