/*
 * Builds one database session that owns a DAO for each of fifteen entity tables and hands them out
 * through getters. The constructor takes a shared map of per-DAO configs. For each table it clones
 * the config and gives the clone an identity scope of the requested type. It then builds the DAO
 * from that clone and registers it under its entity class, so the base session can route generic
 * calls by entity type. The configs are kept in fields so clear() can empty every table's entity
 * cache in one call. Neither the DAOs nor the configs change after construction.
 */
package com.fenvitec.boluofan.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of all DAOs for the entire session. Holds all configuration to provide entity/DAO relationship.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-table configs, one for each DAO. Each is this session's own clone rather than the map's
     * instance, and each is kept so clear() can reach its identity scope.
     */
    private final DaoConfig chapterReadModelDaoConfig;
    private final DaoConfig novelHistoryDaoConfig;
    private final DaoConfig historyModelDaoConfig;
    private final DaoConfig pushModelDaoConfig;
    private final DaoConfig comicBookModelDaoConfig;
    private final DaoConfig pagesModelDaoConfig;
    private final DaoConfig chapterModelDaoConfig;
    private final DaoConfig novelDetailModelDaoConfig;
    private final DaoConfig novelChapterModelDaoConfig;
    private final DaoConfig mainCacheModelDaoConfig;
    private final DaoConfig comicHistoryDaoConfig;
    private final DaoConfig userChannelInfoDaoConfig;
    private final DaoConfig dataStatisticsModelDaoConfig;
    private final DaoConfig comicStatisticsModelDaoConfig;
    private final DaoConfig comicChapterStatisticsModelDaoConfig;

    /**
     * One DAO per table, created once in the constructor and returned unchanged by the getters
     * below.
     */
    private final ChapterReadModelDao chapterReadModelDao;
    private final NovelHistoryDao novelHistoryDao;
    private final HistoryModelDao historyModelDao;
    private final PushModelDao pushModelDao;
    private final ComicBookModelDao comicBookModelDao;
    private final PagesModelDao pagesModelDao;
    private final ChapterModelDao chapterModelDao;
    private final NovelDetailModelDao novelDetailModelDao;
    private final NovelChapterModelDao novelChapterModelDao;
    private final MainCacheModelDao mainCacheModelDao;
    private final ComicHistoryDao comicHistoryDao;
    private final UserChannelInfoDao userChannelInfoDao;
    private final DataStatisticsModelDao dataStatisticsModelDao;
    private final ComicStatisticsModelDao comicStatisticsModelDao;
    private final ComicChapterStatisticsModelDao comicChapterStatisticsModelDao;

    /**
     * The map must hold an entry for each of the fifteen DAO classes looked up below. A missing
     * key makes get() return null, so the clone() that follows throws NullPointerException and no
     * session is built. The same map can feed several sessions, because each session clones a
     * config before changing it.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        // The base session keeps this database handle; the DAOs built below run their statements
        // against it.
        super(db);

        // Clone first, then set the scope. Calling initIdentityScope on the map's own config would
        // change the instance shared through the map, so two sessions built from it could end up
        // sharing one entity cache.
        chapterReadModelDaoConfig = daoConfigMap.get(ChapterReadModelDao.class).clone();
        chapterReadModelDaoConfig.initIdentityScope(type);

        novelHistoryDaoConfig = daoConfigMap.get(NovelHistoryDao.class).clone();
        novelHistoryDaoConfig.initIdentityScope(type);

        historyModelDaoConfig = daoConfigMap.get(HistoryModelDao.class).clone();
        historyModelDaoConfig.initIdentityScope(type);

        pushModelDaoConfig = daoConfigMap.get(PushModelDao.class).clone();
        pushModelDaoConfig.initIdentityScope(type);

        comicBookModelDaoConfig = daoConfigMap.get(ComicBookModelDao.class).clone();
        comicBookModelDaoConfig.initIdentityScope(type);

        pagesModelDaoConfig = daoConfigMap.get(PagesModelDao.class).clone();
        pagesModelDaoConfig.initIdentityScope(type);

        chapterModelDaoConfig = daoConfigMap.get(ChapterModelDao.class).clone();
        chapterModelDaoConfig.initIdentityScope(type);

        novelDetailModelDaoConfig = daoConfigMap.get(NovelDetailModelDao.class).clone();
        novelDetailModelDaoConfig.initIdentityScope(type);

        novelChapterModelDaoConfig = daoConfigMap.get(NovelChapterModelDao.class).clone();
        novelChapterModelDaoConfig.initIdentityScope(type);

        mainCacheModelDaoConfig = daoConfigMap.get(MainCacheModelDao.class).clone();
        mainCacheModelDaoConfig.initIdentityScope(type);

        comicHistoryDaoConfig = daoConfigMap.get(ComicHistoryDao.class).clone();
        comicHistoryDaoConfig.initIdentityScope(type);

        userChannelInfoDaoConfig = daoConfigMap.get(UserChannelInfoDao.class).clone();
        userChannelInfoDaoConfig.initIdentityScope(type);

        dataStatisticsModelDaoConfig = daoConfigMap.get(DataStatisticsModelDao.class).clone();
        dataStatisticsModelDaoConfig.initIdentityScope(type);

        comicStatisticsModelDaoConfig = daoConfigMap.get(ComicStatisticsModelDao.class).clone();
        comicStatisticsModelDaoConfig.initIdentityScope(type);

        comicChapterStatisticsModelDaoConfig = daoConfigMap.get(ComicChapterStatisticsModelDao
                .class).clone();
        comicChapterStatisticsModelDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // takes its config, scope included, when it is built. Passing this session links each DAO
        // back to the session that owns it.
        chapterReadModelDao = new ChapterReadModelDao(chapterReadModelDaoConfig, this);
        novelHistoryDao = new NovelHistoryDao(novelHistoryDaoConfig, this);
        historyModelDao = new HistoryModelDao(historyModelDaoConfig, this);
        pushModelDao = new PushModelDao(pushModelDaoConfig, this);
        comicBookModelDao = new ComicBookModelDao(comicBookModelDaoConfig, this);
        pagesModelDao = new PagesModelDao(pagesModelDaoConfig, this);
        chapterModelDao = new ChapterModelDao(chapterModelDaoConfig, this);
        novelDetailModelDao = new NovelDetailModelDao(novelDetailModelDaoConfig, this);
        novelChapterModelDao = new NovelChapterModelDao(novelChapterModelDaoConfig, this);
        mainCacheModelDao = new MainCacheModelDao(mainCacheModelDaoConfig, this);
        comicHistoryDao = new ComicHistoryDao(comicHistoryDaoConfig, this);
        userChannelInfoDao = new UserChannelInfoDao(userChannelInfoDaoConfig, this);
        dataStatisticsModelDao = new DataStatisticsModelDao(dataStatisticsModelDaoConfig, this);
        comicStatisticsModelDao = new ComicStatisticsModelDao(comicStatisticsModelDaoConfig,
                this);
        comicChapterStatisticsModelDao = new ComicChapterStatisticsModelDao
                (comicChapterStatisticsModelDaoConfig, this);

        // Registration maps each entity class to its DAO. Generic base-session calls, such as
        // inserting or loading an entity, use this to find the right DAO and table from the
        // object's class. An entity class not listed here has no DAO in this session.
        registerDao(ChapterReadModel.class, chapterReadModelDao);
        registerDao(NovelHistory.class, novelHistoryDao);
        registerDao(HistoryModel.class, historyModelDao);
        registerDao(PushModel.class, pushModelDao);
        registerDao(ComicBookModel.class, comicBookModelDao);
        registerDao(PagesModel.class, pagesModelDao);
        registerDao(ChapterModel.class, chapterModelDao);
        registerDao(NovelDetailModel.class, novelDetailModelDao);
        registerDao(NovelChapterModel.class, novelChapterModelDao);
        registerDao(MainCacheModel.class, mainCacheModelDao);
        registerDao(ComicHistory.class, comicHistoryDao);
        registerDao(UserChannelInfo.class, userChannelInfoDao);
        registerDao(DataStatisticsModel.class, dataStatisticsModelDao);
        registerDao(ComicStatisticsModel.class, comicStatisticsModelDao);
        registerDao(ComicChapterStatisticsModel.class, comicChapterStatisticsModelDao);
    }

    /**
     * Empties the identity scope of all fifteen tables. Later loads then build objects from
     * database rows instead of returning objects cached earlier in the session. Rows in the
     * database itself are not touched.
     */
    public void clear() {
        chapterReadModelDaoConfig.getIdentityScope().clear();
        novelHistoryDaoConfig.getIdentityScope().clear();
        historyModelDaoConfig.getIdentityScope().clear();
        pushModelDaoConfig.getIdentityScope().clear();
        comicBookModelDaoConfig.getIdentityScope().clear();
        pagesModelDaoConfig.getIdentityScope().clear();
        chapterModelDaoConfig.getIdentityScope().clear();
        novelDetailModelDaoConfig.getIdentityScope().clear();
        novelChapterModelDaoConfig.getIdentityScope().clear();
        mainCacheModelDaoConfig.getIdentityScope().clear();
        comicHistoryDaoConfig.getIdentityScope().clear();
        userChannelInfoDaoConfig.getIdentityScope().clear();
        dataStatisticsModelDaoConfig.getIdentityScope().clear();
        comicStatisticsModelDaoConfig.getIdentityScope().clear();
        comicChapterStatisticsModelDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance on every call for the life of the session.
     */
    public ChapterReadModelDao getChapterReadModelDao() {
        return chapterReadModelDao;
    }

    public NovelHistoryDao getNovelHistoryDao() {
        return novelHistoryDao;
    }

    public HistoryModelDao getHistoryModelDao() {
        return historyModelDao;
    }

    public PushModelDao getPushModelDao() {
        return pushModelDao;
    }

    public ComicBookModelDao getComicBookModelDao() {
        return comicBookModelDao;
    }

    public PagesModelDao getPagesModelDao() {
        return pagesModelDao;
    }

    public ChapterModelDao getChapterModelDao() {
        return chapterModelDao;
    }

    public NovelDetailModelDao getNovelDetailModelDao() {
        return novelDetailModelDao;
    }

    public NovelChapterModelDao getNovelChapterModelDao() {
        return novelChapterModelDao;
    }

    public MainCacheModelDao getMainCacheModelDao() {
        return mainCacheModelDao;
    }

    public ComicHistoryDao getComicHistoryDao() {
        return comicHistoryDao;
    }

    public UserChannelInfoDao getUserChannelInfoDao() {
        return userChannelInfoDao;
    }

    public DataStatisticsModelDao getDataStatisticsModelDao() {
        return dataStatisticsModelDao;
    }

    public ComicStatisticsModelDao getComicStatisticsModelDao() {
        return comicStatisticsModelDao;
    }

    public ComicChapterStatisticsModelDao getComicChapterStatisticsModelDao() {
        return comicChapterStatisticsModelDao;
    }

}
