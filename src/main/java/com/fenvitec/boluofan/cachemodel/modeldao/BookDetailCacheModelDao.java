/*
 * Maps BookDetailCacheModel objects to the BOOK_DETAIL_CACHE_MODEL SQLite table for greenDAO,
 * keyed by the bookId text. The static methods create and drop the table. bindValues fills a
 * prepared statement from an entity, and readKey and readEntity turn cursor rows back into keys
 * and objects. The property ordinals, CREATE column order, bind indexes and cursor offsets all
 * describe the same two columns and must change together.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOOK_DETAIL_CACHE_MODEL".
*/
public class BookDetailCacheModelDao extends AbstractDao<BookDetailCacheModel, String> {

    public static final String TABLENAME = "BOOK_DETAIL_CACHE_MODEL";

    /**
     * Properties of entity BookDetailCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives the cursor offset, and true marks BOOK_ID as the primary key.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookDetail = new Property(1, String.class, "bookDetail", false, "BOOK_DETAIL");
    }


    public BookDetailCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public BookDetailCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists makes creation a no-op when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_DETAIL is NOT NULL, so a bean built with only a book id cannot be inserted until
        // its detail is set.
        db.execSQL("CREATE TABLE " + constraint + "'BOOK_DETAIL_CACHE_MODEL' (" +
                "'BOOK_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "'BOOK_DETAIL' TEXT NOT NULL );"); // 1: bookDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOK_DETAIL_CACHE_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BookDetailCacheModel entity) {
        // Clears values left from the previous row, because greenDAO reuses this statement.
        stmt.clearBindings();
 
        // Bind positions are 1-based: book id at 1, detail at 2. Android's bindString throws
        // IllegalArgumentException for null.
        stmt.bindString(1, entity.getBookId());
        stmt.bindString(2, entity.getBookDetail());
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts the column index so entities can be read from a cursor where their columns
        // do not start at 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookDetailCacheModel readEntity(Cursor cursor, int offset) {
        BookDetailCacheModel entity = new BookDetailCacheModel(
            cursor.getString(offset + 0), // bookId
            cursor.getString(offset + 1) // bookDetail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDetailCacheModel entity, int offset) {
        entity.setBookId(cursor.getString(offset + 0));
        entity.setBookDetail(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BookDetailCacheModel entity, long rowId) {
        // The primary key is the entity's own book id, so the generated rowId is not used.
        return entity.getBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookDetailCacheModel entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows greenDAO to overwrite the fields of an already loaded object through the in-place
        // readEntity.
        return true;
    }
}
