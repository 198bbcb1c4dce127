/*
 * Maps ComicChapterStatisticsModel objects to and from the COMIC_CHAPTER_STATISTICS_MODEL SQLite
 * table through greenDAO's AbstractDao, with the text operationChapterId as the key. The
 * Properties ordinals fix one column order, and createTable, bindValues and both readEntity
 * methods all follow it: ordinal n is cursor column offset + n and statement parameter n + 1.
 * AbstractDao calls bindValues when writing rows and readKey or readEntity when loading them.
 * Adding a field therefore means changing the schema, Properties and all of these methods
 * together.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ComicChapterStatisticsModelDao extends AbstractDao<ComicChapterStatisticsModel, String> {

    public static final String TABLENAME = "COMIC_CHAPTER_STATISTICS_MODEL";

    /**
     * Properties of entity ComicChapterStatisticsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; readKey and getKey both depend on this column
         * being first and being the key.
         */
        public final static Property OperationChapterId = new Property(0, String.class, "operationChapterId", true, "OPERATION_CHAPTER_ID");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterCount = new Property(4, long.class, "chapterCount", false, "CHAPTER_COUNT");
        public final static Property PageCount = new Property(5, long.class, "pageCount", false, "PAGE_COUNT");
    }


    public ComicChapterStatisticsModelDao(DaoConfig config) {
        super(config);
    }

    public ComicChapterStatisticsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table and its rows are left as they are, so
        // createAllTables can run again after some tables were dropped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL; the two counters are INTEGER columns, written with bindLong
        // and read back with getLong.
        db.execSQL("CREATE TABLE " + constraint + "'COMIC_CHAPTER_STATISTICS_MODEL' (" + //
                "'OPERATION_CHAPTER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: operationChapterId
                "'CHAPTER_ID' TEXT NOT NULL ," + // 1: chapterId
                "'SID' TEXT NOT NULL ," + // 2: sid
                "'BOOK_ID' TEXT NOT NULL ," + // 3: bookId
                "'CHAPTER_COUNT' INTEGER NOT NULL ," + // 4: chapterCount
                "'PAGE_COUNT' INTEGER NOT NULL );"); // 5: pageCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMIC_CHAPTER_STATISTICS_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicChapterStatisticsModel entity) {
        // Clears values bound for an earlier entity, so nothing from a previous row carries over
        // when the statement is reused.
        stmt.clearBindings();
        // SQLite parameters are 1-based while Properties ordinals start at 0, so
        // operationChapterId (ordinal 0) binds at 1 and pageCount (ordinal 5) binds at 6.
        // Android's bindString throws on a null value, so all four string fields must be set
        // before an insert.
        stmt.bindString(1, entity.getOperationChapterId());
        stmt.bindString(2, entity.getChapterId());
        stmt.bindString(3, entity.getSid());
        stmt.bindString(4, entity.getBookId());
        stmt.bindLong(5, entity.getChapterCount());
        stmt.bindLong(6, entity.getPageCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset is where those columns begin in
        // the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComicChapterStatisticsModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the six-argument constructor, whose argument order must
        // match the cursor positions used here.
        ComicChapterStatisticsModel entity = new ComicChapterStatisticsModel( //
            cursor.getString(offset + 0), // operationChapterId
            cursor.getString(offset + 1), // chapterId
            cursor.getString(offset + 2), // sid
            cursor.getString(offset + 3), // bookId
            cursor.getLong(offset + 4), // chapterCount
            cursor.getLong(offset + 5) // pageCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComicChapterStatisticsModel entity, int offset) {
        // Refills an existing instance in place instead of creating one, reading the same
        // positions as the constructor path above.
        entity.setOperationChapterId(cursor.getString(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setSid(cursor.getString(offset + 2));
        entity.setBookId(cursor.getString(offset + 3));
        entity.setChapterCount(cursor.getLong(offset + 4));
        entity.setPageCount(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ComicChapterStatisticsModel entity, long rowId) {
        // The key is the caller-supplied text id, not the SQLite rowId, so the entity's own value
        // is returned and rowId is ignored.
        return entity.getOperationChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ComicChapterStatisticsModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOperationChapterId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance through the in-place
        // readEntity.
        return true;
    }
    
}
