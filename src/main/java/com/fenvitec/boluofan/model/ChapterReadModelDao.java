/*
 * Maps ChapterReadModel to the three-column CHAPTER_READ_MODEL table through greenDAO's
 * AbstractDao, keyed by the text novelIndexKey. bindValues writes parameters 1 to 3 in
 * ordinal-plus-one order, and the readEntity methods read columns offset plus 0 to 2. Properties,
 * createTable and the model constructor must therefore keep the same order.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_READ_MODEL".
*/
public class ChapterReadModelDao extends AbstractDao<ChapterReadModel, String> {

    public static final String TABLENAME = "CHAPTER_READ_MODEL";

    /**
     * Properties of entity ChapterReadModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property NovelIndexKey = new Property(0, String.class, "novelIndexKey", true, "NOVEL_INDEX_KEY");
        public final static Property ChapterIndexStr = new Property(1, String.class, "chapterIndexStr", false, "CHAPTER_INDEX_STR");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
    };

    public ChapterReadModelDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterReadModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL, so unlike CHAPTER_MODEL this table has no nullable
        // column and the DAO does no null handling.
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER_READ_MODEL' (" +
                "'NOVEL_INDEX_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: novelIndexKey
                "'CHAPTER_INDEX_STR' TEXT NOT NULL ," + // 1: chapterIndexStr
                "'POSITION' INTEGER NOT NULL );"); // 2: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER_READ_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterReadModel entity) {
        // Every parameter is bound each time. Both strings must be non-null because bindString
        // rejects null, and the int position is widened to long.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getNovelIndexKey());
        stmt.bindString(2, entity.getChapterIndexStr());
        stmt.bindLong(3, entity.getPosition());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterReadModel readEntity(Cursor cursor, int offset) {
        // There are no isNull checks. With offset 0, column 0 gives the key, column 1 the chapter
        // index text and column 2 the position.
        ChapterReadModel entity = new ChapterReadModel(
            cursor.getString(offset + 0), // novelIndexKey
            cursor.getString(offset + 1), // chapterIndexStr
            cursor.getInt(offset + 2) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterReadModel entity, int offset) {
        entity.setNovelIndexKey(cursor.getString(offset + 0));
        entity.setChapterIndexStr(cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChapterReadModel entity, long rowId) {
        // The key is the caller-supplied novelIndexKey, so the rowId from the insert is not used.
        return entity.getNovelIndexKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChapterReadModel entity) {
        if(entity != null) {
            return entity.getNovelIndexKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because every field has a setter, so the in-place readEntity can fill an existing
        // instance.
        return true;
    }
    
}
