/*
 * Maps NovelDetailCacheModel objects to the NOVEL_DETAIL_CACHE_MODEL table, one row per novel key
 * with the detail stored as a single text column. createTable and dropTable manage the schema from
 * outside. The greenDAO base class issues the queries, calling bindValues to write and readKey or
 * readEntity to read. novelId is always the first column and novelDetail the second.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_DETAIL_CACHE_MODEL".
*/
public class NovelDetailCacheModelDao extends AbstractDao<NovelDetailCacheModel, String> {

    public static final String TABLENAME = "NOVEL_DETAIL_CACHE_MODEL";

    /**
     * Properties of entity NovelDetailCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the column index used on reads and, plus one, the statement parameter
         * on writes; true makes NOVEL_ID the primary key.
         */
        public final static Property NovelId = new Property(0, String.class, "novelId", true, "NOVEL_ID");
        public final static Property NovelDetail = new Property(1, String.class, "novelDetail", false, "NOVEL_DETAIL");
    };


    public NovelDetailCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public NovelDetailCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is added only when asked, so schema creation can be repeated
        // safely on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NOVEL_DETAIL_CACHE_MODEL' (" + //
                "'NOVEL_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: novelId
                "'NOVEL_DETAIL' TEXT NOT NULL );"); // 1: novelDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOVEL_DETAIL_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NovelDetailCacheModel entity) {
        // Clearing drops values left over from the last use of the shared statement. novelId goes
        // to parameter 1 and novelDetail to parameter 2. Neither is null-checked, so a null value
        // makes bindString throw, in line with the NOT NULL columns.
        stmt.clearBindings();
        stmt.bindString(1, entity.getNovelId());
        stmt.bindString(2, entity.getNovelDetail());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the novel key from the first of this table's columns, located by offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NovelDetailCacheModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the two columns starting at offset.
        NovelDetailCacheModel entity = new NovelDetailCacheModel( //
            cursor.getString(offset + 0), // novelId
            cursor.getString(offset + 1) // novelDetail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NovelDetailCacheModel entity, int offset) {
        entity.setNovelId(cursor.getString(offset + 0));
        entity.setNovelDetail(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NovelDetailCacheModel entity, long rowId) {
        // The caller supplies novelId as a TEXT key, so the SQLite rowId is not used and novelId
        // is returned unchanged.
        return entity.getNovelId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NovelDetailCacheModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getNovelId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits in-place updates of rows in this table.
        return true;
    }
    
}
