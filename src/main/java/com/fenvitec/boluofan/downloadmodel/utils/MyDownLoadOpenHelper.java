package com.fenvitec.boluofan.downloadmodel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.downloadmodel.DaoMaster;

/**
 * Opens the download database (DownLoadHelper: boluofan_download.db).
 */
public class MyDownLoadOpenHelper extends DaoMaster.OpenHelper {

    public MyDownLoadOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
