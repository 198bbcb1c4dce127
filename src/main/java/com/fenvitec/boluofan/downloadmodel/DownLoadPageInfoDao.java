/*
 * Maps DownLoadPageInfo entities to and from rows of the DOWN_LOAD_PAGE_INFO SQLite table for the
 * greenDAO AbstractDao base class, keyed by the pageId string. The Properties ordinals, the column
 * order in createTable, the 1-based bind positions in bindValues and the cursor offsets in both
 * readEntity methods all describe the same nine-column layout, so changing one column means
 * changing all of them together. Writes go through bindValues, reads come back through readKey and
 * readEntity, and getKey and updateKeyAfterInsert report the page id as the entity's identity
 * instead of the SQLite row id.
 */
package com.fenvitec.boluofan.downloadmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_PAGE_INFO".
 */
public class DownLoadPageInfoDao extends AbstractDao<DownLoadPageInfo, String> {

    public static final String TABLENAME = "DOWN_LOAD_PAGE_INFO";

    /**
     * Properties of entity DownLoadPageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal equals that column's position in the row, which is the amount
         * added to offset when reading a cursor.
         */
        public final static Property OpsId = new Property(0, String.class, "opsId", false, "OPS_ID");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", false, "CHAPTER_ID");
        /**
         * PageId is the only property whose primary-key flag (fourth argument) is true, matching
         * PAGE_ID as the table's primary key.
         */
        public final static Property PageId = new Property(2, String.class, "pageId", true, "PAGE_ID");
        public final static Property ModelData = new Property(3, String.class, "modelData", false, "MODEL_DATA");
        public final static Property PageKey = new Property(4, String.class, "pageKey", false, "PAGE_KEY");
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ChapterSize = new Property(6, int.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property PageIndex = new Property(7, int.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property FinishFlag = new Property(8, boolean.class, "finishFlag", false, "FINISH_FLAG");
    }


    public DownLoadPageInfoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadPageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MODEL_DATA is the only column without NOT NULL, so it is the only field that may be
        // stored empty; FINISH_FLAG holds the boolean as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'DOWN_LOAD_PAGE_INFO' (" + //
                "'OPS_ID' TEXT NOT NULL ," + // 0: opsId
                "'CHAPTER_ID' TEXT NOT NULL ," + // 1: chapterId
                "'PAGE_ID' TEXT PRIMARY KEY NOT NULL ," + // 2: pageId
                "'MODEL_DATA' TEXT," + // 3: modelData
                "'PAGE_KEY' TEXT NOT NULL ," + // 4: pageKey
                "'TIMESTAMP' INTEGER NOT NULL ," + // 5: timestamp
                "'CHAPTER_SIZE' INTEGER NOT NULL ," + // 6: chapterSize
                "'PAGE_INDEX' INTEGER NOT NULL ," + // 7: pageIndex
                "'FINISH_FLAG' INTEGER NOT NULL );"); // 8: finishFlag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWN_LOAD_PAGE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownLoadPageInfo entity) {
        // Clearing first matters because modelData is bound only when non-null; without it a null
        // modelData would reuse the previous entity's value for parameter 4 instead of SQL NULL.
        stmt.clearBindings();
        // Android's bindString rejects null, so opsId, chapterId, pageId and pageKey must be set
        // before saving; only modelData is null-checked.
        stmt.bindString(1, entity.getOpsId());
        stmt.bindString(2, entity.getChapterId());
        stmt.bindString(3, entity.getPageId());

        String modelData = entity.getModelData();
        if (modelData != null) {
            stmt.bindString(4, modelData);
        }
        stmt.bindString(5, entity.getPageKey());
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getChapterSize());
        stmt.bindLong(8, entity.getPageIndex());
        // The boolean is written as 1 or 0, and both readEntity methods turn any non-zero value
        // back into true.
        stmt.bindLong(9, entity.getFinishFlag() ? 1l : 0l);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // PAGE_ID is the third column, so the key sits at offset + 2, e.g. column 2 when offset is
        // 0.
        return cursor.getString(offset + 2);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownLoadPageInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of OPS_ID; each field is read at offset plus its Properties
        // ordinal, e.g. with offset 3 the page id is read from column 5.
        DownLoadPageInfo entity = new DownLoadPageInfo( //
                cursor.getString(offset + 0), // opsId
                cursor.getString(offset + 1), // chapterId
                cursor.getString(offset + 2), // pageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelData
                cursor.getString(offset + 4), // pageKey
                cursor.getLong(offset + 5), // timestamp
                cursor.getInt(offset + 6), // chapterSize
                cursor.getInt(offset + 7), // pageIndex
                cursor.getShort(offset + 8) != 0 // finishFlag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadPageInfo entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor-based
        // readEntity above; the two must stay in step.
        entity.setOpsId(cursor.getString(offset + 0));
        entity.setChapterId(cursor.getString(offset + 1));
        entity.setPageId(cursor.getString(offset + 2));
        entity.setModelData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageKey(cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setChapterSize(cursor.getInt(offset + 6));
        entity.setPageIndex(cursor.getInt(offset + 7));
        entity.setFinishFlag(cursor.getShort(offset + 8) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DownLoadPageInfo entity, long rowId) {
        // The key is the pageId the entity already carries, so the SQLite rowId is ignored.
        return entity.getPageId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownLoadPageInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getPageId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements against this table.
        return true;
    }

}
