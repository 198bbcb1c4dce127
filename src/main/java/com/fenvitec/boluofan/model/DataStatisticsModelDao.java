/*
 * Maps DataStatisticsModel objects to rows of a five-column table keyed by the text sid, for
 * greenDAO's load, insert and update code. The Property ordinals 0 to 4 set the column order.
 * createTable writes that order, bindValues fills it and both readEntity methods read it, so all
 * four must change together. Every column is NOT NULL, and every value is bound without a null
 * check.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DATA_STATISTICS_MODEL".
*/
public class DataStatisticsModelDao extends AbstractDao<DataStatisticsModel, String> {

    public static final String TABLENAME = "DATA_STATISTICS_MODEL";

    /**
     * Properties of entity DataStatisticsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row, and the true flag marks sid as the
         * primary key.
         */
        public final static Property Sid = new Property(0, String.class, "sid", true, "SID");
        public final static Property Access = new Property(1, String.class, "access", false, "ACCESS");
        public final static Property StatisticsVersion = new Property(2, String.class, "statisticsVersion", false, "STATISTICS_VERSION");
        /**
         * Times are stored as SQLite INTEGER through bindLong and read back with getLong.
         */
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
    };


    public DataStatisticsModelDao(DaoConfig config) {
        super(config);
    }
    
    public DataStatisticsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL reads CREATE TABLE IF NOT EXISTS 'DATA_STATISTICS_MODEL'
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DATA_STATISTICS_MODEL' (" + //
                "'SID' TEXT PRIMARY KEY NOT NULL ," + // 0: sid
                "'ACCESS' TEXT NOT NULL ," + // 1: access
                "'STATISTICS_VERSION' TEXT NOT NULL ," + // 2: statisticsVersion
                "'START_TIME' INTEGER NOT NULL ," + // 3: startTime
                "'END_TIME' INTEGER NOT NULL );"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_STATISTICS_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DataStatisticsModel entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // Bind indices start at one while ordinals start at zero: sid (ordinal 0) binds at index 1
        // and endTime (ordinal 4) at index 5. Android's bindString rejects null, so sid, access
        // and statisticsVersion must all be set before an insert or update.
        stmt.clearBindings();
        stmt.bindString(1, entity.getSid());
        stmt.bindString(2, entity.getAccess());
        stmt.bindString(3, entity.getStatisticsVersion());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the position in the cursor where this entity's columns begin. This lets the
        // same code read rows from queries that also return other tables' columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataStatisticsModel readEntity(Cursor cursor, int offset) {
        DataStatisticsModel entity = new DataStatisticsModel( //
            cursor.getString(offset + 0), // sid
            cursor.getString(offset + 1), // access
            cursor.getString(offset + 2), // statisticsVersion
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4) // endTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataStatisticsModel entity, int offset) {
        entity.setSid(cursor.getString(offset + 0));
        entity.setAccess(cursor.getString(offset + 1));
        entity.setStatisticsVersion(cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DataStatisticsModel entity, long rowId) {
        // The key is the string sid set by the caller. The SQLite rowId from the insert is
        // therefore ignored, and the entity keeps its own key.
        return entity.getSid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DataStatisticsModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getSid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
