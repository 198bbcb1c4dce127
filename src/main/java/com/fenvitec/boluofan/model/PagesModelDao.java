/*
 * Maps PagesModel objects to an eight-column SQLite table keyed by the text page id, through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, and bindValues fills a
 * compiled statement for insert or update. readEntity rebuilds an object from a cursor row, either
 * as a new instance or into an existing one. Column order, Property ordinals, bind indexes and
 * cursor offsets must stay aligned; for example, PAGEINDEX is column 5, Property ordinal 5, bind
 * index 6 and cursor offset+5.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PAGES_MODEL".
*/
public class PagesModelDao extends AbstractDao<PagesModel, String> {

    public static final String TABLENAME = "PAGES_MODEL";

    /**
     * Properties of entity PagesModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, marked by the true flag; the chapter and book ids below are plain columns
         * with no foreign-key constraint.
         */
        public final static Property PageId = new Property(0, String.class, "pageId", true, "PAGE_ID");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        /**
         * A String property, so the chapter size is stored as TEXT and read back with getString.
         */
        public final static Property ChapterSize = new Property(3, String.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property Pagekey = new Property(4, String.class, "pagekey", false, "PAGEKEY");
        public final static Property Pageindex = new Property(5, int.class, "pageindex", false, "PAGEINDEX");
        public final static Property Downstate = new Property(6, boolean.class, "downstate", false, "DOWNSTATE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
    }


    public PagesModelDao(DaoConfig config) {
        super(config);
    }
    
    public PagesModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so all five string fields of a page need values before insert,
        // or Android's bindString throws IllegalArgumentException.
        db.execSQL("CREATE TABLE " + constraint + "'PAGES_MODEL' (" + //
                "'PAGE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: pageId
                "'CHAPTER_ID' TEXT NOT NULL ," + // 1: chapterId
                "'BOOK_ID' TEXT NOT NULL ," + // 2: bookId
                "'CHAPTER_SIZE' TEXT NOT NULL ," + // 3: chapterSize
                "'PAGEKEY' TEXT NOT NULL ," + // 4: pagekey
                "'PAGEINDEX' INTEGER NOT NULL ," + // 5: pageindex
                "'DOWNSTATE' INTEGER NOT NULL ," + // 6: downstate
                "'TIMESTAMP' INTEGER NOT NULL );"); // 7: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAGES_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PagesModel entity) {
        // Clears the values from the previous use of the compiled statement before binding this
        // entity.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getPageId());
        stmt.bindString(2, entity.getChapterId());
        stmt.bindString(3, entity.getBookId());
        stmt.bindString(4, entity.getChapterSize());
        stmt.bindString(5, entity.getPagekey());
        stmt.bindLong(6, entity.getPageindex());
        // The boolean goes in as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(7, entity.getDownstate() ? 1L: 0L);
        // The timestamp is a long and goes through bindLong; it is read back with getLong at
        // offset 7.
        stmt.bindLong(8, entity.getTimestamp());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PagesModel readEntity(Cursor cursor, int offset) {
        // The offset lets this row be read from a wider cursor in which these columns start at a
        // later index.
        PagesModel entity = new PagesModel( //
            cursor.getString(offset + 0), // pageId
            cursor.getString(offset + 1), // chapterId
            cursor.getString(offset + 2), // bookId
            cursor.getString(offset + 3), // chapterSize
            cursor.getString(offset + 4), // pagekey
            cursor.getInt(offset + 5), // pageindex
            cursor.getShort(offset + 6) != 0, // downstate
            cursor.getLong(offset + 7) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PagesModel entity, int offset) {
        entity.setPageId(cursor.getString(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setBookId(cursor.getString(offset + 2));
        entity.setChapterSize(cursor.getString(offset + 3));
        entity.setPagekey(cursor.getString(offset + 4));
        entity.setPageindex(cursor.getInt(offset + 5));
        entity.setDownstate(cursor.getShort(offset + 6) != 0);
        entity.setTimestamp(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PagesModel entity, long rowId) {
        // Returns the existing text id; the SQLite rowId is not the key and is ignored.
        return entity.getPageId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PagesModel entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getPageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // States that the entity has setters, as the in-place readEntity overload requires.
        return true;
    }
    
}
