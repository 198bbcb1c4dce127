/*
 * Maps HistoryModel objects to the nine-column HISTORY_MODEL table keyed by opsId, for greenDAO's
 * generic load, insert and update code. The Property ordinals fix the column order shared by
 * createTable, bindValues and the two readEntity methods. title and chapterSize are the only
 * nullable columns. bindValues leaves them unbound when they are null, and the readers turn SQL
 * NULL back into null. The other seven columns must always hold values.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_MODEL".
 */
public class HistoryModelDao extends AbstractDao<HistoryModel, String> {

    public static final String TABLENAME = "HISTORY_MODEL";

    /**
     * Properties of entity HistoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks opsId as the primary key, and ordinals 0 to 8 are the column
         * positions in a row.
         */
        public final static Property OpsId = new Property(0, String.class, "opsId", true, "OPS_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property OpsType = new Property(2, String.class, "opsType", false, "OPS_TYPE");
        public final static Property CoverKey = new Property(3, String.class, "coverKey", false, "COVER_KEY");
        public final static Property ReadIndex = new Property(4, int.class, "readIndex", false, "READ_INDEX");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property ChapterSize = new Property(6, String.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UploadStatus = new Property(8, boolean.class, "uploadStatus", false, "UPLOAD_STATUS");
    }
    ;


    public HistoryModelDao(DaoConfig config) {
        super(config);
    }

    public HistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the IF NOT EXISTS clause makes a repeat call a no-op instead of
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY_MODEL' (" + //
                "'OPS_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: opsId
                "'TITLE' TEXT," + // 1: title
                "'OPS_TYPE' TEXT NOT NULL ," + // 2: opsType
                "'COVER_KEY' TEXT NOT NULL ," + // 3: coverKey
                "'READ_INDEX' INTEGER NOT NULL ," + // 4: readIndex
                "'USER_ID' TEXT NOT NULL ," + // 5: userId
                "'CHAPTER_SIZE' TEXT," + // 6: chapterSize
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 7: updateTime
                "'UPLOAD_STATUS' INTEGER NOT NULL );"); // 8: uploadStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryModel entity) {
        // Clearing first matters here. A null title or chapterSize is skipped and left unbound, so
        // it is written as NULL. Without clearBindings, the reused statement would still carry the
        // previous entity's value for that slot. Bind indices are the ordinal plus one; for
        // example, chapterSize (ordinal 6) binds at 7.
        stmt.clearBindings();
        stmt.bindString(1, entity.getOpsId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // opsType, coverKey and userId go straight to bindString with no null check. bindString
        // throws on null, which matches their NOT NULL columns.
        stmt.bindString(3, entity.getOpsType());
        stmt.bindString(4, entity.getCoverKey());
        stmt.bindLong(5, entity.getReadIndex());
        stmt.bindString(6, entity.getUserId());

        String chapterSize = entity.getChapterSize();
        if (chapterSize != null) {
            stmt.bindString(7, chapterSize);
        }
        stmt.bindLong(8, entity.getUpdateTime());
        // The boolean is stored as 1L for true and 0L for false in the INTEGER column.
        stmt.bindLong(9, entity.getUploadStatus() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HistoryModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. title and chapterSize are checked with
        // isNull, so a NULL column becomes null. uploadStatus is true for any nonzero value: a
        // stored 1 reads as true and 0 as false.
        HistoryModel entity = new HistoryModel( //
                cursor.getString(offset + 0), // opsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getString(offset + 2), // opsType
                cursor.getString(offset + 3), // coverKey
                cursor.getInt(offset + 4), // readIndex
                cursor.getString(offset + 5), // userId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterSize
                cursor.getLong(offset + 7), // updateTime
                cursor.getShort(offset + 8) != 0 // uploadStatus
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HistoryModel entity, int offset) {
        // Fills an existing object in place, using the same column rules as the method above.
        entity.setOpsId(cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpsType(cursor.getString(offset + 2));
        entity.setCoverKey(cursor.getString(offset + 3));
        entity.setReadIndex(cursor.getInt(offset + 4));
        entity.setUserId(cursor.getString(offset + 5));
        entity.setChapterSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setUploadStatus(cursor.getShort(offset + 8) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(HistoryModel entity, long rowId) {
        // The key is the caller-chosen opsId, so the rowId from the insert is not used.
        return entity.getOpsId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(HistoryModel entity) {
        // A null entity gives a null key instead of throwing.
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
