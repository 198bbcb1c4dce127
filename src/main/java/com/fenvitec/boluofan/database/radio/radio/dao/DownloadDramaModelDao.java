/*
 * Maps downloaded-drama records between the DOWNLOAD_DRAMA_MODEL SQLite table and
 * DownloadDramaModel objects for the greenDAO AbstractDao base class, which calls these hooks when
 * it writes, loads or refreshes rows. The Properties ordinals, the column order in createTable,
 * the one-based bind indexes in bindValues and the cursor offsets in both readEntity methods all
 * describe the same 23 columns. A field that is added, removed or moved must therefore change in
 * all four places together. The String ID column is the primary key and the only column declared
 * NOT NULL; every other column stores NULL when its getter returns null, and Boolean fields are
 * kept as 0/1 integers.
 */
package com.fenvitec.boluofan.database.radio.radio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.database.radio.DownloadDramaModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_DRAMA_MODEL".
 */
public class DownloadDramaModelDao extends AbstractDao<DownloadDramaModel, String> {

    /**
     * Table name used by the SQL in createTable and dropTable; those methods spell the name out
     * again rather than using this constant, so renaming the table means editing all three
     * strings.
     */
    public static final String TABLENAME = "DOWNLOAD_DRAMA_MODEL";

    /**
     * Properties of entity DownloadDramaModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal equals the cursor offset used by readEntity and is one less
         * than the bind index used by bindValues, so Id at ordinal 0 is bound at index 1 and read
         * at offset + 0. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FirstInsertTime = new Property(2, Long.class, "firstInsertTime", false, "FIRST_INSERT_TIME");
        public final static Property DramaId = new Property(3, String.class, "dramaId", false, "DRAMA_ID");
        public final static Property DramaName = new Property(4, String.class, "dramaName", false, "DRAMA_NAME");
        public final static Property CoverKey = new Property(5, String.class, "coverKey", false, "COVER_KEY");
        public final static Property Brief = new Property(6, String.class, "brief", false, "BRIEF");
        public final static Property UploaderId = new Property(7, String.class, "uploaderId", false, "UPLOADER_ID");
        public final static Property UpdateTimeStr = new Property(8, String.class, "updateTimeStr", false, "UPDATE_TIME_STR");
        public final static Property StateType = new Property(9, String.class, "stateType", false, "STATE_TYPE");
        public final static Property PublishStatus = new Property(10, String.class, "publishStatus", false, "PUBLISH_STATUS");
        public final static Property UpdateTo = new Property(11, String.class, "updateTo", false, "UPDATE_TO");
        public final static Property Language = new Property(12, String.class, "language", false, "LANGUAGE");
        public final static Property Recommend = new Property(13, String.class, "recommend", false, "RECOMMEND");
        public final static Property UpdateTime = new Property(14, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DownloadTotalSize = new Property(15, Long.class, "downloadTotalSize", false, "DOWNLOAD_TOTAL_SIZE");
        /**
         * Integer properties are stored in INTEGER columns; bindValues widens them to long and
         * readEntity reads them back with getInt.
         */
        public final static Property ChapterNum = new Property(16, Integer.class, "chapterNum", false, "CHAPTER_NUM");
        public final static Property Level = new Property(17, Integer.class, "level", false, "LEVEL");
        public final static Property DownloadChapterTotal = new Property(18, Integer.class, "downloadChapterTotal", false, "DOWNLOAD_CHAPTER_TOTAL");
        public final static Property DownloadFinishCount = new Property(19, Integer.class, "downloadFinishCount", false, "DOWNLOAD_FINISH_COUNT");
        /**
         * The three Boolean properties live in INTEGER columns as 1 for true and 0 for false, with
         * SQL NULL when the field is null.
         */
        public final static Property IsSelected = new Property(20, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property Unread = new Property(21, Boolean.class, "unread", false, "UNREAD");
        public final static Property DownloadFinish = new Property(22, Boolean.class, "downloadFinish", false, "DOWNLOAD_FINISH");
    }


    /**
     * Builds the DAO from a table configuration alone, with no session attached.
     */
    public DownloadDramaModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is handed to the AbstractDao base.
     */
    public DownloadDramaModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order: TEXT holds the String fields, and INTEGER holds
        // the Long, Integer and Boolean fields. Only ID is PRIMARY KEY NOT NULL, so every other
        // column accepts the NULLs that bindValues leaves for null fields.
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_DRAMA_MODEL' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'CREATE_TIME' TEXT," + // 1: createTime
                "'FIRST_INSERT_TIME' INTEGER," + // 2: firstInsertTime
                "'DRAMA_ID' TEXT," + // 3: dramaId
                "'DRAMA_NAME' TEXT," + // 4: dramaName
                "'COVER_KEY' TEXT," + // 5: coverKey
                "'BRIEF' TEXT," + // 6: brief
                "'UPLOADER_ID' TEXT," + // 7: uploaderId
                "'UPDATE_TIME_STR' TEXT," + // 8: updateTimeStr
                "'STATE_TYPE' TEXT," + // 9: stateType
                "'PUBLISH_STATUS' TEXT," + // 10: publishStatus
                "'UPDATE_TO' TEXT," + // 11: updateTo
                "'LANGUAGE' TEXT," + // 12: language
                "'RECOMMEND' TEXT," + // 13: recommend
                "'UPDATE_TIME' INTEGER," + // 14: updateTime
                "'DOWNLOAD_TOTAL_SIZE' INTEGER," + // 15: downloadTotalSize
                "'CHAPTER_NUM' INTEGER," + // 16: chapterNum
                "'LEVEL' INTEGER," + // 17: level
                "'DOWNLOAD_CHAPTER_TOTAL' INTEGER," + // 18: downloadChapterTotal
                "'DOWNLOAD_FINISH_COUNT' INTEGER," + // 19: downloadFinishCount
                "'IS_SELECTED' INTEGER," + // 20: isSelected
                "'UNREAD' INTEGER," + // 21: unread
                "'DOWNLOAD_FINISH' INTEGER);"); // 22: downloadFinish
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error; with it, that case is a
        // no-op. All stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_DRAMA_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadDramaModel entity) {
        // A statement can be reused for many rows. Clearing first resets every parameter to NULL,
        // so a null field below, which is skipped rather than bound, is written as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
        // The key is bound unconditionally at index 1, and Android's bindString rejects a null
        // value, so an entity must have a non-null id before it is written.
        stmt.bindString(1, entity.getId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        Long firstInsertTime = entity.getFirstInsertTime();
        // Each nullable field is fetched once and bound only when non-null, relying on
        // clearBindings for the NULL case; the Long is auto-unboxed into bindLong.
        if (firstInsertTime != null) {
            stmt.bindLong(3, firstInsertTime);
        }

        String dramaId = entity.getDramaId();
        if (dramaId != null) {
            stmt.bindString(4, dramaId);
        }

        String dramaName = entity.getDramaName();
        if (dramaName != null) {
            stmt.bindString(5, dramaName);
        }

        String coverKey = entity.getCoverKey();
        if (coverKey != null) {
            stmt.bindString(6, coverKey);
        }

        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(7, brief);
        }

        String uploaderId = entity.getUploaderId();
        if (uploaderId != null) {
            stmt.bindString(8, uploaderId);
        }

        String updateTimeStr = entity.getUpdateTimeStr();
        if (updateTimeStr != null) {
            stmt.bindString(9, updateTimeStr);
        }

        String stateType = entity.getStateType();
        if (stateType != null) {
            stmt.bindString(10, stateType);
        }

        String publishStatus = entity.getPublishStatus();
        if (publishStatus != null) {
            stmt.bindString(11, publishStatus);
        }

        String updateTo = entity.getUpdateTo();
        if (updateTo != null) {
            stmt.bindString(12, updateTo);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(13, language);
        }

        String recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindString(14, recommend);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(15, updateTime);
        }

        Long downloadTotalSize = entity.getDownloadTotalSize();
        if (downloadTotalSize != null) {
            stmt.bindLong(16, downloadTotalSize);
        }

        Integer chapterNum = entity.getChapterNum();
        if (chapterNum != null) {
            // SQLite statements have no int binding, so the Integer is unboxed and widened to
            // long; a chapterNum of 12 is bound as 12L.
            stmt.bindLong(17, chapterNum);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(18, level);
        }

        Integer downloadChapterTotal = entity.getDownloadChapterTotal();
        if (downloadChapterTotal != null) {
            stmt.bindLong(19, downloadChapterTotal);
        }

        Integer downloadFinishCount = entity.getDownloadFinishCount();
        if (downloadFinishCount != null) {
            stmt.bindLong(20, downloadFinishCount);
        }

        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // Booleans become 1L or 0L; an isSelected of true binds 1 at index 21, matching
            // ordinal 20.
            stmt.bindLong(21, isSelected ? 1L : 0L);
        }

        Boolean unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(22, unread ? 1L : 0L);
        }

        Boolean downloadFinish = entity.getDownloadFinish();
        if (downloadFinish != null) {
            // Index 23 is the last parameter, matching ordinal 22 and the final column of the
            // table.
            stmt.bindLong(23, downloadFinish ? 1L : 0L);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column at the start of this entity's columns; offset lets the same
        // code read an entity whose columns begin part-way through a wider cursor row.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownloadDramaModel readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, so the DownloadDramaModel constructor must take
        // its 23 parameters in exactly this order. Each nullable column is checked with isNull
        // first because the primitive getters cannot return null. With offset 5, for example, id
        // comes from column 5 and downloadFinish from column 27.
        DownloadDramaModel entity = new DownloadDramaModel( //
                cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // firstInsertTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dramaId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dramaName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverKey
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // brief
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uploaderId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTimeStr
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stateType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // publishStatus
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updateTo
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // language
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // recommend
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // updateTime
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // downloadTotalSize
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // chapterNum
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // level
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // downloadChapterTotal
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // downloadFinishCount
                cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isSelected
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // unread
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0 // downloadFinish
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownloadDramaModel entity, int offset) {
        // Fills an existing instance instead of creating one, so an object already held elsewhere
        // takes on the stored values. Every field is overwritten, including the id, and NULL
        // columns set fields back to null.
        entity.setId(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstInsertTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDramaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDramaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrief(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploaderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTimeStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStateType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPublishStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateTo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLanguage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecommend(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setDownloadTotalSize(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setChapterNum(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLevel(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setDownloadChapterTotal(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDownloadFinishCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        // A Boolean reads as true for any non-zero stored value, so 1 and 2 both give true and
        // only 0 gives false; NULL stays null rather than false.
        entity.setIsSelected(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setUnread(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setDownloadFinish(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DownloadDramaModel entity, long rowId) {
        // The key is the String id the caller supplied, so the SQLite rowId from the insert is not
        // used and the entity is left unchanged.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownloadDramaModel entity) {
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
