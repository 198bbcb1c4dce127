/*
 * Persists NovelDetailModel objects in a thirteen-column SQLite table keyed by the text novel id,
 * via greenDAO's AbstractDao. bindValues copies an entity into a compiled statement for insert or
 * update. The two readEntity methods copy a row back, either into a new object through the full
 * constructor or into an existing one through its setters. The CREATE column order, the Property
 * ordinals, the 1-based bind indexes and the 0-based cursor offsets are kept in step, so adding a
 * column means editing all four. IS_FAVORITES is the only column that allows NULL, and it is the
 * only field handled with a null check in both directions.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_DETAIL_MODEL".
*/
public class NovelDetailModelDao extends AbstractDao<NovelDetailModel, String> {

    public static final String TABLENAME = "NOVEL_DETAIL_MODEL";

    /**
     * Properties of entity NovelDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, marked by the fourth argument true; ordinal 0 matches the first column and
         * cursor offset 0.
         */
        public final static Property Novelid = new Property(0, String.class, "novelid", true, "NOVELID");
        public final static Property Chapters = new Property(1, String.class, "chapters", false, "CHAPTERS");
        public final static Property Novelsize = new Property(2, String.class, "novelsize", false, "NOVELSIZE");
        public final static Property Novelname = new Property(3, String.class, "novelname", false, "NOVELNAME");
        public final static Property Authorname = new Property(4, String.class, "authorname", false, "AUTHORNAME");
        public final static Property Coverkey = new Property(5, String.class, "coverkey", false, "COVERKEY");
        public final static Property Brief = new Property(6, String.class, "brief", false, "BRIEF");
        public final static Property Commentnum = new Property(7, int.class, "commentnum", false, "COMMENTNUM");
        public final static Property Uploader = new Property(8, String.class, "uploader", false, "UPLOADER");
        public final static Property Chapternum = new Property(9, int.class, "chapternum", false, "CHAPTERNUM");
        public final static Property Downnum = new Property(10, int.class, "downnum", false, "DOWNNUM");
        public final static Property Downstate = new Property(11, boolean.class, "downstate", false, "DOWNSTATE");
        /**
         * The property type is Boolean, not boolean, because this column may hold NULL.
         */
        public final static Property IsFavorites = new Property(12, Boolean.class, "isFavorites", false, "IS_FAVORITES");
    }


    public NovelDetailModelDao(DaoConfig config) {
        super(config);
    }
    
    public NovelDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns except IS_FAVORITES are NOT NULL, so the twelve fields bound unconditionally
        // must be set; a null string makes Android's bindString throw IllegalArgumentException.
        db.execSQL("CREATE TABLE " + constraint + "'NOVEL_DETAIL_MODEL' (" + //
                "'NOVELID' TEXT PRIMARY KEY NOT NULL ," + // 0: novelid
                "'CHAPTERS' TEXT NOT NULL ," + // 1: chapters
                "'NOVELSIZE' TEXT NOT NULL ," + // 2: novelsize
                "'NOVELNAME' TEXT NOT NULL ," + // 3: novelname
                "'AUTHORNAME' TEXT NOT NULL ," + // 4: authorname
                "'COVERKEY' TEXT NOT NULL ," + // 5: coverkey
                "'BRIEF' TEXT NOT NULL ," + // 6: brief
                "'COMMENTNUM' INTEGER NOT NULL ," + // 7: commentnum
                "'UPLOADER' TEXT NOT NULL ," + // 8: uploader
                "'CHAPTERNUM' INTEGER NOT NULL ," + // 9: chapternum
                "'DOWNNUM' INTEGER NOT NULL ," + // 10: downnum
                "'DOWNSTATE' INTEGER NOT NULL ," + // 11: downstate
                "'IS_FAVORITES' INTEGER);"); // 12: isFavorites
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOVEL_DETAIL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NovelDetailModel entity) {
        // Also needed for a second reason: when isFavorites is null, index 13 is never bound, and
        // clearing first leaves it NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getNovelid());
        stmt.bindString(2, entity.getChapters());
        stmt.bindString(3, entity.getNovelsize());
        stmt.bindString(4, entity.getNovelname());
        stmt.bindString(5, entity.getAuthorname());
        stmt.bindString(6, entity.getCoverkey());
        stmt.bindString(7, entity.getBrief());
        // The int widens to long for bindLong, and reading it back with getInt returns the same
        // value.
        stmt.bindLong(8, entity.getCommentnum());
        stmt.bindString(9, entity.getUploader());
        stmt.bindLong(10, entity.getChapternum());
        stmt.bindLong(11, entity.getDownnum());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(12, entity.getDownstate() ? 1L: 0L);
 
        // Leaving the parameter unbound, rather than binding 0, keeps three states: true becomes
        // 1, false becomes 0, and null stays NULL.
        Boolean isFavorites = entity.getIsFavorites();
        if (isFavorites != null) {
            stmt.bindLong(13, isFavorites ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NovelDetailModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; getShort(...) != 0 turns any non-zero
        // stored number into true.
        NovelDetailModel entity = new NovelDetailModel( //
            cursor.getString(offset + 0), // novelid
            cursor.getString(offset + 1), // chapters
            cursor.getString(offset + 2), // novelsize
            cursor.getString(offset + 3), // novelname
            cursor.getString(offset + 4), // authorname
            cursor.getString(offset + 5), // coverkey
            cursor.getString(offset + 6), // brief
            cursor.getInt(offset + 7), // commentnum
            cursor.getString(offset + 8), // uploader
            cursor.getInt(offset + 9), // chapternum
            cursor.getInt(offset + 10), // downnum
            cursor.getShort(offset + 11) != 0, // downstate
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isFavorites
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NovelDetailModel entity, int offset) {
        entity.setNovelid(cursor.getString(offset + 0));
        entity.setChapters(cursor.getString(offset + 1));
        entity.setNovelsize(cursor.getString(offset + 2));
        entity.setNovelname(cursor.getString(offset + 3));
        entity.setAuthorname(cursor.getString(offset + 4));
        entity.setCoverkey(cursor.getString(offset + 5));
        entity.setBrief(cursor.getString(offset + 6));
        entity.setCommentnum(cursor.getInt(offset + 7));
        entity.setUploader(cursor.getString(offset + 8));
        entity.setChapternum(cursor.getInt(offset + 9));
        entity.setDownnum(cursor.getInt(offset + 10));
        entity.setDownstate(cursor.getShort(offset + 11) != 0);
        // isNull is checked first, so a NULL column comes back as null rather than being read as a
        // number and turned into false.
        entity.setIsFavorites(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NovelDetailModel entity, long rowId) {
        // The text novel id is the key, so the SQLite rowId is unused.
        return entity.getNovelid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NovelDetailModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getNovelid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that the entity has setters, which the in-place readEntity overload relies on.
        return true;
    }
    
}
