/*
 * Builds a per-session copy of the chapter-draft DAO configuration, gives it an identity cache of
 * the requested type, creates the DAO on that copy and registers it under the
 * NovelChapterDraftModel entity class; clear() empties that cache.
 */
package com.fenvitec.boluofan.database.novel.chapterdraft.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig novelChapterDraftModelDaoConfig;

    private final NovelChapterDraftModelDao novelChapterDraftModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; a map without an entry for this DAO class throws NullPointerException here.
        novelChapterDraftModelDaoConfig = daoConfigMap.get(NovelChapterDraftModelDao.class).clone();
        novelChapterDraftModelDaoConfig.initIdentityScope(type);

        novelChapterDraftModelDao = new NovelChapterDraftModelDao(novelChapterDraftModelDaoConfig, this);

        registerDao(NovelChapterDraftModel.class, novelChapterDraftModelDao);
    }
    
    public void clear() {
        novelChapterDraftModelDaoConfig.getIdentityScope().clear();
    }

    public NovelChapterDraftModelDao getNovelChapterDraftModelDao() {
        return novelChapterDraftModelDao;
    }

}
