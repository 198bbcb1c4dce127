/*
 * Builds one data-access object for each of eight cached tables over a single SQLiteDatabase and
 * hands them out to the rest of the app. The constructor works in a fixed order: it clones each
 * table's DaoConfig from the supplied map and attaches an identity scope of the requested type to
 * the clone. Only then does it construct each DAO from its clone and register the DAO under its
 * entity class. Each DAO keeps its cloned config, so the identity scopes emptied by clear() are
 * the same ones the DAOs fill when they load or store entities.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.cachemodel.model.AppConfigCacheModel;
import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.model.ChapterInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MyComicCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MyNovelCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MySpecialCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.model.UserProfileInfoCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each table's configuration; each copy carries the identity scope its
     * DAO uses, which is why clear() reaches them through these fields.
     */
    private final DaoConfig bookDetailCacheModelDaoConfig;
    private final DaoConfig novelDetailCacheModelDaoConfig;
    private final DaoConfig chapterInfoCacheModelDaoConfig;
    private final DaoConfig userProfileInfoCacheModelDaoConfig;
    private final DaoConfig myComicCollectionCacheModelDaoConfig;
    private final DaoConfig myNovelCollectionCacheModelDaoConfig;
    private final DaoConfig mySpecialCollectionCacheModelDaoConfig;
    private final DaoConfig appConfigCacheModelDaoConfig;

    /**
     * Built once in the constructor and never reassigned, so every getter below returns the same
     * DAO instance for the life of the session.
     */
    private final BookDetailCacheModelDao bookDetailCacheModelDao;
    private final NovelDetailCacheModelDao novelDetailCacheModelDao;
    private final ChapterInfoCacheModelDao chapterInfoCacheModelDao;
    private final UserProfileInfoCacheModelDao userProfileInfoCacheModelDao;
    private final MyComicCollectionCacheModelDao myComicCollectionCacheModelDao;
    private final MyNovelCollectionCacheModelDao myNovelCollectionCacheModelDao;
    private final MySpecialCollectionCacheModelDao mySpecialCollectionCacheModelDao;
    private final AppConfigCacheModelDao appConfigCacheModelDao;

    /**
     * The map must hold a config for each of the eight DAO classes used below; a missing entry
     * makes get return null and the following clone() throw a NullPointerException. The type
     * argument decides which kind of identity scope every table receives.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means the identity scope initialised on the next line belongs to this
        // session's copy and is not set on the config stored in the shared map.
        bookDetailCacheModelDaoConfig = daoConfigMap.get(BookDetailCacheModelDao.class).clone();
        bookDetailCacheModelDaoConfig.initIdentityScope(type);

        novelDetailCacheModelDaoConfig = daoConfigMap.get(NovelDetailCacheModelDao.class).clone();
        novelDetailCacheModelDaoConfig.initIdentityScope(type);

        chapterInfoCacheModelDaoConfig = daoConfigMap.get(ChapterInfoCacheModelDao.class).clone();
        chapterInfoCacheModelDaoConfig.initIdentityScope(type);

        userProfileInfoCacheModelDaoConfig = daoConfigMap.get(UserProfileInfoCacheModelDao.class).clone();
        userProfileInfoCacheModelDaoConfig.initIdentityScope(type);

        myComicCollectionCacheModelDaoConfig = daoConfigMap.get(MyComicCollectionCacheModelDao.class).clone();
        myComicCollectionCacheModelDaoConfig.initIdentityScope(type);

        myNovelCollectionCacheModelDaoConfig = daoConfigMap.get(MyNovelCollectionCacheModelDao.class).clone();
        myNovelCollectionCacheModelDaoConfig.initIdentityScope(type);

        mySpecialCollectionCacheModelDaoConfig = daoConfigMap.get(MySpecialCollectionCacheModelDao.class).clone();
        mySpecialCollectionCacheModelDaoConfig.initIdentityScope(type);

        appConfigCacheModelDaoConfig = daoConfigMap.get(AppConfigCacheModelDao.class).clone();
        appConfigCacheModelDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO
        // receives its config, and with it the scope, at construction.
        bookDetailCacheModelDao = new BookDetailCacheModelDao(bookDetailCacheModelDaoConfig, this);
        novelDetailCacheModelDao = new NovelDetailCacheModelDao(novelDetailCacheModelDaoConfig, this);
        chapterInfoCacheModelDao = new ChapterInfoCacheModelDao(chapterInfoCacheModelDaoConfig, this);
        userProfileInfoCacheModelDao = new UserProfileInfoCacheModelDao(userProfileInfoCacheModelDaoConfig, this);
        myComicCollectionCacheModelDao = new MyComicCollectionCacheModelDao(myComicCollectionCacheModelDaoConfig, this);
        myNovelCollectionCacheModelDao = new MyNovelCollectionCacheModelDao(myNovelCollectionCacheModelDaoConfig, this);
        mySpecialCollectionCacheModelDao = new MySpecialCollectionCacheModelDao(mySpecialCollectionCacheModelDaoConfig, this);
        appConfigCacheModelDao = new AppConfigCacheModelDao(appConfigCacheModelDaoConfig, this);

        // Registering by entity class lets the inherited session methods that take only an entity
        // object look up the matching DAO; an entity class not registered here has no DAO in this
        // session.
        registerDao(BookDetailCacheModel.class, bookDetailCacheModelDao);
        registerDao(NovelDetailCacheModel.class, novelDetailCacheModelDao);
        registerDao(ChapterInfoCacheModel.class, chapterInfoCacheModelDao);
        registerDao(UserProfileInfoCacheModel.class, userProfileInfoCacheModelDao);
        registerDao(MyComicCollectionCacheModel.class, myComicCollectionCacheModelDao);
        registerDao(MyNovelCollectionCacheModel.class, myNovelCollectionCacheModelDao);
        registerDao(MySpecialCollectionCacheModel.class, mySpecialCollectionCacheModelDao);
        registerDao(AppConfigCacheModel.class, appConfigCacheModelDao);
    }
    
    /**
     * Empties the cached entity instances held by the eight identity scopes, so later loads build
     * fresh objects from the database; no table rows are deleted.
     */
    public void clear() {
        bookDetailCacheModelDaoConfig.getIdentityScope().clear();
        novelDetailCacheModelDaoConfig.getIdentityScope().clear();
        chapterInfoCacheModelDaoConfig.getIdentityScope().clear();
        userProfileInfoCacheModelDaoConfig.getIdentityScope().clear();
        myComicCollectionCacheModelDaoConfig.getIdentityScope().clear();
        myNovelCollectionCacheModelDaoConfig.getIdentityScope().clear();
        mySpecialCollectionCacheModelDaoConfig.getIdentityScope().clear();
        appConfigCacheModelDaoConfig.getIdentityScope().clear();
    }

    /**
     * Plain accessor; the same pattern repeats for each table's DAO below.
     */
    public BookDetailCacheModelDao getBookDetailCacheModelDao() {
        return bookDetailCacheModelDao;
    }

    public NovelDetailCacheModelDao getNovelDetailCacheModelDao() {
        return novelDetailCacheModelDao;
    }

    public ChapterInfoCacheModelDao getChapterInfoCacheModelDao() {
        return chapterInfoCacheModelDao;
    }

    public UserProfileInfoCacheModelDao getUserProfileInfoCacheModelDao() {
        return userProfileInfoCacheModelDao;
    }

    public MyComicCollectionCacheModelDao getMyComicCollectionCacheModelDao() {
        return myComicCollectionCacheModelDao;
    }

    public MyNovelCollectionCacheModelDao getMyNovelCollectionCacheModelDao() {
        return myNovelCollectionCacheModelDao;
    }

    public MySpecialCollectionCacheModelDao getMySpecialCollectionCacheModelDao() {
        return mySpecialCollectionCacheModelDao;
    }

    public AppConfigCacheModelDao getAppConfigCacheModelDao() {
        return appConfigCacheModelDao;
    }

}
