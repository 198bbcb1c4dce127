/*
 * Maps ComicBookModel to the COMIC_BOOK_MODEL table through greenDAO's AbstractDao, keyed by the
 * text bookId. bindValues writes parameters in ordinal-plus-one order, and readKey and both
 * readEntity methods read cursor columns at offset plus ordinal. The Properties ordinals,
 * createTable's column order and the model's constructor arguments must therefore stay aligned.
 * Ten of the eleven columns are NOT NULL; only IS_FAVORITES can be NULL, and it is the one field
 * with null handling on both the write and the read side.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMIC_BOOK_MODEL".
*/
public class ComicBookModelDao extends AbstractDao<ComicBookModel, String> {

    public static final String TABLENAME = "COMIC_BOOK_MODEL";

    /**
     * Properties of entity ComicBookModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CoverKey = new Property(2, String.class, "coverKey", false, "COVER_KEY");
        public final static Property ChapterSize = new Property(3, int.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property Brief = new Property(4, String.class, "brief", false, "BRIEF");
        public final static Property AuthorName = new Property(5, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property CommentCount = new Property(6, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property Chapters = new Property(7, String.class, "chapters", false, "CHAPTERS");
        public final static Property Uploader = new Property(8, String.class, "uploader", false, "UPLOADER");
        /**
         * Keeps the model's underscore name. Its Java type is long and it is read with getLong, so
         * values beyond int range come back intact.
         */
        public final static Property Update_time = new Property(9, long.class, "update_time", false, "UPDATE_TIME");
        /**
         * The only nullable property. Ordinal 10 maps to bind parameter 11 and to cursor column
         * offset plus 10.
         */
        public final static Property IsFavorites = new Property(10, Boolean.class, "isFavorites", false, "IS_FAVORITES");
    };

    public ComicBookModelDao(DaoConfig config) {
        super(config);
    }
    
    public ComicBookModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except IS_FAVORITES is NOT NULL. A null text field is rejected by
        // bindString before SQLite sees the row.
        db.execSQL("CREATE TABLE " + constraint + "'COMIC_BOOK_MODEL' (" +
                "'BOOK_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "'BOOK_NAME' TEXT NOT NULL ," + // 1: bookName
                "'COVER_KEY' TEXT NOT NULL ," + // 2: coverKey
                "'CHAPTER_SIZE' INTEGER NOT NULL ," + // 3: chapterSize
                "'BRIEF' TEXT NOT NULL ," + // 4: brief
                "'AUTHOR_NAME' TEXT NOT NULL ," + // 5: authorName
                "'COMMENT_COUNT' INTEGER NOT NULL ," + // 6: commentCount
                "'CHAPTERS' TEXT NOT NULL ," + // 7: chapters
                "'UPLOADER' TEXT NOT NULL ," + // 8: uploader
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 9: update_time
                "'IS_FAVORITES' INTEGER);"); // 10: isFavorites
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMIC_BOOK_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ComicBookModel entity) {
        // Clearing bindings first leaves parameter 11 NULL when isFavorites is null, instead of a
        // value bound earlier on the same statement.
        stmt.clearBindings();
 
        // bindString rejects null, so bookId, bookName, coverKey, brief, authorName, chapters and
        // uploader must all be non-null before an insert or update.
        stmt.bindString(1, entity.getBookId());
        stmt.bindString(2, entity.getBookName());
        stmt.bindString(3, entity.getCoverKey());
        stmt.bindLong(4, entity.getChapterSize());
        stmt.bindString(5, entity.getBrief());
        stmt.bindString(6, entity.getAuthorName());
        stmt.bindLong(7, entity.getCommentCount());
        stmt.bindString(8, entity.getChapters());
        stmt.bindString(9, entity.getUploader());
        // The long update_time is bound as it is, while the int counts above are widened to long
        // by bindLong.
        stmt.bindLong(10, entity.getUpdate_time());
 
        Boolean isFavorites = entity.getIsFavorites();
        if (isFavorites != null) {
            // Stored as 1 or 0. readEntity maps any non-zero value back to true and a NULL column
            // back to null.
            stmt.bindLong(11, isFavorites ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComicBookModel readEntity(Cursor cursor, int offset) {
        // With offset 0 the key is column 0 and isFavorites is column 10. Only that last column is
        // checked with isNull, so a NULL there gives null instead of false.
        ComicBookModel entity = new ComicBookModel(
            cursor.getString(offset + 0), // bookId
            cursor.getString(offset + 1), // bookName
            cursor.getString(offset + 2), // coverKey
            cursor.getInt(offset + 3), // chapterSize
            cursor.getString(offset + 4), // brief
            cursor.getString(offset + 5), // authorName
            cursor.getInt(offset + 6), // commentCount
            cursor.getString(offset + 7), // chapters
            cursor.getString(offset + 8), // uploader
            cursor.getLong(offset + 9), // update_time
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isFavorites
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComicBookModel entity, int offset) {
        // Uses the same mapping as the constructor-based readEntity, written into an existing
        // instance through its setters.
        entity.setBookId(cursor.getString(offset + 0));
        entity.setBookName(cursor.getString(offset + 1));
        entity.setCoverKey(cursor.getString(offset + 2));
        entity.setChapterSize(cursor.getInt(offset + 3));
        entity.setBrief(cursor.getString(offset + 4));
        entity.setAuthorName(cursor.getString(offset + 5));
        entity.setCommentCount(cursor.getInt(offset + 6));
        entity.setChapters(cursor.getString(offset + 7));
        entity.setUploader(cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.getLong(offset + 9));
        entity.setIsFavorites(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ComicBookModel entity, long rowId) {
        // bookId is supplied by the caller and is the primary key, so the rowId from the insert is
        // not used and the entity stays unchanged.
        return entity.getBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ComicBookModel entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because ComicBookModel has a setter for every column, which the in-place readEntity
        // uses.
        return true;
    }
    
}
