/*
 * Keeps one process-wide greenDAO session over the boluofan_cache.db cache database and offers
 * save and load pairs for comic details, novel details, chapter refresh times, user profiles,
 * three refresh lists and app configuration. The first getInstance call builds the DaoMaster from
 * the application context, opens a session and takes every DAO from it once. After that, each
 * public method forwards to a single DAO. Saves use insertOrReplace, so a row whose key already
 * exists is overwritten. Loads look up one row by its string key.
 */
package com.fenvitec.boluofan.cachemodel.support;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.cachemodel.model.AppConfigCacheModel;
import com.fenvitec.boluofan.cachemodel.model.BookDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.model.ChapterInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MyComicCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MyNovelCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.MySpecialCollectionCacheModel;
import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.model.UserProfileInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.modeldao.AppConfigCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.BookDetailCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.ChapterInfoCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.DaoMaster;
import com.fenvitec.boluofan.cachemodel.modeldao.DaoSession;
import com.fenvitec.boluofan.cachemodel.modeldao.MyComicCollectionCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.MyNovelCollectionCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.MySpecialCollectionCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.NovelDetailCacheModelDao;
import com.fenvitec.boluofan.cachemodel.modeldao.UserProfileInfoCacheModelDao;

public class CacheHelper {
	private static final String TAG = "CacheHelper";
	/**
	 * Volatile so that other threads see the helper only after its constructor has finished.
	 */
	private static volatile CacheHelper instance;

	private DaoMaster daoMaster;
	/** 漫画详情DAO*/
	private BookDetailCacheModelDao mBookDetailModelDao;
	/** 小说详情DAO*/
	private NovelDetailCacheModelDao mNovelDetailModelDao;
	/** 刷新时间DAO*/
	private ChapterInfoCacheModelDao mChapterInfoModelDao;
	/** 个人用户DAO*/
	private UserProfileInfoCacheModelDao mUserProfileInfoCacheModelDao;
	/** 已更新漫画章节的刷新列表*/
	private MyComicCollectionCacheModelDao mMyComicCollectionModelDao;
	/** 已更新小说章节的刷新列表*/
	private MyNovelCollectionCacheModelDao mMyNovelCollectionModelDao;
	/** 已更新专题的刷新列表*/
	private MySpecialCollectionCacheModelDao mMySpecialCollectionModelDao;
	/** 应用配置DAO*/
	private final AppConfigCacheModelDao mAppConfigCacheModelDao;


	private static final String DB_NAME = "boluofan_cache.db";

	private long currentTime;

	private DaoSession daoSession;

	public static CacheHelper getInstance() {
		if (instance == null) {
			synchronized(CacheHelper.class){
				// Second check inside the lock: a thread that waited while another built the
				// helper finds it already set, so only one session is ever opened.
				if (instance == null) {
					instance = new CacheHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Runs once per process and opens the database right away, so BLFApplication.getContext() must
	 * already return a usable context when getInstance is first called.
	 */
	private CacheHelper() {
		daoSession = getDaoSession(BLFApplication.getContext());
		mBookDetailModelDao = daoSession.getBookDetailCacheModelDao();
		mNovelDetailModelDao = daoSession.getNovelDetailCacheModelDao();
		mChapterInfoModelDao = daoSession.getChapterInfoCacheModelDao();
		mUserProfileInfoCacheModelDao = daoSession.getUserProfileInfoCacheModelDao();
		mMyComicCollectionModelDao = daoSession.getMyComicCollectionCacheModelDao();
		mMyNovelCollectionModelDao = daoSession.getMyNovelCollectionCacheModelDao();
		mMySpecialCollectionModelDao = daoSession.getMySpecialCollectionCacheModelDao();
		mAppConfigCacheModelDao = daoSession.getAppConfigCacheModelDao();
	}

	/**
	 * Lazy getter: the DaoMaster and the session are created only while still null, so repeated
	 * calls return the same session.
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
			// The writable database obtained from CacheOpenHelper backs the DaoMaster, and every
			// DAO of this helper works on that one database.
			CacheOpenHelper helper = new CacheOpenHelper(context, DB_NAME, null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	/** 更新章节刷新时间*/
	public boolean saveChapterInfo(ChapterInfoCacheModel chapterInfoModel) {
		// insertOrReplace returns the row id, so a positive value counts as success; saving an
		// existing chapter id overwrites that row instead of adding another.
		long inserResult = mChapterInfoModelDao.insertOrReplace(chapterInfoModel);
		return inserResult > 0;
	}

	/** 根据章节的id加载章节刷新时间*/
	public ChapterInfoCacheModel loadChapterInfoById(String chapterId) {
		// Returns null when no row has this chapter id.
		return mChapterInfoModelDao.load(chapterId);
	}

	/** 保存本地漫画详情*/
	public void saveBookDetail(BookDetailCacheModel bookDetailCacheModel) {
		if (bookDetailCacheModel != null) {
			try {
				// Unlike the other save methods, a SQLiteException here is printed and swallowed,
				// so the caller cannot tell whether the row was written.
				mBookDetailModelDao.insertOrReplace(bookDetailCacheModel);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
	}

	/** 读取本地漫画详情*/
	public BookDetailCacheModel loadBookDetailById(String bookId) {
		// A null or empty id returns null without querying; otherwise load returns null when the
		// id is missing.
		return TextUtils.isEmpty(bookId) ? null : mBookDetailModelDao.load(bookId);
	}

	/** 保存本地小说详情*/
	public void savNovelDetail(NovelDetailCacheModel novelDetailCacheModel) {
		if (novelDetailCacheModel != null) {
			mNovelDetailModelDao.insertOrReplace(novelDetailCacheModel);
		}
	}

	/** 读取本地小说详情*/
	public NovelDetailCacheModel loadNovelDetailById(String novelId) {
		return TextUtils.isEmpty(novelId) ? null : mNovelDetailModelDao.load(novelId);
	}

	/** 保存用户信息*/
	public void saveUserProfileInfo(UserProfileInfoCacheModel userProfileInfoCacheModel) {
		if (userProfileInfoCacheModel != null) {
			mUserProfileInfoCacheModelDao.insertOrReplace(userProfileInfoCacheModel);
		}
	}

	public UserProfileInfoCacheModel loadUserProfileInfoById(String userId) {
		return TextUtils.isEmpty(userId) ? null : mUserProfileInfoCacheModelDao.load(userId);
	}

	/** 保存漫画刷新列表*/
	public void saveMyComicCollection(MyComicCollectionCacheModel model) {
		if (model != null) {
			mMyComicCollectionModelDao.insertOrReplace(model);
		}
	}

	public MyComicCollectionCacheModel loadMyComicCollectionById(String userId) {
		// Keyed by user id, so each user has at most one comic refresh-list row, replaced on every
		// save.
		return TextUtils.isEmpty(userId) ? null : mMyComicCollectionModelDao.load(userId);
	}

	/** 保存小说刷新列表*/
	public void saveMyNovelCollection(MyNovelCollectionCacheModel model) {
		if (model != null) {
			mMyNovelCollectionModelDao.insertOrReplace(model);
		}
	}

	public MyNovelCollectionCacheModel loadMyNovelCollectionById(String userId) {
		return TextUtils.isEmpty(userId) ? null : mMyNovelCollectionModelDao.load(userId);
	}

	/** 保存专题刷新列表*/
	public void saveMySpecialCollection(MySpecialCollectionCacheModel model) {
		if (model != null) {
			mMySpecialCollectionModelDao.insertOrReplace(model);
		}
	}

	public MySpecialCollectionCacheModel loadMySpecialCollectionById(String userId) {
		return TextUtils.isEmpty(userId) ? null : mMySpecialCollectionModelDao.load(userId);
	}

    /** 保存应用配置 */
    public void saveAppConfig(AppConfigCacheModel model) {
        if (model != null) {
            mAppConfigCacheModelDao.insertOrReplace(model);
        }
    }

    /** 获取应用配置 */
    public AppConfigCacheModel loadAppConfigByAppId(String appId) {
		// An empty app id returns null just as a missing row does, so callers cannot tell the two
		// cases apart.
		return TextUtils.isEmpty(appId) ? null : mAppConfigCacheModelDao.load(appId);

    }
}
