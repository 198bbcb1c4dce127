/*
 * Builds the favorites DAO for this session from a copy of the shared DaoConfig, gives that copy
 * its own identity scope of the requested type, and registers the DAO for FavoritesModel. clear()
 * empties that scope, so entities cached by this session are read again from the database.
 */
package com.fenvitec.boluofan.database.favorites.favorites.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.favorites.FavoritesModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the favorites DAO.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoritesModelDaoConfig;

    private final FavoritesModelDao favoritesModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope changes only this session's config, not the entry in
        // the map passed in.
        favoritesModelDaoConfig = daoConfigMap.get(FavoritesModelDao.class).clone();
        favoritesModelDaoConfig.initIdentityScope(type);

        favoritesModelDao = new FavoritesModelDao(favoritesModelDaoConfig, this);

        registerDao(FavoritesModel.class, favoritesModelDao);
    }

    public void clear() {
        favoritesModelDaoConfig.getIdentityScope().clear();
    }

    public FavoritesModelDao getFavoritesModelDao() {
        return favoritesModelDao;
    }

}
