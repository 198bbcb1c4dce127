/*
 * Ties the download tables to greenDAO: createAllTables builds the three tables, the constructor
 * registers their DAO classes, and newSession hands those registered configurations to each
 * DaoSession over the same database. OpenHelper builds the tables when the database file is new,
 * and each concrete helper supplies its own onUpgrade.
 */
package com.fenvitec.boluofan.downloadmodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper as the database version, so raising it makes Android call the
     * concrete helper's onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are skipped; with false, CREATE TABLE
        // fails on a table that exists.
        DownLoadModelInfoDao.createTable(db, ifNotExists);
        DownLoadChapterInfoDao.createTable(db, ifNotExists);
        DownLoadPageInfoDao.createTable(db, ifNotExists);
    }

    /**
     * onUpgrade is left to the concrete helper of each database.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a database that has no version yet, so no table exists and
            // plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownLoadModelInfoDao.class);
        registerDaoClass(DownLoadChapterInfoDao.class);
        registerDaoClass(DownLoadPageInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
