/*
 * Maps MySpecialCollectionCacheModel objects to the MY_SPECIAL_COLLECTION_CACHE_MODEL table,
 * storing one text payload per user key. createTable and dropTable manage the schema and are
 * called from outside. The greenDAO base class drives all reads and writes. It uses bindValues to
 * fill insert and update statements and readKey and readEntity to turn cursor rows back into
 * objects, with userId in the first column and mySpecialCollection in the second.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.MySpecialCollectionCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_SPECIAL_COLLECTION_CACHE_MODEL".
*/
public class MySpecialCollectionCacheModelDao extends AbstractDao<MySpecialCollectionCacheModel, String> {

    public static final String TABLENAME = "MY_SPECIAL_COLLECTION_CACHE_MODEL";

    /**
     * Properties of entity MySpecialCollectionCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag set; this ordinal, added to a cursor offset, is what
         * readKey and readEntity use to locate USER_ID.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property MySpecialCollection = new Property(1, String.class, "mySpecialCollection", false, "MY_SPECIAL_COLLECTION");
    };


    public MySpecialCollectionCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public MySpecialCollectionCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists selects the IF NOT EXISTS form, so a repeated call against an existing table
        // is skipped instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_SPECIAL_COLLECTION_CACHE_MODEL' (" + //
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'MY_SPECIAL_COLLECTION' TEXT NOT NULL );"); // 1: mySpecialCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_SPECIAL_COLLECTION_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MySpecialCollectionCacheModel entity) {
        // The statement object is reused across rows, so bindings are cleared first. Column 0 maps
        // to parameter 1 and column 1 to parameter 2. A null in either field makes bindString
        // throw, in line with the NOT NULL constraints.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getMySpecialCollection());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this table's columns; for example, with offset 5 it is read
        // from cursor column 5.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MySpecialCollectionCacheModel readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity from columns offset and offset + 1, in the order userId then
        // collection.
        MySpecialCollectionCacheModel entity = new MySpecialCollectionCacheModel( //
            cursor.getString(offset + 0), // userId
            cursor.getString(offset + 1) // mySpecialCollection
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MySpecialCollectionCacheModel entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setMySpecialCollection(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MySpecialCollectionCacheModel entity, long rowId) {
        // Because the key is a TEXT value chosen by the caller, the SQLite rowId is discarded and
        // userId is reported as the key.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MySpecialCollectionCacheModel entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells the base class that rows of this table may be updated in place.
        return true;
    }
    
}
