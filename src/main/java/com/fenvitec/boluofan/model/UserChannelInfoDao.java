/*
 * Maps UserChannelInfo entities to the USER_CHANNEL_INFO table for greenDAO, with the text channel
 * column as the primary key and a user-info text column. The static createTable and dropTable
 * methods manage the schema. The overridden methods are called by AbstractDao to bind an entity
 * into a statement in column order, to read rows back from a cursor at a given offset, and to
 * extract the key.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_CHANNEL_INFO".
 */
public class UserChannelInfoDao extends AbstractDao<UserChannelInfo, String> {

    public static final String TABLENAME = "USER_CHANNEL_INFO";

    /**
     * Properties of entity UserChannelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the cursor offsets and
         * bind indexes below; only Channel is flagged as the primary key.
         */
        public final static Property Channel = new Property(0, String.class, "channel", true, "CHANNEL");
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
    };


    public UserChannelInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserChannelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; without
        // it, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_CHANNEL_INFO' (" + //
                "'CHANNEL' TEXT PRIMARY KEY NOT NULL ," + // 0: channel
                "'USER_INFO' TEXT NOT NULL );"); // 1: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_CHANNEL_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserChannelInfo entity) {
        stmt.clearBindings();
 
        // Bind indexes start at 1, so index 1 is CHANNEL and index 2 is USER_INFO; both columns
        // are NOT NULL.
        stmt.bindString(1, entity.getChannel());
        stmt.bindString(2, entity.getUserInfo());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserChannelInfo readEntity(Cursor cursor, int offset) {
        UserChannelInfo entity = new UserChannelInfo( //
            cursor.getString(offset + 0), // channel
            cursor.getString(offset + 1) // userInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserChannelInfo entity, int offset) {
        entity.setChannel(cursor.getString(offset + 0));
        entity.setUserInfo(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserChannelInfo entity, long rowId) {
        // The key is the channel string set by the caller, so the SQLite rowId is ignored.
        return entity.getChannel();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserChannelInfo entity) {
        if(entity != null) {
            return entity.getChannel();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
