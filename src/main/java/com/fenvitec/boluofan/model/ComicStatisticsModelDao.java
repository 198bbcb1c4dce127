/*
 * Maps ComicStatisticsModel records to the four-column COMIC_STATISTICS_MODEL table through
 * greenDAO, using operationId as the text primary key. One column order, fixed by the Properties
 * ordinals, is shared by createTable, bindValues and both readEntity methods.
 * DaoMaster.dropAllTables includes this table, so its rows are cleared on an upgrade through
 * DevOpenHelper.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ComicStatisticsModelDao extends AbstractDao<ComicStatisticsModel, String> {

    public static final String TABLENAME = "COMIC_STATISTICS_MODEL";

    /**
     * Properties of entity ComicStatisticsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag; operationId is both the first column and the primary key.
         */
        public final static Property OperationId = new Property(0, String.class, "operationId", true, "OPERATION_ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        public final static Property BookCount = new Property(3, long.class, "bookCount", false, "BOOK_COUNT");
    }


    public ComicStatisticsModelDao(DaoConfig config) {
        super(config);
    }

    public ComicStatisticsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left untouched, rows included.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'COMIC_STATISTICS_MODEL' (" + //
                "'OPERATION_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: operationId
                "'BOOK_ID' TEXT NOT NULL ," + // 1: bookId
                "'SID' TEXT NOT NULL ," + // 2: sid
                "'BOOK_COUNT' INTEGER NOT NULL );"); // 3: bookCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Called from DaoMaster.dropAllTables, so this table is rebuilt empty when DevOpenHelper
        // upgrades the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMIC_STATISTICS_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicStatisticsModel entity) {
        // Clears values left from the statement's previous entity.
        stmt.clearBindings();
        // Indices are 1-based, so operationId (ordinal 0) binds at 1 and bookCount (ordinal 3)
        // binds at 4. bindString throws on null, so all three strings must be set.
        stmt.bindString(1, entity.getOperationId());
        stmt.bindString(2, entity.getBookId());
        stmt.bindString(3, entity.getSid());
        stmt.bindLong(4, entity.getBookCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ComicStatisticsModel readEntity(Cursor cursor, int offset) {
        // The four cursor columns feed the four-argument constructor in Properties order.
        ComicStatisticsModel entity = new ComicStatisticsModel( //
                cursor.getString(offset + 0), // operationId
                cursor.getString(offset + 1), // bookId
                cursor.getString(offset + 2), // sid
                cursor.getLong(offset + 3) // bookCount
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ComicStatisticsModel entity, int offset) {
        entity.setOperationId(cursor.getString(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setSid(cursor.getString(offset + 2));
        entity.setBookCount(cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(ComicStatisticsModel entity, long rowId) {
        // The key comes from operationId; rowId is ignored because the key is text.
        return entity.getOperationId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ComicStatisticsModel entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getOperationId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
