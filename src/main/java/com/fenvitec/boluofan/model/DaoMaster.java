/*
 * Central greenDAO schema for this model package. It registers fifteen DAO classes, creates all
 * their tables, and hands out DaoSession objects that share one database and one map of DAO
 * configurations. SCHEMA_VERSION is passed to SQLiteOpenHelper, which calls onCreate for a new
 * database and onUpgrade when the stored version is lower. On upgrade, DevOpenHelper drops only
 * four tables and then reruns createAllTables with IF NOT EXISTS, so those four are rebuilt empty
 * while the other eleven keep their rows.
 */
package com.fenvitec.boluofan.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database version.
     */
    public static final int SCHEMA_VERSION = 125;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO creates its own table; with ifNotExists false, the call fails on any table that
        // already exists.
        ChapterReadModelDao.createTable(db, ifNotExists);
        NovelHistoryDao.createTable(db, ifNotExists);
        HistoryModelDao.createTable(db, ifNotExists);
        PushModelDao.createTable(db, ifNotExists);
        ComicBookModelDao.createTable(db, ifNotExists);
        PagesModelDao.createTable(db, ifNotExists);
        ChapterModelDao.createTable(db, ifNotExists);
        NovelDetailModelDao.createTable(db, ifNotExists);
        NovelChapterModelDao.createTable(db, ifNotExists);
        MainCacheModelDao.createTable(db, ifNotExists);
        ComicHistoryDao.createTable(db, ifNotExists);
        UserChannelInfoDao.createTable(db, ifNotExists);
        DataStatisticsModelDao.createTable(db, ifNotExists);
        ComicStatisticsModelDao.createTable(db, ifNotExists);
        ComicChapterStatisticsModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops four of the fifteen tables; the other eleven are not touched here.
        PushModelDao.dropTable(db, ifExists);
        DataStatisticsModelDao.dropTable(db, ifExists);
        ComicStatisticsModelDao.dropTable(db, ifExists);
        ComicChapterStatisticsModelDao.dropTable(db, ifExists);
    }

    /**
     * onUpgrade stays abstract from SQLiteOpenHelper, so a concrete subclass such as DevOpenHelper
     * must supply it.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a fresh database has no tables yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registered DAO class gets a DaoConfig in daoConfigMap, and every new DaoSession
        // receives that map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterReadModelDao.class);
        registerDaoClass(NovelHistoryDao.class);
        registerDaoClass(HistoryModelDao.class);
        registerDaoClass(PushModelDao.class);
        registerDaoClass(ComicBookModelDao.class);
        registerDaoClass(PagesModelDao.class);
        registerDaoClass(ChapterModelDao.class);
        registerDaoClass(NovelDetailModelDao.class);
        registerDaoClass(NovelChapterModelDao.class);
        registerDaoClass(MainCacheModelDao.class);
        registerDaoClass(ComicHistoryDao.class);
        registerDaoClass(UserChannelInfoDao.class);
        registerDaoClass(DataStatisticsModelDao.class);
        registerDaoClass(ComicStatisticsModelDao.class);
        registerDaoClass(ComicChapterStatisticsModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key within one session, so repeated loads of the
        // same key return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * On upgrade, calls {@link #dropAllTables(SQLiteDatabase, boolean)} and then recreates missing tables.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true prevents a failure when one of the four tables is already gone. The
            // next line recreates the dropped tables empty, while tables that were not dropped
            // keep their data.
            dropAllTables(db, true);
            createAllTables(db, true);
        }
    }

}
