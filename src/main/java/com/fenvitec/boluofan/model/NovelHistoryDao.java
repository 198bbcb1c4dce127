/*
 * Stores NovelHistory objects in a three-column SQLite table keyed by the text novel id, using
 * greenDAO's AbstractDao. Because the id is the primary key, the table holds at most one row per
 * novel. bindValues and both readEntity methods use the same column order as createTable: the id,
 * the int position, then the long timestamp.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_HISTORY".
*/
public class NovelHistoryDao extends AbstractDao<NovelHistory, String> {

    public static final String TABLENAME = "NOVEL_HISTORY";

    /**
     * Properties of entity NovelHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key; ordinal 0 matches the first column and cursor offset 0.
         */
        public final static Property NovelId = new Property(0, String.class, "novelId", true, "NOVEL_ID");
        public final static Property HistoryPosition = new Property(1, int.class, "historyPosition", false, "HISTORY_POSITION");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }


    public NovelHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public NovelHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL; the two numbers are primitives and cannot be null, so
        // only the novel id must be set before insert.
        db.execSQL("CREATE TABLE " + constraint + "'NOVEL_HISTORY' (" + //
                "'NOVEL_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: novelId
                "'HISTORY_POSITION' INTEGER NOT NULL ," + // 1: historyPosition
                "'TIMESTAMP' INTEGER NOT NULL );"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOVEL_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NovelHistory entity) {
        // Clears the previous entity's values from the reused statement before binding.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getNovelId());
        stmt.bindLong(2, entity.getHistoryPosition());
        // The long timestamp is bound as a 64-bit integer, so no precision is lost.
        stmt.bindLong(3, entity.getTimestamp());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NovelHistory readEntity(Cursor cursor, int offset) {
        // getLong is used for the timestamp because getInt would truncate values above
        // 2,147,483,647.
        NovelHistory entity = new NovelHistory( //
            cursor.getString(offset + 0), // novelId
            cursor.getInt(offset + 1), // historyPosition
            cursor.getLong(offset + 2) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NovelHistory entity, int offset) {
        entity.setNovelId(cursor.getString(offset + 0));
        entity.setHistoryPosition(cursor.getInt(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NovelHistory entity, long rowId) {
        // The key is the stored text id, so the SQLite rowId passed in is not used.
        return entity.getNovelId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NovelHistory entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getNovelId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks the entity as having setters, which the in-place readEntity uses.
        return true;
    }
    
}
