/*
 * Maps DownLoadDramaChapterModel objects to the 22 columns of DOWN_LOAD_DRAMA_CHAPTER_MODEL for
 * greenDAO, keyed by the string id. bindValues copies an entity into a reused statement, the two
 * readEntity methods rebuild or refill an entity from a cursor row, and readKey reads only the
 * key. Every method reaches columns by position: property ordinal n is column n in createTable,
 * bind index n + 1 and cursor column offset + n, so adding or moving a column means changing all
 * of them together. Boolean fields travel as INTEGER 1 or 0.
 */
package com.fenvitec.boluofan.database.radio.radio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.database.radio.DownLoadDramaChapterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_DRAMA_CHAPTER_MODEL".
 */
public class DownLoadDramaChapterModelDao extends AbstractDao<DownLoadDramaChapterModel, String> {

    /**
     * Must stay equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWN_LOAD_DRAMA_CHAPTER_MODEL";

    /**
     * Properties of entity DownLoadDramaChapterModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; a String, matching the DAO's key type argument.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * CREATE_TIME is a String in a TEXT column, while FIRST_INSERT_TIME, START_TIME and
         * UPDATE_TIME are Long in INTEGER columns.
         */
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FirstInsertTime = new Property(2, Long.class, "firstInsertTime", false, "FIRST_INSERT_TIME");
        public final static Property DramaId = new Property(3, String.class, "dramaId", false, "DRAMA_ID");
        public final static Property ChapterKey = new Property(4, String.class, "chapterKey", false, "CHAPTER_KEY");
        public final static Property ChapterName = new Property(5, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property PublishStatus = new Property(6, String.class, "publishStatus", false, "PUBLISH_STATUS");
        public final static Property TranslationKey = new Property(7, String.class, "translationKey", false, "TRANSLATION_KEY");
        public final static Property ChapterId = new Property(8, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property DownloadStatus = new Property(9, String.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property DataSource = new Property(10, String.class, "dataSource", false, "DATA_SOURCE");
        /**
         * chapterSize is Long while totalSize below is Integer; both are INTEGER columns, and
         * readEntity reads them with getLong and getInt respectively.
         */
        public final static Property ChapterSize = new Property(11, Long.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property StartTime = new Property(12, Long.class, "startTime", false, "START_TIME");
        public final static Property UpdateTime = new Property(13, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterIndex = new Property(14, Integer.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property DownloadProgress = new Property(15, Integer.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        public final static Property TotalSize = new Property(16, Integer.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Duration = new Property(17, Integer.class, "duration", false, "DURATION");
        public final static Property CurrentDuration = new Property(18, Integer.class, "currentDuration", false, "CURRENT_DURATION");
        public final static Property Htu = new Property(19, Integer.class, "htu", false, "HTU");
        /**
         * The two Boolean properties, ordinals 20 and 21, are stored as INTEGER and converted to
         * and from 1 or 0 in bindValues and readEntity.
         */
        public final static Property IsDeleteFlag = new Property(20, Boolean.class, "isDeleteFlag", false, "IS_DELETE_FLAG");
        public final static Property IsSelect = new Property(21, Boolean.class, "isSelect", false, "IS_SELECT");
    }


    public DownLoadDramaChapterModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used when a DaoSession builds this DAO; the one-argument form makes one with no
     * session.
     */
    public DownLoadDramaChapterModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept with its rows; false makes the
        // statement fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID carries NOT NULL, so every other column accepts NULL, which bindValues produces
        // for each null field.
        db.execSQL("CREATE TABLE " + constraint + "'DOWN_LOAD_DRAMA_CHAPTER_MODEL' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'CREATE_TIME' TEXT," + // 1: createTime
                "'FIRST_INSERT_TIME' INTEGER," + // 2: firstInsertTime
                "'DRAMA_ID' TEXT," + // 3: dramaId
                "'CHAPTER_KEY' TEXT," + // 4: chapterKey
                "'CHAPTER_NAME' TEXT," + // 5: chapterName
                "'PUBLISH_STATUS' TEXT," + // 6: publishStatus
                "'TRANSLATION_KEY' TEXT," + // 7: translationKey
                "'CHAPTER_ID' TEXT," + // 8: chapterId
                "'DOWNLOAD_STATUS' TEXT," + // 9: downloadStatus
                "'DATA_SOURCE' TEXT," + // 10: dataSource
                "'CHAPTER_SIZE' INTEGER," + // 11: chapterSize
                "'START_TIME' INTEGER," + // 12: startTime
                "'UPDATE_TIME' INTEGER," + // 13: updateTime
                "'CHAPTER_INDEX' INTEGER," + // 14: chapterIndex
                "'DOWNLOAD_PROGRESS' INTEGER," + // 15: downloadProgress
                "'TOTAL_SIZE' INTEGER," + // 16: totalSize
                "'DURATION' INTEGER," + // 17: duration
                "'CURRENT_DURATION' INTEGER," + // 18: currentDuration
                "'HTU' INTEGER," + // 19: htu
                "'IS_DELETE_FLAG' INTEGER," + // 20: isDeleteFlag
                "'IS_SELECT' INTEGER);"); // 21: isSelect
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWN_LOAD_DRAMA_CHAPTER_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownLoadDramaChapterModel entity) {
        // The statement is reused, so clearing first sets all 22 parameters to NULL; each null
        // field skipped below then stays NULL instead of carrying the previous entity's value.
        stmt.clearBindings();
        // Bound without a check: id must be non-null, since bindString rejects null and ID is NOT
        // NULL.
        stmt.bindString(1, entity.getId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        Long firstInsertTime = entity.getFirstInsertTime();
        if (firstInsertTime != null) {
            // firstInsertTime, ordinal 2, binds at index 3; bind indexes run one above the
            // ordinals because they start at 1.
            stmt.bindLong(3, firstInsertTime);
        }

        String dramaId = entity.getDramaId();
        if (dramaId != null) {
            stmt.bindString(4, dramaId);
        }

        String chapterKey = entity.getChapterKey();
        if (chapterKey != null) {
            stmt.bindString(5, chapterKey);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(6, chapterName);
        }

        String publishStatus = entity.getPublishStatus();
        if (publishStatus != null) {
            stmt.bindString(7, publishStatus);
        }

        String translationKey = entity.getTranslationKey();
        if (translationKey != null) {
            stmt.bindString(8, translationKey);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(9, chapterId);
        }

        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(10, downloadStatus);
        }

        String dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindString(11, dataSource);
        }

        Long chapterSize = entity.getChapterSize();
        if (chapterSize != null) {
            // chapterSize, ordinal 11, binds at index 12 and is read back from cursor column
            // offset + 11.
            stmt.bindLong(12, chapterSize);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(13, startTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }

        Integer chapterIndex = entity.getChapterIndex();
        if (chapterIndex != null) {
            // Integer values are widened to long for bindLong; chapterIndex, ordinal 14, goes to
            // index 15.
            stmt.bindLong(15, chapterIndex);
        }

        Integer downloadProgress = entity.getDownloadProgress();
        if (downloadProgress != null) {
            stmt.bindLong(16, downloadProgress);
        }

        Integer totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindLong(17, totalSize);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(18, duration);
        }

        Integer currentDuration = entity.getCurrentDuration();
        if (currentDuration != null) {
            stmt.bindLong(19, currentDuration);
        }

        Integer htu = entity.getHtu();
        if (htu != null) {
            // htu is handled like the other Integer fields: ordinal 19, bind index 20, cursor
            // column offset + 19.
            stmt.bindLong(20, htu);
        }

        Boolean isDeleteFlag = entity.getIsDeleteFlag();
        if (isDeleteFlag != null) {
            // true is stored as 1 and false as 0; for example, isDeleteFlag true binds 1 at index
            // 21.
            stmt.bindLong(21, isDeleteFlag ? 1L : 0L);
        }

        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            // isSelect, the last column at ordinal 21, binds at index 22; a null isSelect leaves
            // that parameter NULL from clearBindings.
            stmt.bindLong(22, isSelect ? 1L : 0L);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column; the key is that column.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DownLoadDramaChapterModel readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so NULL comes back as null rather than
        // a number from the getter. With offset 0, chapterIndex is read from column 14 and
        // isDeleteFlag from column 20, where any non-zero value, not only 1, reads as true.
        DownLoadDramaChapterModel entity = new DownLoadDramaChapterModel( //
                cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // firstInsertTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dramaId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterKey
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // publishStatus
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // translationKey
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadStatus
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dataSource
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // chapterSize
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // startTime
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // updateTime
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // chapterIndex
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // downloadProgress
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // totalSize
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // duration
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // currentDuration
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // htu
                cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isDeleteFlag
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0 // isSelect
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadDramaChapterModel entity, int offset) {
        // Refills an existing instance using the same positions as the constructor-based
        // readEntity, overwriting all 22 fields, nulls included.
        entity.setId(cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstInsertTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDramaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublishStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTranslationKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDataSource(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChapterSize(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStartTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setChapterIndex(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDownloadProgress(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTotalSize(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDuration(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCurrentDuration(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setHtu(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        // A stored 0 gives false, any other number gives true and NULL gives null, so all three
        // states of the Boolean survive a round trip through bindValues.
        entity.setIsDeleteFlag(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setIsSelect(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DownLoadDramaChapterModel entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId from the insert is not used.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DownLoadDramaChapterModel entity) {
        // A null entity yields a null key instead of an exception.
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
        return true;
    }

}
