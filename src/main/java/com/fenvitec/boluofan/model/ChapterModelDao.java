/*
 * Maps ChapterModel objects to rows of the CHAPTER_MODEL SQLite table for greenDAO's AbstractDao,
 * keyed by the text chapterId. Writes go through bindValues, which fills 1-based statement
 * parameters. Reads go through readKey and the two readEntity methods, which take each cursor
 * column at offset plus the property's ordinal. The Properties ordinals, the column order in
 * createTable, the bind positions (ordinal plus one) and the ChapterModel constructor arguments
 * must stay aligned, or values land in the wrong fields.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_MODEL".
*/
public class ChapterModelDao extends AbstractDao<ChapterModel, String> {

    public static final String TABLENAME = "CHAPTER_MODEL";

    /**
     * Properties of entity ChapterModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and only ChapterId is the key. For example, ChapterIndex's ordinal 8 becomes bind
         * parameter 9 and cursor column offset plus 8.
         */
        public final static Property ChapterId = new Property(0, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Selectdown = new Property(2, boolean.class, "selectdown", false, "SELECTDOWN");
        public final static Property Chaptername = new Property(3, String.class, "chaptername", false, "CHAPTERNAME");
        public final static Property Chapterdesc = new Property(4, String.class, "chapterdesc", false, "CHAPTERDESC");
        public final static Property Downstate = new Property(5, String.class, "downstate", false, "DOWNSTATE");
        public final static Property ChapterSize = new Property(6, Integer.class, "chapterSize", false, "CHAPTER_SIZE");
        public final static Property Downsize = new Property(7, Integer.class, "downsize", false, "DOWNSIZE");
        public final static Property ChapterIndex = new Property(8, int.class, "chapterIndex", false, "CHAPTER_INDEX");
    };

    public ChapterModelDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'CHAPTER_MODEL'
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID, BOOK_ID, SELECTDOWN and CHAPTER_INDEX are NOT NULL. The other five columns
        // accept NULL, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER_MODEL' (" +
                "'CHAPTER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: chapterId
                "'BOOK_ID' TEXT NOT NULL ," + // 1: bookId
                "'SELECTDOWN' INTEGER NOT NULL ," + // 2: selectdown
                "'CHAPTERNAME' TEXT," + // 3: chaptername
                "'CHAPTERDESC' TEXT," + // 4: chapterdesc
                "'DOWNSTATE' TEXT," + // 5: downstate
                "'CHAPTER_SIZE' INTEGER," + // 6: chapterSize
                "'DOWNSIZE' INTEGER," + // 7: downsize
                "'CHAPTER_INDEX' INTEGER NOT NULL );"); // 8: chapterIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterModel entity) {
        // Clearing first means any parameter skipped below is bound as NULL, rather than keeping a
        // value from an earlier use of the same statement.
        stmt.clearBindings();
 
        // Android's bindString rejects null, so chapterId and bookId must be set before an insert
        // or update. Both columns are also NOT NULL.
        stmt.bindString(1, entity.getChapterId());
        stmt.bindString(2, entity.getBookId());
        // The boolean is stored as 1 or 0 in an INTEGER column, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(3, entity.getSelectdown() ? 1l: 0l);
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(4, chaptername);
        }
 
        String chapterdesc = entity.getChapterdesc();
        if (chapterdesc != null) {
            stmt.bindString(5, chapterdesc);
        }
 
        String downstate = entity.getDownstate();
        if (downstate != null) {
            stmt.bindString(6, downstate);
        }
 
        // The Integer is unboxed only after the null check, so a null chapterSize or downsize is
        // left as NULL in the row.
        Integer chapterSize = entity.getChapterSize();
        if (chapterSize != null) {
            stmt.bindLong(7, chapterSize);
        }
 
        Integer downsize = entity.getDownsize();
        if (downsize != null) {
            stmt.bindLong(8, downsize);
        }
        // Parameter 9 is the primitive chapterIndex, which is always bound because its column is
        // NOT NULL.
        stmt.bindLong(9, entity.getChapterIndex());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 0 it is cursor column
        // 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChapterModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 3, for example,
        // chaptername comes from column 6 and chapterIndex from column 11. Nullable columns are
        // checked with isNull first, so a NULL size becomes a null Integer rather than 0.
        ChapterModel entity = new ChapterModel(
            cursor.getString(offset + 0), // chapterId
            cursor.getString(offset + 1), // bookId
            cursor.getShort(offset + 2) != 0, // selectdown
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chaptername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterdesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downstate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // chapterSize
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // downsize
            cursor.getInt(offset + 8) // chapterIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChapterModel entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but overwrites the
        // fields of an existing instance through its setters.
        entity.setChapterId(cursor.getString(offset + 0));
        entity.setBookId(cursor.getString(offset + 1));
        entity.setSelectdown(cursor.getShort(offset + 2) != 0);
        entity.setChaptername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterdesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownstate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterSize(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDownsize(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChapterIndex(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChapterModel entity, long rowId) {
        // The primary key is the text chapterId supplied by the caller, so the SQLite rowId from
        // the insert is ignored and the entity stays unchanged.
        return entity.getChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ChapterModel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because ChapterModel has a setter for every column, and the in-place readEntity
        // overload relies on those setters.
        return true;
    }
    
}
