/*
 * Maps MainCacheModel objects to MAIN_CACHE_MODEL rows for greenDAO: createTable defines the five
 * columns, bindValues writes an entity into a prepared statement, and the readers build or refill
 * entities from a cursor. The ordinals in Properties, the column order in the CREATE statement,
 * the 1-based bind indices and the 0-based cursor offsets must all describe the same order.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAIN_CACHE_MODEL".
 */
public class MainCacheModelDao extends AbstractDao<MainCacheModel, Long> {

    public static final String TABLENAME = "MAIN_CACHE_MODEL";

    /**
     * Properties of entity MainCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; it lines up with cursor offset+n and bind
         * index n+1, so TextData at 4 is read from offset+4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "AppId", false, "APP_ID");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CacheType = new Property(3, String.class, "cacheType", false, "CACHE_TYPE");
        public final static Property TextData = new Property(4, String.class, "textData", false, "TEXT_DATA");
    }


    public MainCacheModelDao(DaoConfig config) {
        super(config);
    }

    public MainCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column stands for SQLite's rowid, so a row inserted with no id
        // gets a new one; UPDATE_TIME is NOT NULL to match the primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "'MAIN_CACHE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'APP_ID' TEXT," + // 1: AppId
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 2: updateTime
                "'CACHE_TYPE' TEXT," + // 3: cacheType
                "'TEXT_DATA' TEXT);"); // 4: textData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MAIN_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MainCacheModel entity) {
        // The statement is reused between entities, so without clearing, a null field left unbound
        // would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound stores NULL, which lets SQLite pick the rowid.
            stmt.bindLong(1, id);
        }

        String AppId = entity.getAppId();
        if (AppId != null) {
            stmt.bindString(2, AppId);
        }
        stmt.bindLong(3, entity.getUpdateTime());

        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(4, cacheType);
        }

        String textData = entity.getTextData();
        if (textData != null) {
            stmt.bindString(5, textData);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MainCacheModel readEntity(Cursor cursor, int offset) {
        MainCacheModel entity = new MainCacheModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AppId
                cursor.getLong(offset + 2), // updateTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cacheType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // textData
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MainCacheModel entity, int offset) {
        // Refills an existing object through its setters instead of making a new one, so greenDAO
        // can reload an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setCacheType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTextData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(MainCacheModel entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so a later update finds the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MainCacheModel entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO use the refill overload above on these entities.
        return true;
    }

}
