package com.fenvitec.boluofan.cachemodel.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.cachemodel.modeldao.DaoMaster;

/**
 * Opens the cache database (CacheHelper: boluofan_cache.db).
 */
public class CacheOpenHelper extends DaoMaster.OpenHelper {

    public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Keeps existing tables and their rows and creates any table that is still missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
