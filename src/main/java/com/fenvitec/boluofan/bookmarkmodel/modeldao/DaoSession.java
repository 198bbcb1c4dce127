/*
 * Gives one session its own BookmarkDao: the constructor clones the config that a DaoMaster
 * registered for BookmarkDao, sets that copy's identity scope, builds the DAO on it and registers
 * it for Bookmark so the session's generic entity calls reach it.
 */
package com.fenvitec.boluofan.bookmarkmodel.modeldao;

import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the bookmark DAO of one session over the bookmark database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookmarkDaoConfig;

    private final BookmarkDao bookmarkDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line on this session's copy only; if
        // the map has no BookmarkDao entry, get returns null and the clone call throws.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);

        registerDao(Bookmark.class, bookmarkDao);
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

}
