package com.fenvitec.boluofan.model.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvitec.boluofan.model.DaoMaster;

/**
 * Opens the main database (DbHelper: boluofan.db). On upgrade it behaves like
 * DaoMaster.DevOpenHelper: the statistics and push tables are rebuilt, the others keep their rows.
 */
public class MyOpenHelper extends DaoMaster.DevOpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
