/*
 * Maps DownLoadModelInfo objects to rows of DOWN_LOAD_MODEL_INFO, keyed by the text opsId. The
 * static createTable and dropTable methods manage the schema. The greenDAO base class calls
 * bindValues when writing and the readEntity methods when reading, and all of them follow the same
 * 13-column order. A property's ordinal n is cursor column offset + n and SQL parameter n + 1. The
 * schema SQL, the Properties list and the four mapping methods must therefore change together.
 */
package com.fenvitec.boluofan.downloadmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_MODEL_INFO".
 */
public class DownLoadModelInfoDao extends AbstractDao<DownLoadModelInfo, String> {

    /**
     * createTable and dropTable write this table name literally, so the constant and those strings
     * must agree.
     */
    public static final String TABLENAME = "DOWN_LOAD_MODEL_INFO";

    /**
     * Properties of entity DownLoadModelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * OpsId is the one property flagged as primary key (fourth argument true).
         */
        public final static Property OpsId = new Property(0, String.class, "opsId", true, "OPS_ID");
        public final static Property OpsType = new Property(1, String.class, "opsType", false, "OPS_TYPE");
        public final static Property ModelData = new Property(2, String.class, "modelData", false, "MODEL_DATA");
        public final static Property OpsName = new Property(3, String.class, "opsName", false, "OPS_NAME");
        public final static Property CoverKey = new Property(4, String.class, "coverKey", false, "COVER_KEY");
        public final static Property Chapters = new Property(5, String.class, "chapters", false, "CHAPTERS");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Count = new Property(10, int.class, "count", false, "COUNT");
        public final static Property FinishCount = new Property(11, int.class, "finishCount", false, "FINISH_COUNT");
        /**
         * countBytes is the only numeric field besides the three times that uses long; count and
         * finishCount are int.
         */
        public final static Property CountBytes = new Property(12, long.class, "countBytes", false, "COUNT_BYTES");
    }


    public DownLoadModelInfoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadModelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a repeated call with false fails on an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWN_LOAD_MODEL_INFO' (" + //
                "'OPS_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: opsId
                "'OPS_TYPE' TEXT NOT NULL ," + // 1: opsType
                "'MODEL_DATA' TEXT," + // 2: modelData
                "'OPS_NAME' TEXT NOT NULL ," + // 3: opsName
                "'COVER_KEY' TEXT NOT NULL ," + // 4: coverKey
                "'CHAPTERS' TEXT NOT NULL ," + // 5: chapters
                "'START_TIME' INTEGER NOT NULL ," + // 6: startTime
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 7: updateTime
                "'END_TIME' INTEGER NOT NULL ," + // 8: endTime
                "'STATUS' TEXT NOT NULL ," + // 9: status
                "'COUNT' INTEGER NOT NULL ," + // 10: count
                "'FINISH_COUNT' INTEGER NOT NULL ," + // 11: finishCount
                "'COUNT_BYTES' INTEGER NOT NULL );"); // 12: countBytes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWN_LOAD_MODEL_INFO'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownLoadModelInfo entity) {
        // Clearing first stops a value bound for an earlier entity from carrying over into a
        // parameter this entity leaves unbound.
        stmt.clearBindings();
        try {
            // Parameter 1 receives ordinal 0. Every later bind keeps this one-higher shift, e.g.
            // status at ordinal 9 goes to parameter 10.
            stmt.bindString(1, entity.getOpsId());
            stmt.bindString(2, entity.getOpsType());

            // modelData sits at ordinal 2 and is the one column allowed to be NULL. When it is
            // null, parameter 3 stays unbound and NULL is written.
            String modelData = entity.getModelData();
            if (modelData != null) {
                stmt.bindString(3, modelData);
            }
            // opsName, coverKey and chapters are NOT NULL text columns bound without a null check.
            stmt.bindString(4, entity.getOpsName());
            stmt.bindString(5, entity.getCoverKey());
            stmt.bindString(6, entity.getChapters());
            stmt.bindLong(7, entity.getStartTime());
            stmt.bindLong(8, entity.getUpdateTime());
            stmt.bindLong(9, entity.getEndTime());
            stmt.bindString(10, entity.getStatus());
            stmt.bindLong(11, entity.getCount());
            stmt.bindLong(12, entity.getFinishCount());
            // countBytes is bound as a full long, matching the getLong read below.
            stmt.bindLong(13, entity.getCountBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the OPS_ID column at the start of this entity's block of columns.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownLoadModelInfo readEntity(Cursor cursor, int offset) {
        // offset lets the same code read this table's columns from any position in a wider row.
        // For example, with offset 5 the chapters column is read from index 10.
        DownLoadModelInfo entity = new DownLoadModelInfo( //
                cursor.getString(offset + 0), // opsId
                cursor.getString(offset + 1), // opsType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelData
                cursor.getString(offset + 3), // opsName
                cursor.getString(offset + 4), // coverKey
                cursor.getString(offset + 5), // chapters
                cursor.getLong(offset + 6), // startTime
                cursor.getLong(offset + 7), // updateTime
                cursor.getLong(offset + 8), // endTime
                cursor.getString(offset + 9), // status
                cursor.getInt(offset + 10), // count
                cursor.getInt(offset + 11), // finishCount
                cursor.getLong(offset + 12) // countBytes
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadModelInfo entity, int offset) {
        // Refills an existing object from the row in the same column order as the constructor
        // path, one setter per column.
        entity.setOpsId(cursor.getString(offset + 0));
        entity.setOpsType(cursor.getString(offset + 1));
        entity.setModelData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpsName(cursor.getString(offset + 3));
        entity.setCoverKey(cursor.getString(offset + 4));
        entity.setChapters(cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getString(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setFinishCount(cursor.getInt(offset + 11));
        entity.setCountBytes(cursor.getLong(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DownLoadModelInfo entity, long rowId) {
        // The opsId supplied by the caller is the key, so the SQLite rowId returned by the insert
        // is not used.
        return entity.getOpsId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownLoadModelInfo entity) {
        // Gives null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getOpsId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class treat these keyed rows as updatable in place.
        return true;
    }
}
