/*
 * Maps PushModel objects to PUSH_MODEL rows for greenDAO: createTable defines fifteen columns,
 * bindValues copies an entity into a prepared statement, and the two readEntity methods build a
 * new entity or refill one from a cursor. Property ordinals, CREATE column order, the 1-based bind
 * indices and the 0-based cursor offsets all follow one order, so adding or moving a column means
 * changing all four together. isRead travels as an integer 1 or 0, and the auto-assigned id is
 * written back after insert.
 */
package com.fenvitec.boluofan.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MODEL".
 */
public class PushModelDao extends AbstractDao<PushModel, Long> {

    /**
     * The table name as used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "PUSH_MODEL";

    /**
     * Properties of entity PushModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property; its column _id is the rowid alias.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property NotificationId = new Property(4, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property TimeStrap = new Property(5, long.class, "timeStrap", false, "TIME_STRAP");
        /**
         * Declared boolean but held in an INTEGER column as 1 or 0.
         */
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property OpsId = new Property(8, String.class, "opsId", false, "OPS_ID");
        public final static Property OpsType = new Property(9, String.class, "opsType", false, "OPS_TYPE");
        public final static Property OpsPath = new Property(10, String.class, "opsPath", false, "OPS_PATH");
        public final static Property PushContent = new Property(11, String.class, "pushContent", false, "PUSH_CONTENT");
        public final static Property PushContentType = new Property(12, String.class, "pushContentType", false, "PUSH_CONTENT_TYPE");
        public final static Property PushMessageType = new Property(13, String.class, "pushMessageType", false, "PUSH_MESSAGE_TYPE");
        /**
         * Ordinal 14 is the last; a new property takes 15 and must match a new column, bind index
         * 16 and cursor offset+15.
         */
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
    }


    public PushModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session passed here gives this DAO its identity scope.
     */
    public PushModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are single-quoted, which lets SQLite accept DESC, a keyword, as a name; the
        // three primitive fields are NOT NULL because they always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'CONTENT' TEXT," + // 2: content
                "'DESC' TEXT," + // 3: desc
                "'NOTIFICATION_ID' INTEGER NOT NULL ," + // 4: notificationId
                "'TIME_STRAP' INTEGER NOT NULL ," + // 5: timeStrap
                "'IS_READ' INTEGER NOT NULL ," + // 6: isRead
                "'USER_ID' TEXT," + // 7: userId
                "'OPS_ID' TEXT," + // 8: opsId
                "'OPS_TYPE' TEXT," + // 9: opsType
                "'OPS_PATH' TEXT," + // 10: opsPath
                "'PUSH_CONTENT' TEXT," + // 11: pushContent
                "'PUSH_CONTENT_TYPE' TEXT," + // 12: pushContentType
                "'PUSH_MESSAGE_TYPE' TEXT," + // 13: pushMessageType
                "'VERSION' TEXT);"); // 14: version
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_MODEL'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, PushModel entity) {
        // The statement is reused, so clearing stops a null field from keeping the value bound for
        // the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id is stored as NULL, and SQLite then assigns the next rowid.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            // Null strings are skipped rather than bound, so after clearBindings they go in as
            // NULL.
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        // Primitives are bound every time, with no null check.
        stmt.bindLong(5, entity.getNotificationId());
        stmt.bindLong(6, entity.getTimeStrap());
        // The boolean is bound as an integer; readEntity turns it back with getShort != 0.
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String opsId = entity.getOpsId();
        if (opsId != null) {
            stmt.bindString(9, opsId);
        }

        String opsType = entity.getOpsType();
        if (opsType != null) {
            stmt.bindString(10, opsType);
        }

        String opsPath = entity.getOpsPath();
        if (opsPath != null) {
            stmt.bindString(11, opsPath);
        }

        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(12, pushContent);
        }

        String pushContentType = entity.getPushContentType();
        if (pushContentType != null) {
            stmt.bindString(13, pushContentType);
        }

        String pushMessageType = entity.getPushMessageType();
        if (pushMessageType != null) {
            stmt.bindString(14, pushMessageType);
        }

        String version = entity.getVersion();
        if (version != null) {
            // version binds at 15, one past its ordinal 14.
            stmt.bindString(15, version);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, read at the caller's offset so the row can sit after
        // other tables' columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PushModel readEntity(Cursor cursor, int offset) {
        // Arguments go in PushModel's constructor order, which is the column order, so the column
        // at offset+n fills parameter n.
        PushModel entity = new PushModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
                cursor.getInt(offset + 4), // notificationId
                cursor.getLong(offset + 5), // timeStrap
                cursor.getShort(offset + 6) != 0, // isRead
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // opsId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // opsType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // opsPath
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pushContent
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pushContentType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pushMessageType
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // version
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PushModel entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt and getLong read NOT NULL columns without an isNull check.
        entity.setNotificationId(cursor.getInt(offset + 4));
        entity.setTimeStrap(cursor.getLong(offset + 5));
        // Any nonzero stored value reads as true; for example, 2 reads as true.
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpsId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOpsType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOpsPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPushContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPushContentType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPushMessageType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(PushModel entity, long rowId) {
        // Stores the rowid on the entity so later updates and deletes address the same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PushModel entity) {
        // Returns null for a null entity, and also for one not yet inserted, whose id is still
        // null.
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
        // True lets greenDAO refill existing PushModel objects through the setter-based
        // readEntity.
        return true;
    }

}
