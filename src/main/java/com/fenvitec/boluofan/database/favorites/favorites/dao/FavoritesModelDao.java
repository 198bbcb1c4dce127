/*
 * Maps FavoritesModel objects to rows of FAVORITES_MODEL for greenDAO, keyed by the string opsId.
 * createTable and dropTable manage the table; bindValues writes an entity into a reused insert or
 * update statement, and readKey and the two readEntity methods turn a cursor row back into a key
 * or an entity. The Properties ordinals, the column order in createTable, the bind indexes
 * (ordinal + 1) and the cursor columns (offset + ordinal) must stay in one order, since every
 * method addresses columns by position.
 */
package com.fenvitec.boluofan.database.favorites.favorites.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.database.favorites.FavoritesModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAVORITES_MODEL".
 */
public class FavoritesModelDao extends AbstractDao<FavoritesModel, String> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FAVORITES_MODEL";

    /**
     * Properties of entity FavoritesModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column name OPS_ID must
         * match createTable.
         */
        public final static Property OpsId = new Property(0, String.class, "opsId", true, "OPS_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OpsType = new Property(2, String.class, "opsType", false, "OPS_TYPE");
        public final static Property UploadStatus = new Property(3, String.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property BeanData = new Property(5, String.class, "beanData", false, "BEAN_DATA");
        /**
         * The only Long property, stored in the INTEGER column UPDATE_TIME; every other property
         * is a String in a TEXT column.
         */
        public final static Property UpdateTime = new Property(6, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Extend = new Property(7, String.class, "extend", false, "EXTEND");
    }


    public FavoritesModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used when a DaoSession builds this DAO; the one-argument form makes a DAO
     * without a session.
     */
    public FavoritesModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table keeps its rows instead of the statement failing,
        // which is what lets onUpgrade add only missing tables.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'FAVORITES_MODEL' (" + //
                "'OPS_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: opsId
                "'USER_ID' TEXT," + // 1: userId
                "'OPS_TYPE' TEXT," + // 2: opsType
                "'UPLOAD_STATUS' TEXT," + // 3: uploadStatus
                "'CREATE_TIME' TEXT," + // 4: createTime
                "'BEAN_DATA' TEXT," + // 5: beanData
                "'UPDATE_TIME' INTEGER," + // 6: updateTime
                "'EXTEND' TEXT);"); // 7: extend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVORITES_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavoritesModel entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL; each null field skipped below then stays NULL instead of keeping the value bound
        // for the previous entity.
        stmt.clearBindings();
        // Bound without a null check: opsId must be non-null, because SQLiteStatement.bindString
        // rejects null and OPS_ID is NOT NULL.
        stmt.bindString(1, entity.getOpsId());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String opsType = entity.getOpsType();
        if (opsType != null) {
            stmt.bindString(3, opsType);
        }

        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(4, uploadStatus);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }

        String beanData = entity.getBeanData();
        if (beanData != null) {
            stmt.bindString(6, beanData);
        }

        // updateTime goes through bindLong at index 7, its ordinal 6 plus one, because bind
        // indexes start at 1 while property ordinals start at 0.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(7, updateTime);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(8, extend);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column; the key is that first
        // column.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FavoritesModel readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so NULL becomes null rather than
        // whatever the typed getter yields; with offset 0, updateTime is read from cursor column
        // 6.
        FavoritesModel entity = new FavoritesModel( //
                cursor.getString(offset + 0), // opsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // opsType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uploadStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // beanData
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // extend
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FavoritesModel entity, int offset) {
        // Refills an existing instance from the row in the same column order as the
        // constructor-based readEntity, overwriting every field, nulls included.
        entity.setOpsId(cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpsType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeanData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExtend(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(FavoritesModel entity, long rowId) {
        // The key is the entity's own string opsId, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getOpsId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(FavoritesModel entity) {
        // A null entity gives a null key rather than an exception.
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
        return true;
    }

}
