/*
 * Maps MyComicCollectionCacheModel objects to the MY_COMIC_COLLECTION_CACHE_MODEL table, which
 * holds one row per user key with a single text payload column. The static createTable and
 * dropTable manage the schema and are called from outside. The greenDAO base class runs the
 * queries, calling bindValues when writing and readKey or readEntity when reading, with userId in
 * the first column and myComicCollection in the second.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.MyComicCollectionCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_COMIC_COLLECTION_CACHE_MODEL".
*/
public class MyComicCollectionCacheModelDao extends AbstractDao<MyComicCollectionCacheModel, String> {

    public static final String TABLENAME = "MY_COMIC_COLLECTION_CACHE_MODEL";

    /**
     * Properties of entity MyComicCollectionCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readKey and readEntity add to offset, and
         * true marks USER_ID as the primary key behind the DAO's String key type.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property MyComicCollection = new Property(1, String.class, "myComicCollection", false, "MY_COMIC_COLLECTION");
    };


    public MyComicCollectionCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public MyComicCollectionCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_COMIC_COLLECTION_CACHE_MODEL' (" + //
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'MY_COMIC_COLLECTION' TEXT NOT NULL );"); // 1: myComicCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_COMIC_COLLECTION_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyComicCollectionCacheModel entity) {
        // The base class reuses its compiled statement, so earlier bindings are cleared first.
        // Parameters are 1-based, so column 0 binds at index 1. Both fields are bound without a
        // null check, so an entity with a null userId or collection makes bindString throw, in
        // line with the NOT NULL columns.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getMyComicCollection());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row: with offset 0 the key is
        // column 0, with offset 3 it is column 3.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyComicCollectionCacheModel readEntity(Cursor cursor, int offset) {
        MyComicCollectionCacheModel entity = new MyComicCollectionCacheModel( //
            cursor.getString(offset + 0), // userId
            cursor.getString(offset + 1) // myComicCollection
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyComicCollectionCacheModel entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setMyComicCollection(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MyComicCollectionCacheModel entity, long rowId) {
        // The TEXT primary key comes from the caller, so the SQLite rowId is ignored and the
        // entity's own userId is returned as its key.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyComicCollectionCacheModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for rows of this table.
        return true;
    }
    
}
