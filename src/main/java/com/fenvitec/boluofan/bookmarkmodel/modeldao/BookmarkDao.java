/*
 * Maps Bookmark objects to the BOOKMARK SQLite table through greenDAO's AbstractDao, keyed by the
 * text markId. The ordinals in Properties, the columns in createTable, the bind positions in
 * bindValues (one higher, since SQLite binds from 1) and the cursor offsets in both readEntity
 * methods must stay in step; adding or moving a column means changing all four. Null fields are
 * written as NULL by leaving their slot unbound after clearBindings, and read back as null.
 */
package com.fenvitec.boluofan.bookmarkmodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOOKMARK".
 */
public class BookmarkDao extends AbstractDao<Bookmark, String> {

    /**
     * Must match the quoted table name in the create and drop statements.
     */
    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the cursor offsets readEntity uses; MarkId is the only property
         * flagged as primary key.
         */
        public final static Property MarkId = new Property(0, String.class, "markId", true, "MARK_ID");
        public final static Property Chapter = new Property(1, String.class, "chapter", false, "CHAPTER");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property FirstCharIndex = new Property(3, int.class, "firstCharIndex", false, "FIRST_CHAR_INDEX");
        public final static Property EndCharIndex = new Property(4, int.class, "endCharIndex", false, "END_CHAR_INDEX");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property NovelName = new Property(6, String.class, "novelName", false, "NOVEL_NAME");
        public final static Property NovelId = new Property(7, String.class, "novelId", false, "NOVEL_ID");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property AddTime = new Property(9, Long.class, "addTime", false, "ADD_TIME");
    }


    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the call does nothing when the table already exists; without it, a
        // second call fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'BOOKMARK' (" + //
                "'MARK_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: markId
                "'CHAPTER' TEXT," + // 1: chapter
                "'CHAPTER_ID' TEXT," + // 2: chapterId
                "'FIRST_CHAR_INDEX' INTEGER NOT NULL ," + // 3: firstCharIndex
                "'END_CHAR_INDEX' INTEGER NOT NULL ," + // 4: endCharIndex
                "'CONTENT' TEXT," + // 5: content
                "'NOVEL_NAME' TEXT," + // 6: novelName
                "'NOVEL_ID' TEXT," + // 7: novelId
                "'USER_ID' TEXT," + // 8: userId
                "'ADD_TIME' INTEGER);"); // 9: addTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOKMARK'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // The statement is reused across rows, so old bindings are cleared first; otherwise a null
        // field would keep the previous bookmark's value instead of becoming NULL.
        stmt.clearBindings();
        // Bound with no null check because MARK_ID is the NOT NULL primary key; Android's
        // bindString throws on a null value.
        stmt.bindString(1, entity.getMarkId());

        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(2, chapter);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }
        // The char indices are primitive ints, so they are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getFirstCharIndex());
        stmt.bindLong(5, entity.getEndCharIndex());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String novelName = entity.getNovelName();
        if (novelName != null) {
            stmt.bindString(7, novelName);
        }

        String novelId = entity.getNovelId();
        if (novelId != null) {
            stmt.bindString(8, novelId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }

        // Unboxed only after the null check; a null time leaves slot 10 unbound and is stored as
        // NULL.
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(10, addTime);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 of the row; offset lets the row start anywhere in the cursor.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first; the two int columns are read directly
        // since the table makes them NOT NULL.
        Bookmark entity = new Bookmark( //
                cursor.getString(offset + 0), // markId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterId
                cursor.getInt(offset + 3), // firstCharIndex
                cursor.getInt(offset + 4), // endCharIndex
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // novelName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // novelId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // addTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor form.
        entity.setMarkId(cursor.getString(offset + 0));
        entity.setChapter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstCharIndex(cursor.getInt(offset + 3));
        entity.setEndCharIndex(cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNovelName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNovelId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(Bookmark entity, long rowId) {
        // The key is the markId already on the entity; the SQLite row id is not used, since the
        // key is text.
        return entity.getMarkId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Bookmark entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getMarkId();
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
