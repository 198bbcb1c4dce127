/*
 * Maps NovelChapterModel objects to rows of a five-column SQLite table through greenDAO's
 * AbstractDao, keyed by the text chapter id. createTable and dropTable manage the schema.
 * bindValues writes an entity into a compiled statement, and the two readEntity methods read a row
 * back. The column order in the CREATE statement, the Property ordinals, the bind indexes and the
 * cursor offsets must all line up. Booleans are stored as 1 or 0 in an INTEGER column.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_CHAPTER_MODEL".
*/
public class NovelChapterModelDao extends AbstractDao<NovelChapterModel, String> {

    public static final String TABLENAME = "NOVEL_CHAPTER_MODEL";

    /**
     * Properties of entity NovelChapterModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; ordinal 0 matches column 0 and cursor
         * offset 0.
         */
        public final static Property Chapterid = new Property(0, String.class, "chapterid", true, "CHAPTERID");
        public final static Property Chapterkey = new Property(1, String.class, "chapterkey", false, "CHAPTERKEY");
        public final static Property Novelid = new Property(2, String.class, "novelid", false, "NOVELID");
        public final static Property Downstate = new Property(3, boolean.class, "downstate", false, "DOWNSTATE");
        public final static Property Chaptersize = new Property(4, int.class, "chaptersize", false, "CHAPTERSIZE");
    }


    public NovelChapterModelDao(DaoConfig config) {
        super(config);
    }
    
    public NovelChapterModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so each string field of an entity must be non-null before
        // insert; Android's bindString throws IllegalArgumentException for a null value.
        db.execSQL("CREATE TABLE " + constraint + "'NOVEL_CHAPTER_MODEL' (" + //
                "'CHAPTERID' TEXT PRIMARY KEY NOT NULL ," + // 0: chapterid
                "'CHAPTERKEY' TEXT NOT NULL ," + // 1: chapterkey
                "'NOVELID' TEXT NOT NULL ," + // 2: novelid
                "'DOWNSTATE' INTEGER NOT NULL ," + // 3: downstate
                "'CHAPTERSIZE' INTEGER NOT NULL );"); // 4: chaptersize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOVEL_CHAPTER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NovelChapterModel entity) {
        // Clears the values left by the previous entity, since the same compiled statement can be
        // bound many times.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so index n holds column n-1 of the CREATE statement.
        stmt.bindString(1, entity.getChapterid());
        stmt.bindString(2, entity.getChapterkey());
        stmt.bindString(3, entity.getNovelid());
        stmt.bindLong(4, entity.getDownstate() ? 1L: 0L);
        stmt.bindLong(5, entity.getChaptersize());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NovelChapterModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // any non-zero DOWNSTATE value reads as true, matching the 1 or 0 written by bindValues.
        NovelChapterModel entity = new NovelChapterModel( //
            cursor.getString(offset + 0), // chapterid
            cursor.getString(offset + 1), // chapterkey
            cursor.getString(offset + 2), // novelid
            cursor.getShort(offset + 3) != 0, // downstate
            cursor.getInt(offset + 4) // chaptersize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NovelChapterModel entity, int offset) {
        entity.setChapterid(cursor.getString(offset + 0));
        entity.setChapterkey(cursor.getString(offset + 1));
        entity.setNovelid(cursor.getString(offset + 2));
        entity.setDownstate(cursor.getShort(offset + 3) != 0);
        entity.setChaptersize(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NovelChapterModel entity, long rowId) {
        // The key is the caller-supplied text id, not the SQLite row id, so rowId is ignored and
        // the entity's own id is returned.
        return entity.getChapterid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NovelChapterModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getChapterid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
