/*
 * Maps ChapterInfoCacheModel objects to the CHAPTER_INFO_CACHE_MODEL SQLite table for greenDAO,
 * with chapterId as the text primary key and bookId stored as a plain, non-key column. Static
 * methods create and drop the table. bindValues writes the three fields into a prepared statement,
 * and readKey and readEntity rebuild keys and objects from cursor rows. Property ordinals, CREATE
 * column order, bind indexes and cursor offsets must stay aligned across all three columns.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.ChapterInfoCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_INFO_CACHE_MODEL".
*/
public class ChapterInfoCacheModelDao extends AbstractDao<ChapterInfoCacheModel, String> {

    public static final String TABLENAME = "CHAPTER_INFO_CACHE_MODEL";

    /**
     * Properties of entity ChapterInfoCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset of the key column, and true marks it as the primary key.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        /**
         * BOOK_ID is not part of the key, so the same book id can appear on many chapter rows.
         */
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterInfo = new Property(2, String.class, "chapterInfo", false, "CHAPTER_INFO");
    }


    public ChapterInfoCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterInfoCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL, so chapterId, bookId and chapterInfo must all be set
        // before an insert.
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER_INFO_CACHE_MODEL' (" +
                "'CHAPTER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: chapterId
                "'BOOK_ID' TEXT NOT NULL ," + // 1: bookId
                "'CHAPTER_INFO' TEXT NOT NULL );"); // 2: chapterInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER_INFO_CACHE_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterInfoCacheModel entity) {
        // The prepared statement is reused between rows, so earlier bindings are cleared first.
        stmt.clearBindings();
 
        // Bind positions run 1 to 3 while cursor offsets run 0 to 2. Android's bindString throws
        // IllegalArgumentException for null.
        stmt.bindString(1, entity.getChapterId());
        stmt.bindString(2, entity.getBookId());
        stmt.bindString(3, entity.getChapterInfo());
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, which begins at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterInfoCacheModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: chapterId at offset+0, bookId at +1 and chapterInfo at
        // +2.
        ChapterInfoCacheModel entity = new ChapterInfoCacheModel(
            cursor.getString(offset + 0), // chapterId
            cursor.getString(offset + 1), // bookId
            cursor.getString(offset + 2) // chapterInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterInfoCacheModel entity, int offset) {
        entity.setChapterId(cursor.getString(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setChapterInfo(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChapterInfoCacheModel entity, long rowId) {
        // The key is the chapter id text, not the SQLite rowid, so rowId is ignored.
        return entity.getChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChapterInfoCacheModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh a loaded entity in place through the three-argument
        // readEntity.
        return true;
    }
}
