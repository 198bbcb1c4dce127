/*
 * Maps AppConfigCacheModel objects to the APP_CONFIG_CACHE_MODEL SQLite table for greenDAO, with
 * appId as the text primary key. createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and readKey and readEntity rebuild keys and entities from
 * cursor rows. Column order must stay the same across Properties, the CREATE statement, the bind
 * indexes and the cursor offsets.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.AppConfigCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "APP_CONFIG_CACHE_MODEL".
*/
public class AppConfigCacheModelDao extends AbstractDao<AppConfigCacheModel, String> {

    public static final String TABLENAME = "APP_CONFIG_CACHE_MODEL";

    /**
     * Properties of entity AppConfigCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column offset, and the true flag marks the primary key. The bind
         * index is the ordinal plus one.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property ConfigInfo = new Property(1, String.class, "configInfo", false, "CONFIG_INFO");
    }


    public AppConfigCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public AppConfigCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, so repeated
        // calls do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, so an entity whose configInfo is null cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "'APP_CONFIG_CACHE_MODEL' (" +
                "'APP_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "'CONFIG_INFO' TEXT NOT NULL );"); // 1: configInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_CONFIG_CACHE_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppConfigCacheModel entity) {
        // The statement is reused across rows, so old bindings are cleared first.
        stmt.clearBindings();
 
        // SQLite bind indexes start at 1 while cursor offsets start at 0. Android's bindString
        // rejects null with an IllegalArgumentException.
        stmt.bindString(1, entity.getAppId());
        stmt.bindString(2, entity.getConfigInfo());
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which lets the same code read
        // rows from joined queries.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppConfigCacheModel readEntity(Cursor cursor, int offset) {
        AppConfigCacheModel entity = new AppConfigCacheModel(
            cursor.getString(offset + 0), // appId
            cursor.getString(offset + 1) // configInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppConfigCacheModel entity, int offset) {
        entity.setAppId(cursor.getString(offset + 0));
        entity.setConfigInfo(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AppConfigCacheModel entity, long rowId) {
        // The key is the app id text, not the SQLite rowid, so rowId is ignored.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppConfigCacheModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing object in place through the
        // three-argument readEntity.
        return true;
    }
}
