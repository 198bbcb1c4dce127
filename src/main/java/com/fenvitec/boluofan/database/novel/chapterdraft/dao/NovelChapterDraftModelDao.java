/*
 * Maps NovelChapterDraftModel objects to rows of NOVEL_CHAPTER_DRAFT_MODEL for greenDAO, keyed by
 * the string id. bindValues fills a reused statement from an entity, the readEntity overloads
 * build or refill an entity from a cursor row, and readKey pulls just the key. All of them address
 * the ten columns by position, so the Properties ordinals, the createTable column order, the bind
 * indexes (ordinal + 1) and the cursor columns (offset + ordinal) must change together.
 */
package com.fenvitec.boluofan.database.novel.chapterdraft.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.database.novel.NovelChapterDraftModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_CHAPTER_DRAFT_MODEL".
 */
public class NovelChapterDraftModelDao extends AbstractDao<NovelChapterDraftModel, String> {

    /**
     * Kept equal to the table name quoted in the SQL below.
     */
    public static final String TABLENAME = "NOVEL_CHAPTER_DRAFT_MODEL";

    /**
     * Properties of entity NovelChapterDraftModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key property; its String type matches the DAO's second
         * type argument.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property NovelId = new Property(1, String.class, "novelId", false, "NOVEL_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * Integer properties map to INTEGER columns; bindValues writes them with bindLong and
         * readEntity reads them with getInt.
         */
        public final static Property ChapterIndex = new Property(3, Integer.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property ChapterContent = new Property(5, String.class, "chapterContent", false, "CHAPTER_CONTENT");
        public final static Property ChapterWords = new Property(6, Integer.class, "chapterWords", false, "CHAPTER_WORDS");
        /**
         * createTime and updateTime are Long and are also stored in INTEGER columns.
         */
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Extend = new Property(9, String.class, "extend", false, "EXTEND");
    }


    public NovelChapterDraftModelDao(DaoConfig config) {
        super(config);
    }

    public NovelChapterDraftModelDao(DaoConfig config, DaoSession daoSession) {
        // Two-argument constructor used when a DaoSession builds this DAO.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op on an existing table, which is how the
        // helper's onUpgrade adds missing tables without touching stored drafts.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NOVEL_CHAPTER_DRAFT_MODEL' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'NOVEL_ID' TEXT," + // 1: novelId
                "'USER_ID' TEXT," + // 2: userId
                "'CHAPTER_INDEX' INTEGER," + // 3: chapterIndex
                "'CHAPTER_TITLE' TEXT," + // 4: chapterTitle
                "'CHAPTER_CONTENT' TEXT," + // 5: chapterContent
                "'CHAPTER_WORDS' INTEGER," + // 6: chapterWords
                "'CREATE_TIME' INTEGER," + // 7: createTime
                "'UPDATE_TIME' INTEGER," + // 8: updateTime
                "'EXTEND' TEXT);"); // 9: extend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table and every draft row in it; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOVEL_CHAPTER_DRAFT_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, NovelChapterDraftModel entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below stays NULL rather
        // than holding the value bound for the previous entity on this reused statement.
        stmt.clearBindings();
        // The id is bound unconditionally; it must be non-null, since bindString rejects null and
        // ID is NOT NULL.
        stmt.bindString(1, entity.getId());

        String novelId = entity.getNovelId();
        if (novelId != null) {
            stmt.bindString(2, novelId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer chapterIndex = entity.getChapterIndex();
        // The Integer is unboxed and widened to long for bindLong; chapterIndex, ordinal 3, lands
        // at bind index 4.
        if (chapterIndex != null) {
            stmt.bindLong(4, chapterIndex);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String chapterContent = entity.getChapterContent();
        if (chapterContent != null) {
            stmt.bindString(6, chapterContent);
        }

        Integer chapterWords = entity.getChapterWords();
        if (chapterWords != null) {
            stmt.bindLong(7, chapterWords);
        }

        Long createTime = entity.getCreateTime();
        // Example: createTime, ordinal 7, binds at index 8 and is read back from cursor column
        // offset + 7.
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is the position of this entity's first column in the
        // cursor.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NovelChapterDraftModel readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter, so a NULL column comes back as null rather than a
        // number; a draft saved without chapterWords reads back with chapterWords null.
        NovelChapterDraftModel entity = new NovelChapterDraftModel( //
                cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // novelId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chapterIndex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterContent
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // chapterWords
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createTime
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updateTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extend
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NovelChapterDraftModel entity, int offset) {
        // Refills an existing instance using the same positions, overwriting all ten fields, nulls
        // included.
        entity.setId(cursor.getString(offset + 0));
        entity.setNovelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterWords(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExtend(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(NovelChapterDraftModel entity, long rowId) {
        // The key is the caller-set string id, so the insert's rowId is not used.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(NovelChapterDraftModel entity) {
        // A null entity gives a null key.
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
