package com.fenvitec.boluofan.database.favorites.favorites.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.favorites.favorites.dao.DaoMaster;

/**
 * Opens the favorites database (GZFavoritesHelper: favorites_v400.db).
 */
public class GZFavoritesOpenHelper extends DaoMaster.OpenHelper {

    public GZFavoritesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
