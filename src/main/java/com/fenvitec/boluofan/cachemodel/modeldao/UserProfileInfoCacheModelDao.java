/*
 * Maps UserProfileInfoCacheModel objects to the USER_PROFILE_INFO_CACHE_MODEL table, one row per
 * user key with three optional text columns for icon, extra and nick. createTable and dropTable
 * manage the schema from outside. The greenDAO base class runs the queries and calls bindValues,
 * readKey and readEntity to move data between entities and rows. Unlike the single-payload tables,
 * only the key is required, so writes skip null fields and reads map SQL NULL back to a Java null.
 */
package com.fenvitec.boluofan.cachemodel.modeldao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvitec.boluofan.cachemodel.model.UserProfileInfoCacheModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_PROFILE_INFO_CACHE_MODEL".
*/
public class UserProfileInfoCacheModelDao extends AbstractDao<UserProfileInfoCacheModel, String> {

    public static final String TABLENAME = "USER_PROFILE_INFO_CACHE_MODEL";

    /**
     * Properties of entity UserProfileInfoCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order shared by createTable, bindValues and the read
         * methods; only USER_ID is flagged as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
        public final static Property Nick = new Property(3, String.class, "nick", false, "NICK");
    };


    public UserProfileInfoCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserProfileInfoCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only USER_ID carries NOT NULL; the other three columns accept NULL, which is why the
        // bind and read methods below treat them specially.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_PROFILE_INFO_CACHE_MODEL' (" + //
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'ICON' TEXT," + // 1: icon
                "'EXTRA' TEXT," + // 2: extra
                "'NICK' TEXT);"); // 3: nick
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_PROFILE_INFO_CACHE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfileInfoCacheModel entity) {
        // Clearing matters more here than in the other DAOs: a null field is simply not bound, and
        // only because of this clear does it go in as SQL NULL instead of the previous row's
        // value. The required userId is bound unconditionally at parameter 1.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUserId());
 
        // Each optional field binds at its ordinal plus one: icon at 2, extra at 3, nick at 4.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this table's columns, located by offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserProfileInfoCacheModel readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into a Java null for each optional column; userId needs
        // no check because its column is NOT NULL.
        UserProfileInfoCacheModel entity = new UserProfileInfoCacheModel( //
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extra
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // nick
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfileInfoCacheModel entity, int offset) {
        // Refreshes an existing object from the row at offset, applying the same NULL handling, so
        // a column that became NULL clears the matching field.
        entity.setUserId(cursor.getString(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserProfileInfoCacheModel entity, long rowId) {
        // userId is a caller-supplied TEXT key, so the generated rowId is ignored.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserProfileInfoCacheModel entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows the base class to update existing profile rows.
        return true;
    }
    
}
