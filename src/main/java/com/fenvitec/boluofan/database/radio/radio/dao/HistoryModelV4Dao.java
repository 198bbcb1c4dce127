/*
 * Maps history records between the HISTORY_MODEL_V4 SQLite table and HistoryModelV4 objects for
 * the greenDAO AbstractDao base class, which calls these hooks when it writes, loads or refreshes
 * rows. Properties, createTable, bindValues and both readEntity methods must agree on the same 15
 * columns in the same order. Ordinal n is bound at index n + 1 and read at cursor offset + n. The
 * String ID is the primary key and must be set before a write. Every other column may be NULL, and
 * readIndex, pageIndex and updateTime are the only non-text values.
 */
package com.fenvitec.boluofan.database.radio.radio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.database.radio.HistoryModelV4;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_MODEL_V4".
 */
public class HistoryModelV4Dao extends AbstractDao<HistoryModelV4, String> {

    /**
     * Name used by the CREATE and DROP statements below, which repeat the literal rather than
     * referencing this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "HISTORY_MODEL_V4";

    /**
     * Properties of entity HistoryModelV4.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, bound at index 1 and read at offset + 0; the ordinals here
         * fix the column positions the rest of the class relies on.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OpsId = new Property(1, String.class, "opsId", false, "OPS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property OpsType = new Property(3, String.class, "opsType", false, "OPS_TYPE");
        public final static Property CoverKey = new Property(4, String.class, "coverKey", false, "COVER_KEY");
        public final static Property ReadIndex = new Property(5, Integer.class, "readIndex", false, "READ_INDEX");
        public final static Property PageIndex = new Property(6, Integer.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        /**
         * chapterSize and createTime are String fields stored as TEXT, so SQL comparisons and
         * ordering on them are textual rather than numeric.
         */
        public final static Property ChapterSize = new Property(8, String.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UploadStatus = new Property(11, String.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property BeanData = new Property(12, String.class, "beanData", false, "BEAN_DATA");
        public final static Property BeanArrayData = new Property(13, String.class, "beanArrayData", false, "BEAN_ARRAY_DATA");
        public final static Property Extend = new Property(14, String.class, "extend", false, "EXTEND");
    }


    /**
     * Builds the DAO from a table configuration alone, with no session attached.
     */
    public HistoryModelV4Dao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is handed to the AbstractDao base.
     */
    public HistoryModelV4Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow ordinal order. Only ID is PRIMARY KEY NOT NULL, so every other column
        // accepts the NULLs that bindValues leaves for null fields.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY_MODEL_V4' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'OPS_ID' TEXT," + // 1: opsId
                "'TITLE' TEXT," + // 2: title
                "'OPS_TYPE' TEXT," + // 3: opsType
                "'COVER_KEY' TEXT," + // 4: coverKey
                "'READ_INDEX' INTEGER," + // 5: readIndex
                "'PAGE_INDEX' INTEGER," + // 6: pageIndex
                "'USER_ID' TEXT," + // 7: userId
                "'CHAPTER_SIZE' TEXT," + // 8: chapterSize
                "'CREATE_TIME' TEXT," + // 9: createTime
                "'UPDATE_TIME' INTEGER," + // 10: updateTime
                "'UPLOAD_STATUS' TEXT," + // 11: uploadStatus
                "'BEAN_DATA' TEXT," + // 12: beanData
                "'BEAN_ARRAY_DATA' TEXT," + // 13: beanArrayData
                "'EXTEND' TEXT);"); // 14: extend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error; with it, that case is a
        // no-op. All history rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY_MODEL_V4'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryModelV4 entity) {
        // Clearing resets every parameter of the reused statement to NULL, so a skipped null field
        // is stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        // The key is bound unconditionally, and Android's bindString rejects null, so the id must
        // be set before insert or update.
        stmt.bindString(1, entity.getId());

        String opsId = entity.getOpsId();
        if (opsId != null) {
            stmt.bindString(2, opsId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String opsType = entity.getOpsType();
        if (opsType != null) {
            stmt.bindString(4, opsType);
        }

        String coverKey = entity.getCoverKey();
        if (coverKey != null) {
            stmt.bindString(5, coverKey);
        }

        Integer readIndex = entity.getReadIndex();
        if (readIndex != null) {
            // The Integer is unboxed and widened to long because statements bind integers only as
            // long; a readIndex of 3 is bound as 3L at index 6.
            stmt.bindLong(6, readIndex);
        }

        Integer pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            stmt.bindLong(7, pageIndex);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String chapterSize = entity.getChapterSize();
        if (chapterSize != null) {
            stmt.bindString(9, chapterSize);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime is the only Long field and goes into the INTEGER column at index 11,
            // matching ordinal 10.
            stmt.bindLong(11, updateTime);
        }

        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(12, uploadStatus);
        }

        String beanData = entity.getBeanData();
        if (beanData != null) {
            stmt.bindString(13, beanData);
        }

        String beanArrayData = entity.getBeanArrayData();
        if (beanArrayData != null) {
            stmt.bindString(14, beanArrayData);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            // Index 15 is the last parameter, matching ordinal 14 and the final EXTEND column.
            stmt.bindString(15, extend);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the ID column at the start of this entity's columns; offset allows the entity to
        // begin part-way through a wider cursor row.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HistoryModelV4 readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so the HistoryModelV4 constructor must take its 15
        // parameters in exactly this order. Each nullable column is checked with isNull first
        // because getInt and getLong return primitives and cannot yield null; with offset 0,
        // extend is read from column 14.
        HistoryModelV4 entity = new HistoryModelV4( //
                cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // opsId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // opsType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverKey
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // readIndex
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // pageIndex
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterSize
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updateTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uploadStatus
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // beanData
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // beanArrayData
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extend
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HistoryModelV4 entity, int offset) {
        // Refreshes an existing instance in place: every field, including the id, is overwritten,
        // and NULL columns set fields back to null.
        entity.setId(cursor.getString(offset + 0));
        entity.setOpsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpsType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPageIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUploadStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBeanData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBeanArrayData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(HistoryModelV4 entity, long rowId) {
        // The key is the caller-supplied String id, so the SQLite rowId from the insert is
        // ignored.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(HistoryModelV4 entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations against this table.
        return true;
    }

}
