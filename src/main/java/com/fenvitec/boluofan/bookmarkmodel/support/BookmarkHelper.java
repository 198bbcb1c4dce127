/*
 * Gives one shared access point to the bookmark table in the boluofan_novel.db database, built on
 * greenDAO. The singleton opens the database and creates its DaoMaster and DaoSession once, during
 * field initialization. Every query method then goes through the one BookmarkDao that results. The
 * per-novel and lookup queries also filter by the current user id from ConstantValue.UserInfos,
 * while getAllBookMark returns every stored row.
 */
package com.fenvitec.boluofan.bookmarkmodel.support;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.bookmarkmodel.model.Bookmark;
import com.fenvitec.boluofan.bookmarkmodel.modeldao.BookmarkDao;
import com.fenvitec.boluofan.bookmarkmodel.modeldao.DaoMaster;
import com.fenvitec.boluofan.bookmarkmodel.modeldao.DaoSession;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BookmarkHelper {

    private static final String DB_NAME = "boluofan_novel.db";
    private DaoMaster daoMaster;
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    private volatile static BookmarkHelper instance;
    /**
     * Field initializers run in declaration order. daoSession is still null at this point, so
     * getDaoSession creates the master and the session here, and mBookmarkDao below needs this to
     * run first.
     */
    private DaoSession daoSession = getDaoSession(BLFApplication.getContext());
    private BookmarkDao mBookmarkDao = daoSession.getBookmarkDao();

    public static BookmarkHelper getInstance() {
        if (instance == null) {
            synchronized (BookmarkHelper.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new BookmarkHelper();
                }
            }
        }
        return instance;
    }

    private BookmarkHelper() {
    }

    /**
     * Builds the session lazily, creating the DaoMaster first if needed. Later calls return the
     * cached session.
     */
    private DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            BookmarkOpenHelper helper = new BookmarkOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 保存书签记录
     */
    public boolean saveBookMark(Bookmark bookMark) {
        // insertOrReplace returns the SQLite row id, so any positive id counts as success. A row
        // with the same primary key is replaced, not duplicated.
        long result = mBookmarkDao.insertOrReplace(bookMark);
        return result > 0;
    }

    /**
     * 查询书签记录
     */
    public List<Bookmark> getAllBookMark() {
        // No user or novel filter, so bookmarks of every user are returned.
        return mBookmarkDao.queryBuilder().list();
    }

    /**
     * 查询当前小说的有书签记录
     */
    public List<Bookmark> getAllBookMarkByNovelId(String novedId) {
        // A null or empty id returns null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(novedId)) {
            return null;
        }
        QueryBuilder<Bookmark> builder = mBookmarkDao.queryBuilder();
        builder.where(builder.and(BookmarkDao.Properties.NovelId.eq(novedId), BookmarkDao.Properties.UserId.eq(ConstantValue.UserInfos.getUserId()))
        );
        // Newest bookmarks come first.
        builder.orderDesc(BookmarkDao.Properties.AddTime);
        return builder.list();
    }

    public List<Bookmark> getLimitBookMarkByNovelId(String novelId, int limit, long addTime) {

        if (TextUtils.isEmpty(novelId)) {
            return null;
        }

        // The limit is clamped to at least 1, so 0 and -5 both fetch one row.
        if (limit < 1) {
            limit = 1;
        }

        // A non-positive addTime means "start from now", so the first call returns the newest
        // bookmarks.
        if (addTime <= 0) {
            addTime = System.currentTimeMillis();
        }

        QueryBuilder<Bookmark> builder = mBookmarkDao.queryBuilder();
        // AddTime must be strictly less than the given time. Passing the oldest AddTime from one
        // result returns the next older rows without repeating that row.
        builder.where(builder.and(BookmarkDao.Properties.NovelId.eq(novelId), BookmarkDao.Properties.AddTime.lt(addTime), BookmarkDao.Properties.UserId.eq(ConstantValue.UserInfos.getUserId()))
        );
        builder.orderDesc(BookmarkDao.Properties.AddTime).limit(limit);
        return builder.list();
    }

    /**
     * 查询点击的是否有书签记录
     */
    public Bookmark findBookMark(Bookmark bookMark) {
        if (bookMark == null)
            return null;
        QueryBuilder<Bookmark> builder = mBookmarkDao.queryBuilder();
        // SQL BETWEEN is inclusive. A probe with first index 100 and end index 250 matches a
        // stored bookmark in the same chapter that starts at 100, 180 or 250.
        builder.where(builder.and(
                        BookmarkDao.Properties.NovelId.eq(bookMark.getNovelId()),
                        BookmarkDao.Properties.ChapterId.eq(bookMark.getChapterId()),
                        BookmarkDao.Properties.UserId.eq(ConstantValue.UserInfos.getUserId()),
                        BookmarkDao.Properties.FirstCharIndex.between(bookMark.getFirstCharIndex(), bookMark.getEndCharIndex()))
        );
        List<Bookmark> list = builder.list();
        if (GZUtils.isEmptyCollection(list)) {
            return null;
        }
        // Several stored bookmarks may fall in the range, but only the first row returned is used.
        return list.get(0);
    }

    /**
     * 删除书签记录
     */
    public void deleteBookMarkByKey(Bookmark bookMark) {

        if (bookMark != null) {
            QueryBuilder<Bookmark> builder = mBookmarkDao.queryBuilder();

            // Matches on MarkId alone, with no user filter.
            builder.where(BookmarkDao.Properties.MarkId.eq(bookMark.getMarkId()));

            // Runs a bulk DELETE. Entities already loaded into the session are not detached, so
            // they stay in its cache.
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }
}
