/*
 * Maps DownLoadChapterInfo objects to rows of DOWN_LOAD_CHAPTER_INFO and back, with the text
 * chapter ID as primary key. createTable and dropTable run the schema SQL. The greenDAO base class
 * then calls bindValues to fill statements and the readEntity methods to turn query rows into
 * objects. All of these share one column order: Properties ordinal n is SQL parameter n + 1 and
 * cursor column offset + n. Adding or moving a column therefore means changing the CREATE
 * statement, bindValues and both readEntity methods together.
 */
package com.fenvitec.boluofan.downloadmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_CHAPTER_INFO".
 */
public class DownLoadChapterInfoDao extends AbstractDao<DownLoadChapterInfo, String> {

    /**
     * Must stay equal to the quoted name written directly into createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "DOWN_LOAD_CHAPTER_INFO";

    /**
     * Properties of entity DownLoadChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ChapterId passes true as the fourth argument, which marks it as the primary key.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property OpsId = new Property(1, String.class, "opsId", false, "OPS_ID");
        public final static Property OpsType = new Property(2, String.class, "opsType", false, "OPS_TYPE");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property SelectedFlag = new Property(4, boolean.class, "selectedFlag", false, "SELECTED_FLAG");
        public final static Property ModelData = new Property(5, String.class, "modelData", false, "MODEL_DATA");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property PageCount = new Property(10, int.class, "pageCount", false, "PAGE_COUNT");
        public final static Property FinishPageCount = new Property(11, int.class, "finishPageCount", false, "FINISH_PAGE_COUNT");
        public final static Property ChapterIndex = new Property(12, int.class, "chapterIndex", false, "CHAPTER_INDEX");
    }


    public DownLoadChapterInfoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, SQLite raises an error for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWN_LOAD_CHAPTER_INFO' (" + //
                "'CHAPTER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: chapterId
                "'OPS_ID' TEXT NOT NULL ," + // 1: opsId
                "'OPS_TYPE' TEXT NOT NULL ," + // 2: opsType
                "'CHAPTER_NAME' TEXT NOT NULL ," + // 3: chapterName
                "'SELECTED_FLAG' INTEGER NOT NULL ," + // 4: selectedFlag
                "'MODEL_DATA' TEXT," + // 5: modelData
                "'START_TIME' INTEGER NOT NULL ," + // 6: startTime
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 7: updateTime
                "'END_TIME' INTEGER NOT NULL ," + // 8: endTime
                "'STATUS' TEXT NOT NULL ," + // 9: status
                "'PAGE_COUNT' INTEGER NOT NULL ," + // 10: pageCount
                "'FINISH_PAGE_COUNT' INTEGER NOT NULL ," + // 11: finishPageCount
                "'CHAPTER_INDEX' INTEGER NOT NULL );"); // 12: chapterIndex
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWN_LOAD_CHAPTER_INFO'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownLoadChapterInfo entity) {
        // The statement is reused between entities. Clearing it first means a parameter this
        // entity skips goes in as NULL rather than the previous entity's value.
        stmt.clearBindings();
        // Every string here except modelData fills a NOT NULL column and is bound without a check.
        // Android's bindString rejects null with an IllegalArgumentException, so these getters
        // must return non-null values.
        stmt.bindString(1, entity.getChapterId());
        stmt.bindString(2, entity.getOpsId());
        stmt.bindString(3, entity.getOpsType());
        stmt.bindString(4, entity.getChapterName());
        // True is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getSelectedFlag() ? 1l : 0l);

        String modelData = entity.getModelData();
        // MODEL_DATA is the only nullable column, and leaving parameter 6 unbound stores NULL.
        if (modelData != null) {
            stmt.bindString(6, modelData);
        }
        // Indexes run one above the ordinals: startTime, ordinal 6, binds as parameter 7.
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getEndTime());
        stmt.bindString(10, entity.getStatus());
        stmt.bindLong(11, entity.getPageCount());
        stmt.bindLong(12, entity.getFinishPageCount());
        stmt.bindLong(13, entity.getChapterIndex());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row, CHAPTER_ID.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownLoadChapterInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 0, status is
        // read from column 9; with offset 13, it comes from column 22.
        DownLoadChapterInfo entity = new DownLoadChapterInfo( //
                cursor.getString(offset + 0), // chapterId
                cursor.getString(offset + 1), // opsId
                cursor.getString(offset + 2), // opsType
                cursor.getString(offset + 3), // chapterName
                cursor.getShort(offset + 4) != 0, // selectedFlag
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // modelData
                cursor.getLong(offset + 6), // startTime
                cursor.getLong(offset + 7), // updateTime
                cursor.getLong(offset + 8), // endTime
                cursor.getString(offset + 9), // status
                cursor.getInt(offset + 10), // pageCount
                cursor.getInt(offset + 11), // finishPageCount
                cursor.getInt(offset + 12) // chapterIndex
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadChapterInfo entity, int offset) {
        // Uses the same layout as the constructor path above, but writes into an existing object
        // through its setters. This is the path used when an in-memory entity is refreshed from
        // its row.
        entity.setChapterId(cursor.getString(offset + 0));
        entity.setOpsId(cursor.getString(offset + 1));
        entity.setOpsType(cursor.getString(offset + 2));
        entity.setChapterName(cursor.getString(offset + 3));
        entity.setSelectedFlag(cursor.getShort(offset + 4) != 0);
        // A NULL MODEL_DATA stays null instead of going through getString.
        entity.setModelData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getString(offset + 9));
        entity.setPageCount(cursor.getInt(offset + 10));
        entity.setFinishPageCount(cursor.getInt(offset + 11));
        entity.setChapterIndex(cursor.getInt(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DownLoadChapterInfo entity, long rowId) {
        // rowId is the SQLite row number and is ignored here, because the key is the chapter ID
        // string the entity already holds.
        return entity.getChapterId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownLoadChapterInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class these entities have a primary key, so stored rows
        // can be updated and refreshed.
        return true;
    }
}
