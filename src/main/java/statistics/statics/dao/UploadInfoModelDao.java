/*
 * Maps UploadInfoModel objects to rows of UPLOAD_INFO_MODEL for greenDAO. Properties fixes each
 * field's column position, and createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and readKey and both readEntity methods turn cursor rows back
 * into objects. GENERATE_TIME is the primary key, so two entities with the same generateTime map
 * to one row. The order in Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets must stay aligned.
 */
package statistics.statics.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import statistics.UploadInfoModel;

public class UploadInfoModelDao extends AbstractDao<UploadInfoModel,Long>{
	  /**
	   * The CREATE and DROP statements spell this name literally instead of using the constant, so
	   * a rename must change all three places.
	   */
	  public static final String TABLENAME = "UPLOAD_INFO_MODEL";
	
	/**
	 * Constructor without a session; DaoSession uses the two-argument form below.
	 */
	public UploadInfoModelDao(DaoConfig config) {
		super(config);
	}
	 public UploadInfoModelDao(DaoConfig config, DaoSession daoSession) {
	        super(config, daoSession);
	    }

	/** Properties of entity UploadInfoModel. */
    public static class Properties {
        /**
         * Ordinal 0 plus the true flag mark GENERATE_TIME as the primary key. Each ordinal equals
         * the cursor offset used in readEntity and is one less than the bind index in bindValues;
         * for example, PageId is ordinal 5, read at offset + 5 and bound at index 6.
         */
        public final static Property GenerateTime = new Property(0, long.class, "generateTime", true, "GENERATE_TIME");
        public final static Property EventType = new Property(1, String.class, "eventType", false, "EVENT_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property OpsId = new Property(3, String.class, "opsId", false, "OPS_ID");
        public final static Property OpsType = new Property(4, String.class, "opsType", false, "OPS_TYPE");
        public final static Property PageId = new Property(5, String.class, "pageId", false, "PAGE_ID");
        public final static Property ChapterId = new Property(6, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property StartTime = new Property(7, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, String.class, "endTime", false, "END_TIME");
        /**
         * Boolean columns use the wrapper type, so they can be null; they are stored as INTEGER 0
         * or 1.
         */
        public final static Property IsExit = new Property(9, Boolean.class, "isExit", false, "IS_EXIT");
        public final static Property TabId = new Property(10, String.class, "tabId", false, "TAB_ID");
        public final static Property IsFirstLoad = new Property(11, Boolean.class, "isFirstLoad", false, "IS_FIRST_LOAD");
        public final static Property IsClick = new Property(12, Boolean.class, "isClick", false, "IS_CLICK");
        public final static Property IsShow = new Property(13, Boolean.class, "isShow", false, "IS_SHOW");
        public final static Property Extend = new Property(14, String.class, "extend", false, "EXTEND");
    };
	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// 'UPLOAD_INFO_MODEL' (...), so running it on a database that already has the table does
		// nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// INTEGER PRIMARY KEY makes GENERATE_TIME an alias of SQLite's rowid, which is why
		// updateKeyAfterInsert can copy rowId into it; every other column accepts NULL.
		db.execSQL("CREATE TABLE " + constraint + "'UPLOAD_INFO_MODEL' ("
                + "'GENERATE_TIME' INTEGER PRIMARY KEY NOT NULL ,"
				+ "'EVENT_TYPE' TEXT,"
				+ "'USER_ID' TEXT,"
				+ "'OPS_ID' TEXT,"
				+ "'OPS_TYPE' TEXT,"
				+ "'PAGE_ID' TEXT,"
				+ "'CHAPTER_ID' TEXT,"
				+ "'START_TIME' TEXT,"
				+ "'END_TIME' TEXT,"
				+ "'IS_EXIT' INTEGER,"
				+ "'TAB_ID' TEXT,"
				+ "'IS_FIRST_LOAD' INTEGER,"
				+ "'IS_CLICK' INTEGER,"
				+ "'IS_SHOW' INTEGER,"
				+ "'EXTEND' TEXT);");
	}
	
	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists true this yields DROP TABLE IF EXISTS 'UPLOAD_INFO_MODEL', which succeeds
		// even when the table is missing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UPLOAD_INFO_MODEL'";
		db.execSQL(sql);
	}
	
	
    @Override
    protected void bindValues(SQLiteStatement stmt, UploadInfoModel entity) {
        // The statement can be reused between entities, and null fields are simply skipped below.
        // Clearing first makes a skipped parameter NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        // Bind indexes are one-based, so ordinal n goes to index n + 1. The key is bound
        // unconditionally, unlike the nullable columns.
        stmt.bindLong(1, entity.getGenerateTime());
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(2, eventType);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String opsId = entity.getOpsId();
        if (opsId != null) {
            stmt.bindString(4, opsId);
        }
        String opsType = entity.getOpsType();
        if (opsType != null) {
            stmt.bindString(5, opsType);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(6, pageId);
        }
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(7, chapterId);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }

        Boolean isExit = entity.getIsExit();
        if (isExit != null) {
            // Booleans are written as 1 or 0; readEntity maps any nonzero stored value back to
            // true.
            stmt.bindLong(10, isExit ? 1L: 0L);
        }
 
        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(11, tabId);
        }
        Boolean isFirstLoad = entity.getIsFirstLoad();
        if (isFirstLoad != null) {
            stmt.bindLong(12, isFirstLoad ? 1L: 0L);
        }
 
        Boolean isClick = entity.getIsClick();
        if (isClick != null) {
            stmt.bindLong(13, isClick ? 1L: 0L);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(14, isShow ? 1L: 0L);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
 
    }
    
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity, so it sits exactly at offset. The offset
		// shifts every read when the entity's columns do not start at cursor column 0.
		return cursor.getLong(offset + 0);
	}

	@Override
	public UploadInfoModel readEntity(Cursor cursor, int offset) {
		// Builds a new object from one row. Each nullable column is tested with isNull first, so
		// SQL NULL becomes Java null instead of 0 or false. For example, IS_CLICK holding 2 reads
		// as true, 0 as false and NULL as null.
		UploadInfoModel entity = new UploadInfoModel( //
                cursor.getLong(offset + 0), // generateTime
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // EVENT_TYPE
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // USER_ID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OPS_ID
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OPS_TYPE
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PAGE_ID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CHAPTER_ID
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // START_TIME
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // END_TIME
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // IS_EXIT 
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // TAB_ID
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // IS_FIRST_LOAD
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // IS_CLICK
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // IS_SHOW
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // EXTEND
        );
        return entity;
    }
	@Override
    public void readEntity(Cursor cursor, UploadInfoModel entity, int offset) {
		// Refills an existing object in place from the same column layout, overwriting every field
		// including the key.
		entity.setGenerateTime(cursor.getLong(offset + 0));
		entity.setEventType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setOpsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setOpsType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPageId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setChapterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setIsExit(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0); // IS_EXIT
		entity.setTabId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setIsFirstLoad(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
		entity.setIsClick(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
		entity.setIsShow(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
		entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // EXTEND
    }
	@Override
    protected Long updateKeyAfterInsert(UploadInfoModel entity, long rowId) {
		// Writes the rowid SQLite reports back into the entity. GENERATE_TIME is the rowid alias,
		// so this equals the bound key, or the value SQLite chose when that key was left for it.
		entity.setGenerateTime(rowId);
        return rowId;
    }
 
    @Override
    public Long getKey(UploadInfoModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGenerateTime();
        } else {
            return null;
        }
    }
    @Override
    protected boolean isEntityUpdateable() {
        // Allows update calls for this entity, which match rows by GENERATE_TIME.
        return true;
    }
}
