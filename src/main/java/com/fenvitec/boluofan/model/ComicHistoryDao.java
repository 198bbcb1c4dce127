/*
 * Persists ComicHistory records in the COMIC_HISTORY table through greenDAO, with bookid as the
 * text primary key, so a book can have only one row. The Properties ordinals fix the column order
 * shared by createTable, bindValues and both readEntity methods: ordinal n is cursor column offset
 * + n and statement parameter n + 1. AbstractDao uses bindValues when writing and readKey or
 * readEntity when loading, so every column change must be applied to all of them at once.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ComicHistoryDao extends AbstractDao<ComicHistory, String> {

    public static final String TABLENAME = "COMIC_HISTORY";

    /**
     * Properties of entity ComicHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: bookid is both the first column and the key
         * returned by readKey and getKey.
         */
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        public final static Property Chapterid = new Property(1, String.class, "chapterid", false, "CHAPTERID");
        public final static Property Chapterindex = new Property(2, String.class, "chapterindex", false, "CHAPTERINDEX");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Pageindex = new Property(4, String.class, "pageindex", false, "PAGEINDEX");
        /**
         * The only numeric column; it is stored as INTEGER and bound with bindLong, while
         * chapterindex and pageindex remain TEXT.
         */
        public final static Property TimeStrap = new Property(5, long.class, "timeStrap", false, "TIME_STRAP");
    }


    public ComicHistoryDao(DaoConfig config) {
        super(config);
    }

    public ComicHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets DevOpenHelper's upgrade call this again without failing on a table it
        // did not drop.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'COMIC_HISTORY' (" + //
                "'BOOKID' TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "'CHAPTERID' TEXT NOT NULL ," + // 1: chapterid
                "'CHAPTERINDEX' TEXT NOT NULL ," + // 2: chapterindex
                "'CHAPTER_NAME' TEXT NOT NULL ," + // 3: chapterName
                "'PAGEINDEX' TEXT NOT NULL ," + // 4: pageindex
                "'TIME_STRAP' INTEGER NOT NULL );"); // 5: timeStrap
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DaoMaster.dropAllTables does not call this, so an upgrade through DevOpenHelper keeps
        // this table and its rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMIC_HISTORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicHistory entity) {
        // Removes values bound for the statement's previous entity before this one is bound.
        stmt.clearBindings();
        // Bind indices are ordinal + 1, so bookid (0) goes to 1 and timeStrap (5) goes to 6.
        // Android's bindString throws on null, so all five strings must be non-null.
        stmt.bindString(1, entity.getBookid());
        stmt.bindString(2, entity.getChapterid());
        stmt.bindString(3, entity.getChapterindex());
        stmt.bindString(4, entity.getChapterName());
        stmt.bindString(5, entity.getPageindex());
        stmt.bindLong(6, entity.getTimeStrap());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // bookid is the first of this entity's columns, at offset + 0.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ComicHistory readEntity(Cursor cursor, int offset) {
        // Cursor positions offset + 0 through offset + 5 follow both the Properties ordinals and
        // the constructor's argument order.
        ComicHistory entity = new ComicHistory( //
                cursor.getString(offset + 0), // bookid
                cursor.getString(offset + 1), // chapterid
                cursor.getString(offset + 2), // chapterindex
                cursor.getString(offset + 3), // chapterName
                cursor.getString(offset + 4), // pageindex
                cursor.getLong(offset + 5) // timeStrap
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ComicHistory entity, int offset) {
        // Overwrites every field of the given instance; greenDAO uses this path when it refreshes
        // an entity in place.
        entity.setBookid(cursor.getString(offset + 0));
        entity.setChapterid(cursor.getString(offset + 1));
        entity.setChapterindex(cursor.getString(offset + 2));
        entity.setChapterName(cursor.getString(offset + 3));
        entity.setPageindex(cursor.getString(offset + 4));
        entity.setTimeStrap(cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(ComicHistory entity, long rowId) {
        // The key is the bookid text, so the SQLite rowId is not used.
        return entity.getBookid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ComicHistory entity) {
        // Returns null for a null entity.
        if (entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
