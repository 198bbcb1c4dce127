package com.fenvitec.boluofan.database.radio.radio.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.database.radio.radio.dao.DaoMaster;

/**
 * Opens the radio database (GZRadioHelper: radio_v410.db).
 */
public class GZRadioOpenHelper extends DaoMaster.OpenHelper {

    public GZRadioOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
