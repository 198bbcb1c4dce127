/*
 * Maps MyNovelCollectionCacheModel objects to the MY_NOVEL_COLLECTION_CACHE_MODEL table, which
 * holds one row per user key plus a single text column for that user's novel collection.
 * createTable and dropTable manage the schema from outside. The greenDAO base class performs the
 * queries and calls back into bindValues to write rows and into readKey and readEntity to read
 * them, with userId in the first column and myNovelCollection in the second.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.MyNovelCollectionCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_NOVEL_COLLECTION_CACHE_MODEL".
*/
public class MyNovelCollectionCacheModelDao extends AbstractDao<MyNovelCollectionCacheModel, String> {

    public static final String TABLENAME = "MY_NOVEL_COLLECTION_CACHE_MODEL";

    /**
     * Properties of entity MyNovelCollectionCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal gives the column position that the read methods add to offset; true marks
         * USER_ID as the primary key that the String key type refers to.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property MyNovelCollection = new Property(1, String.class, "myNovelCollection", false, "MY_NOVEL_COLLECTION");
    };


    public MyNovelCollectionCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public MyNovelCollectionCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true prefixes IF NOT EXISTS, making the call harmless when the table is already
        // present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_NOVEL_COLLECTION_CACHE_MODEL' (" + //
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'MY_NOVEL_COLLECTION' TEXT NOT NULL );"); // 1: myNovelCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_NOVEL_COLLECTION_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyNovelCollectionCacheModel entity) {
        // Clearing first prevents values from the previous use of the reused statement from
        // leaking into this row. Parameter indexes start at 1, one past the column ordinals.
        // Neither field is null-checked, so a null value makes bindString throw, in line with the
        // NOT NULL columns.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getMyNovelCollection());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key column at the given offset, so a row whose table columns start at index 2
        // yields the key from column 2.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyNovelCollectionCacheModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the two columns at offset and offset + 1; the refresh variant
        // below writes the same two columns into an existing object instead.
        MyNovelCollectionCacheModel entity = new MyNovelCollectionCacheModel( //
            cursor.getString(offset + 0), // userId
            cursor.getString(offset + 1) // myNovelCollection
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyNovelCollectionCacheModel entity, int offset) {
        entity.setUserId(cursor.getString(offset + 0));
        entity.setMyNovelCollection(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MyNovelCollectionCacheModel entity, long rowId) {
        // The key is the caller-chosen userId string, not the generated rowId, so the rowId
        // argument plays no part.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyNovelCollectionCacheModel entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows updates of existing rows through the base class.
        return true;
    }
    
}
