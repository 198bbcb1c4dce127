/*
 * Holds one comic reading-history row and the column names it maps to. makeContentValues turns a
 * History into values keyed by those names for Db's replace, and parseCursor builds a History back
 * from a cursor row. All five fields are kept as strings.
 */
package com.fenvitec.boluofan.support.db;

import android.content.ContentValues;
import android.database.Cursor;

public class History {
    public String bookid;
    public String chapterid;
    public String chapterindex;
    public String pageindex;
    public String pagesize;

    public History(String bookid, String chapterid, String chapterindex, String pageindex, String pagesize) {
        this.bookid = bookid;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.chapterid = chapterid;
        this.chapterindex = chapterindex;
    }
    public History() {
    }

    /**
     * Both writing and reading look columns up by these names, so they must match Db's CREATE
     * statement.
     */
    public static String BOOKID = "bookid";
    public static String CHAPTERID = "chapterid";
    public static String CHAPTERINDEX = "chapterindex";
    public static String PAGEINDEX = "pageindex";
    public static String PAGESIZE = "pagesize";

    public static ContentValues makeContentValues(History history) {
        ContentValues values = new ContentValues();
        // Null fields go in as SQL NULL; bookid and chapterid are NOT NULL in the table, so both
        // must be set before saving.
        values.put(BOOKID, history.bookid);
        values.put(CHAPTERID, history.chapterid);
        values.put(CHAPTERINDEX, history.chapterindex);
        values.put(PAGEINDEX, history.pageindex);
        values.put(PAGESIZE, history.pagesize);
        return values;
    }

    /**
     * Returns null for a null or empty cursor. A cursor still at position -1 is moved to its first
     * row; otherwise the row it is on is read.
     */
    public static History parseCursor(Cursor cursor) {
        History page = null;
        if (cursor != null && cursor.getCount() != 0) {
            if (-1 == cursor.getPosition()) {
                cursor.moveToFirst();
            }
            page = new History();
            page.bookid = cursor.getString(cursor.getColumnIndex(BOOKID));
            page.chapterid = cursor.getString(cursor.getColumnIndex(CHAPTERID));
            page.chapterindex = cursor.getString(cursor.getColumnIndex(CHAPTERINDEX));
            page.pageindex = cursor.getString(cursor.getColumnIndex(PAGEINDEX));
            page.pagesize = cursor.getString(cursor.getColumnIndex(PAGESIZE));
        }
        return page;
    }
}
