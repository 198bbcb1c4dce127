/*
 * SQLite store for comic reading history and for novel and chapter download records. getInstance
 * builds one Db under a class lock, and its constructor builds a static SQLiteOpenHelper that
 * creates all three tables when the file is first made. replaceHistory saves a History row keyed
 * by book id and queryHistory reads it back through History.parseCursor. Each of these two methods
 * takes a handle from the shared helper and closes it before returning, so the next call opens the
 * database again.
 */
package com.fenvitec.boluofan.support.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db {
    private static final String DATABASE_NAME = "boluofan_database";
    private static final String COMIC_READ_HISTORY = "comic_read_history";
    private static final String NOVEL_DOWNLOAD = "novel_download";
    private static final String NOVEL_CHAPTER_DOWNLOAD = "novel_chapter_download";

    /**
     * Static and built once by the first constructor call, then reused by every later Db method.
     */
    private static DatabaseHelper databaseHelper;
    private static Db db = null;

    private Db() {
    }

    /**
     * The class lock stops two threads that both see null from building two instances; only the
     * first call's Context is used, and later calls ignore theirs.
     */
    public static synchronized Db getInstance(Context c) {
        if (db == null) {
            db = new Db(c);
        }
        return db;
    }

    private Db(Context context) {
        // Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade is
        // empty, so new tables in onCreate would not reach those installs.
        int DATABASE_VERSION = 1;
        if (null == databaseHelper) {
            databaseHelper = new DatabaseHelper(context, DATABASE_NAME, DATABASE_VERSION);
        }
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * One row per book, keyed by bookid; chapterindex defaults to 0 and createtime to the
         * insert time when left out.
         */
        private final String CREATE_COMIC_READ_HISTORY = "CREATE TABLE IF NOT EXISTS " + COMIC_READ_HISTORY + "(" +
                History.BOOKID + " CHAR ( 100 ) PRIMARY KEY NOT NULL , " +
                History.CHAPTERID + " CHAR ( 100 ) NOT NULL , " +
                History.CHAPTERINDEX + " int (20) NOT NULL DEFAULT 0," +
                History.PAGEINDEX + " CHAR ( 100 ) " + " , " +
                History.PAGESIZE + " CHAR ( 100 ) " + "," +
                "createtime" + " DATETIME NOT NULL DEFAULT current_timestamp) ;";

        /**
         * One row per novel keyed by novelid; the other columns are nullable, and createtime is
         * filled in automatically.
         */
        private final String CREATE_NOVEL_DOWNLOAD = "CREATE TABLE IF NOT EXISTS " + NOVEL_DOWNLOAD + "(" +
                "novelid" + " CHAR ( 100 ) PRIMARY KEY NOT NULL , " +
                "novelsize" + " CHAR ( 100 ) " + ", " +
                "downloadstate" + " CHAR ( 100 ) " + ", " +
                "novelname" + " CHAR ( 100 ) " + ", " +
                "progress" + " CHAR ( 100 ) " + ", " +
                "authorname" + " CHAR ( 100 ) " + ", " +
                "coverkey" + " CHAR ( 100 ) " + ", " +
                "chapternum" + " CHAR ( 100 ) " + ", " +
                "uploader" + " CHAR ( 100 ) " + ", " +
                "brief" + " CHAR ( 255 ) " + ", " +
                "createtime" + " DATETIME NOT NULL DEFAULT current_timestamp);";

        /**
         * Keyed by chapterid alone, with novelid not unique, so chapter ids must not repeat across
         * novels.
         */
        private final String CREATE_NOVEL_CHAPTER_DOWNLOAD = "CREATE TABLE IF NOT EXISTS " + NOVEL_CHAPTER_DOWNLOAD + "(" +
                "novelid" + " CHAR ( 100 ) NOT NULL , " +
                "chapterid" + " CHAR ( 100 ) PRIMARY KEY NOT NULL , " +
                "chaptername" + " CHAR ( 100 ) " + ", " +
                "downloadstate" + " CHAR ( 100 ) " + ", " +
                "chaptersize" + " CHAR ( 100 ) " + "); ";

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version,
                              DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        public DatabaseHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; IF NOT EXISTS keeps each
            // statement harmless if its table already exists.
            db.execSQL(CREATE_COMIC_READ_HISTORY);
            db.execSQL(CREATE_NOVEL_DOWNLOAD);
            db.execSQL(CREATE_NOVEL_CHAPTER_DOWNLOAD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
        }

        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }
    }


    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return db;
    }

    private void beginTransaction(SQLiteDatabase pDB) {
        pDB.beginTransaction();
    }

    private void endTransaction(SQLiteDatabase pDB) {
        pDB.endTransaction();
    }


    public void replaceHistory(History his) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (null != his) {
                try {
                    // replace deletes any row with the same bookid and then inserts, so saving a
                    // book's progress overwrites its old row and resets createtime to now.
                    db.replace(COMIC_READ_HISTORY, null, History.makeContentValues(his));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure it fetches the handle again and retries once; a second failure
                    // goes to the outer catch and is only printed.
                    db = databaseHelper.getWritableDatabase();
                    db.replace(COMIC_READ_HISTORY, null, History.makeContentValues(his));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public History queryHistory(String beanId) {
        SQLiteDatabase mDb = databaseHelper.getReadableDatabase();
        Cursor dbCursor = null;
        History his = null;
        // The id is a bound argument; String.valueOf turns a null id into the text "null", so a
        // null lookup matches only a book literally named that.
        String selectionStr = "SELECT * FROM " + COMIC_READ_HISTORY + " WHERE " + History.BOOKID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(beanId)};
        try {
            dbCursor = mDb.rawQuery(selectionStr, selectionArgs);
        } catch (Exception e) {
            // Retried once with a new handle; a second failure here reaches the caller, unlike in
            // replaceHistory.
            mDb = databaseHelper.getReadableDatabase();
            dbCursor = mDb.rawQuery(selectionStr, selectionArgs);
        }

        try {
            if (dbCursor != null) {
                // Null when no row matches, because parseCursor returns null for an empty cursor.
                his = History.parseCursor(dbCursor);
            }
        } finally {
            mDb.close();
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return his;
    }
}
