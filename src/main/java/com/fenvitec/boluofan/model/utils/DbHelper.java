/*
 * Gives the app one shared access point to its greenDAO SQLite database. getInstance lazily
 * creates the single instance under a lock. Its constructor opens the database through
 * MyOpenHelper, builds a DaoMaster and a DaoSession, and caches one DAO per entity type from that
 * session. Every public method then delegates to one of those cached DAOs, either through
 * primary-key load, insertOrReplace and delete, or through raw WHERE/ORDER/LIMIT clauses passed to
 * queryRaw. Several push queries read the current user id from ConstantValue.UserInfos, so their
 * results depend on who is logged in.
 */
package com.fenvitec.boluofan.model.utils;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.model.ChapterModel;
import com.fenvitec.boluofan.model.ChapterModelDao;
import com.fenvitec.boluofan.model.ChapterReadModel;
import com.fenvitec.boluofan.model.ChapterReadModelDao;
import com.fenvitec.boluofan.model.ComicBookModel;
import com.fenvitec.boluofan.model.ComicBookModelDao;
import com.fenvitec.boluofan.model.ComicChapterStatisticsModel;
import com.fenvitec.boluofan.model.ComicChapterStatisticsModelDao;
import com.fenvitec.boluofan.model.ComicHistory;
import com.fenvitec.boluofan.model.ComicHistoryDao;
import com.fenvitec.boluofan.model.ComicStatisticsModel;
import com.fenvitec.boluofan.model.ComicStatisticsModelDao;
import com.fenvitec.boluofan.model.DaoMaster;
import com.fenvitec.boluofan.model.DaoSession;
import com.fenvitec.boluofan.model.DataStatisticsModel;
import com.fenvitec.boluofan.model.DataStatisticsModelDao;
import com.fenvitec.boluofan.model.HistoryModel;
import com.fenvitec.boluofan.model.HistoryModelDao;
import com.fenvitec.boluofan.model.MainCacheModel;
import com.fenvitec.boluofan.model.MainCacheModelDao;
import com.fenvitec.boluofan.model.NovelChapterModelDao;
import com.fenvitec.boluofan.model.NovelDetailModel;
import com.fenvitec.boluofan.model.NovelDetailModelDao;
import com.fenvitec.boluofan.model.NovelHistory;
import com.fenvitec.boluofan.model.NovelHistoryDao;
import com.fenvitec.boluofan.model.PagesModel;
import com.fenvitec.boluofan.model.PagesModelDao;
import com.fenvitec.boluofan.model.PushModel;
import com.fenvitec.boluofan.model.PushModelDao;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.model.UserChannelInfoDao;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DbHelper {
	/**
	 * File name passed to MyOpenHelper; changing it makes the app open a different database file.
	 */
	private static final String DB_NAME = "boluofan.db";

	/**
	 * volatile so that the double-checked test in getInstance never sees a partly built instance
	 * from another thread.
	 */
	private static volatile DbHelper dbHelper;


	private DaoSession daoSession;
	private DaoMaster daoMaster;

	private static final Object lock = new Object();

	/**
	 * DAOs are cached once by the constructor and shared by every call; all of them come from the
	 * same daoSession.
	 */
	private ChapterReadModelDao chapterReadModelDao;
	private NovelHistoryDao novelHistoryDao;
	private HistoryModelDao historyModelDao;
	private PushModelDao pushModelDao;
	private ComicBookModelDao comicBookModelDao;
	private NovelDetailModelDao novelDetailModelDao;
	private MainCacheModelDao mainCacheModelDao;
	private ComicHistoryDao comicHistoryDao;
	private ChapterModelDao chapterModelDao;
	private PagesModelDao pagesModelDao;
	private NovelChapterModelDao novelChapterModelDao;
	private UserChannelInfoDao userChannelInfoDao;
	private DataStatisticsModelDao dataStatisticsModelDao;
	private ComicStatisticsModelDao comicStatisticsModelDao;
	private ComicChapterStatisticsModelDao comicChapterStatisticsModelDao;

	/**
	 * The first null test skips locking once the instance exists; the second, inside the lock,
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static DbHelper getInstance() {
		if(dbHelper == null) {
			synchronized(lock) {
				if(dbHelper == null) {
					dbHelper = new DbHelper();
				}
			}
		}
		return dbHelper;
	}

	/**
	 * Runs once; the session must exist before any DAO getter is called, since each DAO is taken
	 * from it.
	 */
	private DbHelper() {
		daoSession = getDaoSession(BLFApplication.getContext());
		chapterReadModelDao = daoSession.getChapterReadModelDao();
		novelHistoryDao = daoSession.getNovelHistoryDao();
		historyModelDao = daoSession.getHistoryModelDao();
		pushModelDao = daoSession.getPushModelDao();
		comicBookModelDao = daoSession.getComicBookModelDao();
		chapterModelDao = daoSession.getChapterModelDao();
		pagesModelDao = daoSession.getPagesModelDao();
		novelChapterModelDao = daoSession.getNovelChapterModelDao();
		novelDetailModelDao = daoSession.getNovelDetailModelDao();
		mainCacheModelDao = daoSession.getMainCacheModelDao();
		comicHistoryDao = daoSession.getComicHistoryDao();
		userChannelInfoDao = daoSession.getUserChannelInfoDao();
		dataStatisticsModelDao = daoSession.getDataStatisticsModelDao();
		comicStatisticsModelDao = daoSession.getComicStatisticsModelDao();
		comicChapterStatisticsModelDao = daoSession.getComicChapterStatisticsModelDao();
	}

	/**
	 * Creates the DaoMaster on first use, then a session from it; later calls return the cached
	 * session.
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
			// getWritableDatabase opens or creates the file up front, so a failure to open
			// surfaces here, during getInstance.
			MyOpenHelper helper = new MyOpenHelper(context, DB_NAME, null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}



	/**
	 * Returns null for a null or empty id, and also when load throws, since the exception is only
	 * printed.
	 */
	public ChapterReadModel getChapterModel(String chapterId) {
		if (TextUtils.isEmpty(chapterId)) {
			return null;
		}
		ChapterReadModel model = null;
		try {
			model = chapterReadModelDao.load(chapterId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Returns -1 for a null model, otherwise the row id from insertOrReplace, which overwrites any
	 * row with the same key.
	 */
	public long saveChapterModel(ChapterReadModel model) {
		if (model == null) {
			return -1;
		}
		return chapterReadModelDao.insertOrReplace(model);
	}

	/**
	 * Follows the same rules as getChapterModel: null for a null or empty id, and null when load
	 * throws.
	 */
	public NovelHistory getNovelHistory(String novelId) {
		NovelHistory history = null;
		if (novelId == null || novelId.equals("")) {
			return null;
		}
		try {
			history = novelHistoryDao.load(novelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return history;
	}

	public long saveNovelHistory(NovelHistory novelHistory) {
		if (novelHistory == null) {
			return -1;
		}
		return novelHistoryDao.insertOrReplace(novelHistory);
	}

	public long saveHistoryModel(HistoryModel historyModel) {
		if (historyModel == null) {
			return -1;
		}
		return historyModelDao.insertOrReplace(historyModel);
	}

	public HistoryModel getHistoryByOpsId(String opsId) {
		return historyModelDao.load(opsId);
	}

	/**
	 * Loads the row, changes it and writes it back; an opsId with no stored row is ignored.
	 */
	public void updateHistoryStatus(String opsId, boolean status) {
		HistoryModel model = historyModelDao.load(opsId);
		if (model != null) {
			model.setUploadStatus(status);
			saveHistoryModel(model);
		}
	}

	/**
	 * Pages are 1-based: pageNo 3 with pageSize 20 gives offset (3-1)*20 = 40, returning rows 41
	 * to 60 with the newest UPDATE_TIME first; pageNo 1 gives offset 0.
	 */
	public List<HistoryModel> getHistoryByPages(String userId, int pageNo, int pageSize) {
		String paramStr = "where USER_ID = ?" + " Order By UPDATE_TIME Desc limit " + String.valueOf(pageSize) + " offset " + String.valueOf((pageNo - 1) * pageSize);
		List<HistoryModel> historyModels = historyModelDao.queryRaw(paramStr, String.valueOf(userId));
		return historyModels;
	}
	
	/**
	 * Uses the same paging as getHistoryByPages, narrowed to rows whose OPS_TYPE equals the string
	 * form of the DRAMA module type.
	 */
	public List<HistoryModel> getRadioHistoryByPages(String userId, int pageNo, int pageSize) {
		String paramStr = "where USER_ID = ?"
				+ " and OPS_TYPE = '" + ConstantKey.ModuleType.DRAMA.toString() + "'"
				+ " Order By UPDATE_TIME Desc limit " + String.valueOf(pageSize) + " offset " + String.valueOf((pageNo - 1) * pageSize);
		List<HistoryModel> historyModels = historyModelDao.queryRaw(paramStr, String.valueOf(userId));
		return historyModels;
	}
	
	/**
	 * Uses the same paging as getHistoryByPages, limited to the NOVEL module type.
	 */
	public List<HistoryModel> getNovelHistoryByPages(String userId, int pageNo, int pageSize) {
		String paramStr = "where USER_ID = ?"
				+ " and OPS_TYPE = '" + ConstantKey.ModuleType.NOVEL.toString() + "'"
				+ " Order By UPDATE_TIME Desc limit " + String.valueOf(pageSize) + " offset " + String.valueOf((pageNo - 1) * pageSize);
		List<HistoryModel> historyModels = historyModelDao.queryRaw(paramStr, String.valueOf(userId));
		return historyModels;
	}
	
	/**
	 * Uses the same paging, limited to the CARTOON module type.
	 */
	public List<HistoryModel> getComicHistoryByPages(String userId, int pageNo, int pageSize) {
		String paramStr = "where USER_ID = ?"
				+ " and OPS_TYPE = '" + ConstantKey.ModuleType.CARTOON.toString() + "'"
				+ " Order By UPDATE_TIME Desc limit " + String.valueOf(pageSize) + " offset " + String.valueOf((pageNo - 1) * pageSize);
		List<HistoryModel> historyModels = historyModelDao.queryRaw(paramStr, String.valueOf(userId));
		return historyModels;
	}

	public void deleteReadHistory(String opsId) {
		historyModelDao.deleteByKey(opsId);
	}

	/**
	 * Precondition: a row for opsId must already be stored, because the loaded model is used
	 * without a null check.
	 */
	public void updateHistoryStatusAndUserId(String opsId, boolean status, String userId) {
		HistoryModel model = historyModelDao.load(opsId);
		model.setUploadStatus(status);
		model.setUserId(userId);
		saveHistoryModel(model);
	}

	/**
	 * Returns -1 for null, otherwise the row id from insertOrReplace.
	 */
	public long savePushModel(PushModel pushModel) {
		long value = -1;
		if (pushModel == null) {
			return value;
		}
		return pushModelDao.insertOrReplace(pushModel);

	}

	/**
	 * The id is placed directly into the clause; returns the first matching row, or null when none
	 * match.
	 */
	public PushModel getNotificationFromNotificaitonId(int notfactionId) {
		String paramStr = " WHERE NOTIFICATION_ID"
				+ " =" + notfactionId + " ";
		List<PushModel> pushModels = pushModelDao.queryRaw(paramStr);
		if (pushModels == null || pushModels.isEmpty()) {
			return null;
		} else {
			return pushModels.get(0);
		}
	}

	/**
	 * Counts rows of the given type for the current user whose IS_READ is stored as '0'; returns 0
	 * without querying when no user info is held.
	 */
	public long getPushState(String ops_Type) {
		long total = 0;
		if (ConstantValue.UserInfos.hasUserInfo()) {
			String paramStr = "WHERE OPS_TYPE= ? and USER_ID= ? and IS_READ= '0'";
			List<PushModel> pushModels = pushModelDao.queryRaw(paramStr, String.valueOf(ops_Type),
					String.valueOf(ConstantValue.UserInfos.getUserId()));
			if (pushModels != null && pushModels.size() > 0) {
				total = pushModels.size();
			}
		}

		return total;
	}

	/**
	 * Loads all rows for this type, user and item, then counts the unread ones in Java; unlike
	 * getPushState, it does not first check hasUserInfo.
	 */
	public long getPushCount(String ops_type, String ops_id) {
		long total = 0;
		String paramStr = "WHERE OPS_TYPE= ? and USER_ID= ? and OPS_ID= ?";
		List<PushModel> pushModels = pushModelDao.queryRaw(paramStr, String.valueOf(ops_type),
				String.valueOf(ConstantValue.UserInfos.getUserId()), String.valueOf(ops_id));
		if (pushModels != null && pushModels.size() > 0) {
			for (int i = 0; i < pushModels.size(); i++) {
				if (!pushModels.get(i).getIsRead()) {
					total++;
				}
			}
			return total;
		}
		return total;
	}

	/**
	 * Sums the unread counts of four type strings; each call repeats the user check, so the total
	 * is 0 when no user is known.
	 */
	public long getAllPushState() {
		String cartoon = "CARTOON";
		String novel = "NOVEL";
		String drama = "SHOW";
		String shows = "SHOWS";
		long totalCount = 0;
		long c = getPushState(cartoon);
		long n = getPushState(novel);
		long d = getPushState(drama);
		long ss = getPushState(shows);
		totalCount = c + n + d + ss;
		return totalCount;
	}

	/**
	 * Marks every push row for this item and the current user as read, writing each row back
	 * separately; does nothing without user info.
	 */
	public void changePushState(String ops_id, String ops_type) {
		if (ConstantValue.UserInfos.hasUserInfo()) {
			String paramStr = "WHERE OPS_TYPE= ? and USER_ID= ? and OPS_ID= ?";
			List<PushModel> pushModels = pushModelDao.queryRaw(paramStr, String.valueOf(ops_type),
					String.valueOf(ConstantValue.UserInfos.getUserId()), String.valueOf(ops_id));
			if (pushModels != null && pushModels.size() > 0) {
				for (int i = 0; i < pushModels.size(); i++) {
					pushModels.get(i).setIsRead(true);
					pushModelDao.insertOrReplace(pushModels.get(i));
				}
			}
		}


	}

	/**
	 * Returns up to num unread rows for the current user, with no ORDER BY, so the order is not
	 * fixed.
	 */
	public List<PushModel> getPushLimitNum(int num) {
		String paramStr = "WHERE USER_ID= ? and IS_READ= '0' LIMIT " + num;
		List<PushModel> pushModels = pushModelDao.queryRaw(paramStr, String.valueOf(ConstantValue.UserInfos.getUserId()));
		if (pushModels == null) {
			pushModels = null;
		}
		return pushModels;
	}

	/**
	 * Returns the count most recently updated comic books.
	 */
	public List<ComicBookModel> getComicLimitCount(int count) {
		String paramstr = "Order By UPDATE_TIME Desc LIMIT " + count;
		List<ComicBookModel> comicModels = comicBookModelDao.queryRaw(paramstr);
		return comicModels;
	}

	/**
	 * Both branches keep only chapters with SELECTDOWN '1'. true picks those whose downstate is
	 * SUCCESS; false picks those with any other non-null value, since a NULL downstate fails the
	 * <> test as well. Returns null for an empty comicId.
	 */
	public List<ChapterModel> getChapters(String comicId, boolean isSelectDown) {
		if (TextUtils.isEmpty(comicId)) {
			return null;
		}
		String paramStr;
		if (isSelectDown) {
			paramStr = "WHERE BOOK_ID = ?" + " and SELECTDOWN ='1'" + " and downstate='SUCCESS'";
		} else {
			paramStr = "WHERE BOOK_ID = ?" + " and SELECTDOWN ='1'" + " and downstate" + "<>" + "'SUCCESS'";
		}
		List<ChapterModel> chapterModels = chapterModelDao.queryRaw(paramStr, comicId);
		return chapterModels;
	}

	public List<NovelDetailModel> getNovels() {
		List<NovelDetailModel> novelDetailModelList = novelDetailModelDao.loadAll();
		return novelDetailModelList;
	}

	public void removeNovelList(List<NovelDetailModel> novelDetailModels) {
		novelDetailModelDao.deleteInTx(novelDetailModels);
	}

	public List<ComicBookModel> getComicModelList() {
		List<ComicBookModel> comicBookModelList = comicBookModelDao.loadAll();
		return comicBookModelList;
	}

	public List<ChapterModel> getAllChapterModel() {
		return chapterModelDao.loadAll();
	}


	public List<PagesModel> getAllPageModel() {
		List<PagesModel> allPageModels = pagesModelDao.loadAll();
		return allPageModels;
	}

	public void deleteAllPageModel(List<PagesModel> pagesModelList) {
		pagesModelDao.deleteInTx(pagesModelList);
	}

	public void deleteAllChapterModel(List<ChapterModel> chapterModelList) {
		chapterModelDao.deleteInTx(chapterModelList);
	}

	public void deleteAllComicModel(List<ComicBookModel> comicBookModels) {
		comicBookModelDao.deleteInTx(comicBookModels);
	}




	/**
	 * Returns up to count novels, highest NOVELID first.
	 */
	public List<NovelDetailModel> getNovelLimitCount(int count) {
		String paramstr = "ORDER BY NOVELID DESC LIMIT +" + count;
		List<NovelDetailModel> novelDetailModels = novelDetailModelDao.queryRaw(paramstr);
		return novelDetailModels;
	}

	public void saveMainCacheModel(MainCacheModel mainCacheModel) {
		if (mainCacheModel != null) {
			mainCacheModelDao.insertOrReplace(mainCacheModel);
		}
	}

	/**
	 * Deletes cache rows with the same app id and cache type whose UPDATE_TIME is strictly earlier
	 * than this model's, so the passed row and any newer rows stay; entities already held by the
	 * session are not detached.
	 */
	public void deleteOldMainCacheModel(MainCacheModel mainCacheModel) {
		if (mainCacheModel != null) {
			QueryBuilder<MainCacheModel> qb = mainCacheModelDao.queryBuilder();
			DeleteQuery<MainCacheModel> dq = qb.where(qb.and(MainCacheModelDao.Properties.AppId.eq(mainCacheModel.getAppId()),
					MainCacheModelDao.Properties.CacheType.eq(mainCacheModel.getCacheType()),MainCacheModelDao.Properties.UpdateTime.lt(mainCacheModel.getUpdateTime()))).buildDelete();
			dq.executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * Returns the newest row for the pair, or null when either argument is null or nothing
	 * matches; the arguments bind in the order appId, cacheType to match the placeholders.
	 */
	public MainCacheModel getMainCacheModelByTypeAndAppId(String cacheType, String appId) {
		if (cacheType != null && appId != null) {
			String sql = "WHERE APP_ID=? AND CACHE_TYPE=? ORDER BY UPDATE_TIME Desc";
			List<MainCacheModel> mainCacheModels = mainCacheModelDao.queryRaw(sql, appId, cacheType);
			if (mainCacheModels != null && mainCacheModels.size() > 0) {
				return mainCacheModels.get(0);
			}
		}
		return null;
	}

	public void replaceComicReadHistory(ComicHistory history) {
		comicHistoryDao.insertOrReplace(history);
	}

	public ComicHistory getComicReadHistory(String comicId) {
		return comicHistoryDao.load(comicId);
	}

	public void deleteComicReadHistory(String comicId) {
		comicHistoryDao.deleteByKey(comicId);
	}

	/**
	 * Returns the first stored row or null; saveUserChannelInfo(channel, userInfo) clears the
	 * table before inserting, so normally only one row exists.
	 */
	public UserChannelInfo getUserChannelInfo() {
		List<UserChannelInfo> userChannelInfos = userChannelInfoDao.loadAll();
		if (userChannelInfos == null || userChannelInfos.isEmpty()) {
			return null;
		} else {
			return userChannelInfos.get(0);
		}
	}

	/**
	 * Clears the table first so that the new row becomes the only one; a failed deleteAll is only
	 * printed, and the plain insert then throws if a row with the same channel remains.
	 */
	public long saveUserChannelInfo(String channel, String userInfo) {
		try {
			userChannelInfoDao.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserChannelInfo userChannelInfo = new UserChannelInfo();
		userChannelInfo.setChannel(channel);
		userChannelInfo.setUserInfo(userInfo);
		return userChannelInfoDao.insert(userChannelInfo);
	}

	/**
	 * Replaces only the user info of the stored row. Does nothing when no row exists or its
	 * channel key is null or empty, because update locates the row by that key.
	 */
	public void saveUserChannelInfo(String userInfo) {
		UserChannelInfo userChannelInfo = getUserChannelInfo();
		if (userChannelInfo == null || userChannelInfo.getChannel() == null || userChannelInfo.getChannel().equals("")) {
			return;
		}
		userChannelInfo.setUserInfo(userInfo);
		userChannelInfoDao.update(userChannelInfo);
	}

	public DataStatisticsModel getDataStatisticsModel(String sid) {
		return dataStatisticsModelDao.load(sid);
	}

	/**
	 * Returns the row id from insertOrReplace, replacing any row with the same key.
	 */
	public long saveDataStatisticsModel(DataStatisticsModel model) {
		long id = dataStatisticsModelDao.insertOrReplace(model);
		return id;
	}

	public ComicStatisticsModel getComicStatisticsModel(String operationId) {
		return comicStatisticsModelDao.load(operationId);
	}

	/**
	 * Returns 0 when the write throws an SQLiteException, which is printed rather than rethrown;
	 * other exceptions still propagate.
	 */
	public long saveComicStatisticsModel(ComicStatisticsModel model) {
		long id = 0;
		try {
			id = comicStatisticsModelDao.insertOrReplace(model);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return id;
	}

	public ComicChapterStatisticsModel getComicChapterStatisticsModel(String operationChapterId) {
		return comicChapterStatisticsModelDao.load(operationChapterId);
	}


	/**
	 * Any write failure returns 0 and shows a short toast on the application context instead of
	 * throwing.
	 */
	public long saveComicChapterStatisticsModel(ComicChapterStatisticsModel model) {
		long id = 0;
		try {
			id = comicChapterStatisticsModelDao.insertOrReplace(model);
		} catch (Exception e) {
			Toast.makeText(BLFApplication.getContext().getApplicationContext(), "存储空间已满,数据保存失败", Toast.LENGTH_SHORT).show();
		}
		return id;
	}

	/**
	 * Reads at most 5000 rows, with no ordering, as a batch for clearSendStatisticsData.
	 */
	public List<ComicChapterStatisticsModel> getChaptersLimit5000() {
		return comicChapterStatisticsModelDao.queryRaw(" LIMIT 5000");
	}

	/**
	 * Deletes exactly the given entities in one transaction, so rows stored after the batch was
	 * read survive.
	 */
	public void clearSendStatisticsData(List<ComicChapterStatisticsModel> chaptersLimit5000) {
		comicChapterStatisticsModelDao.deleteInTx(chaptersLimit5000);
	}

	public void clearComicStatisticsData() {
		comicStatisticsModelDao.deleteAll();
	}

	/**
	 * Keeps the row whose sid equals the given one and deletes all others in one transaction; any
	 * exception ends the method silently.
	 */
	public void clearDataStatisticsExceptSid(String sid) {
		try {
			List<DataStatisticsModel> dataStatisticsModelList = dataStatisticsModelDao.loadAll();
			if (dataStatisticsModelList == null || dataStatisticsModelList.size() == 0)
				return;
			for (DataStatisticsModel dataStatisticsModel : dataStatisticsModelList) {
				// Breaking right after the removal matters: continuing to iterate the list after
				// remove could throw ConcurrentModificationException. Only the first matching row
				// is kept.
				if (dataStatisticsModel.getSid().equals(sid)) {
					dataStatisticsModelList.remove(dataStatisticsModel);
					break;
				}
			}
			dataStatisticsModelDao.deleteInTx(dataStatisticsModelList);
		} catch (Exception e) {
			return;
		}
	}
}
