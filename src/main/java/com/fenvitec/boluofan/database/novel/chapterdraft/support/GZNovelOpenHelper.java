package com.fenvitec.boluofan.database.novel.chapterdraft.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.novel.chapterdraft.dao.DaoMaster;

/**
 * Opens the novel chapter draft database (GZNovelHelper: novel_v340.db).
 */
public class GZNovelOpenHelper extends DaoMaster.OpenHelper {

    public GZNovelOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
