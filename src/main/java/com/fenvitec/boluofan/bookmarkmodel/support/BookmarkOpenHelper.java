package com.fenvitec.boluofan.bookmarkmodel.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.bookmarkmodel.modeldao.DaoMaster;

/**
 * Opens the bookmark database (BookmarkHelper: boluofan_novel.db).
 */
public class BookmarkOpenHelper extends DaoMaster.OpenHelper {

    public BookmarkOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
