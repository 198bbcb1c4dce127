/*
 * Keeps one process-wide greenDAO session over the favorites_v400.db database and offers save,
 * delete, update, count and query operations on FavoritesModel rows. Rows are keyed by opsId and
 * filtered by userId, opsType and uploadStatus. List queries sort on updateTime and page with a
 * one-based page number. Visitor data is stored under userId NO_USER_ID with opsId suffixed by
 * ;NO_USER_ID, and the last three methods build and recognise that form. Write, update, count and
 * delete methods print exceptions instead of throwing them, while the list and single-row queries
 * let exceptions reach the caller.
 */
package com.fenvitec.boluofan.database.favorites.favorites.support;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.dao.DaoMaster;
import com.fenvitec.boluofan.database.favorites.favorites.dao.DaoSession;
import com.fenvitec.boluofan.database.favorites.favorites.dao.FavoritesModelDao;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GZFavoritesHelper {
    /**
     * Volatile so that other threads see the helper only after its constructor has finished.
     */
    private static volatile GZFavoritesHelper instance;
    private static final String DB_NAME = "favorites_v400.db";
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private FavoritesModelDao mModelDao;//收藏，续看，继续阅读本地保存

    public static GZFavoritesHelper getInstance() {
        if (instance == null) {
            synchronized(GZFavoritesHelper.class){
                if (instance == null) {
                    // Re-checked inside the lock so that two racing first callers still build only
                    // one helper and one database session.
                    instance = new GZFavoritesHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database eagerly from BLFApplication's context; every method below relies on
     * mModelDao being set here.
     */
    private GZFavoritesHelper() {
        daoSession = getDaoSession(BLFApplication.getContext());
        mModelDao = daoSession.getFavoritesModelDao();
    }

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
            // The writable database obtained from GZFavoritesOpenHelper for DB_NAME is shared by
            // the DaoMaster, the session and the DAO.
            GZFavoritesOpenHelper helper = new GZFavoritesOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**批量删除本地列表*/
    public void deleteFavoritesList(List<FavoritesModel> modelArray){
        // A list that GZUtils reports as empty is ignored; otherwise all rows are deleted by their
        // keys in one transaction.
        if(!GZUtils.isEmptyCollection(modelArray)){
            try {
                mModelDao.deleteInTx(modelArray);
            } catch (SQLiteException e) {
                GZUtils.outPrintln("deleteFavoritesList异常！！！");
                e.printStackTrace();
            }
        }
    }

    /**删除本地单个*/
    public void deleteFavorites(FavoritesModel model){
        if (model != null) {
            try {
                // Deletes by the opsId key alone, so the model's userId plays no part; any
                // exception, not only SQLiteException, is printed and dropped.
                mModelDao.deleteByKey(model.getOpsId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**删除本地单个*/
    public void deleteFavoritesByOpsId(String userID,String opsID){
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(opsID)) {
            try {
                QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
                // Both opsId and userId must match, so a visitor row is found only when the caller
                // passes the opsId that carries the ;NO_USER_ID suffix.
                queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsId.eq(opsID),FavoritesModelDao.Properties.UserId.eq(userID)));
                mModelDao.deleteInTx(queryBuilder.list());
            } catch (SQLiteException e) {
                GZUtils.outPrintln("deleteFavoritesByOpsId异常！！！");
                e.printStackTrace();
            }
        }
    }

    /**某个类的全部删除：如全删数据(续看)，所有圈子(我的圈子)*/
    public void deleteAllFavoritesByType(FavoritesModel model){
        if (model != null) {
            try {
                QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
                // Only the model's opsType and userId are used: every row of that type for that
                // user is loaded and then deleted in one transaction, whatever its opsId or upload
                // status.
                queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsType.eq(model.getOpsType()),FavoritesModelDao.Properties.UserId.eq(model.getUserId())));
                mModelDao.deleteInTx(queryBuilder.list());
            } catch (SQLiteException e) {
                GZUtils.outPrintln("deleteAllFavoritesByType异常！！！");
                e.printStackTrace();
            }
        }
    }

    /**存储到本地*/
    public boolean saveFavorites(FavoritesModel model) {
        boolean isSaveSuccess = false;
        // A null or empty opsId is rejected because it is the row key. If insertOrReplace throws,
        // result stays 0 and false is returned, the same as for a rejected model.
        if (model != null && !TextUtils.isEmpty(model.getOpsId())) {
            long result = 0;
            try {
                result = mModelDao.insertOrReplace(model);
            } catch (SQLiteException e) {
                GZUtils.outPrintln("saveFavorites异常！！！");
                e.printStackTrace();
            }
            if (result > 0) {
                isSaveSuccess = true;
            }
        }
        return isSaveSuccess;
    }

    /**保存到本地数组*/
    public void saveFavoritesArray(List<FavoritesModel> modelArray){
        boolean isEmpty = GZUtils.isEmptyCollection(modelArray);
        if(!isEmpty){
            try {
                // Writes the whole list in one transaction, inserting new keys and overwriting
                // existing ones; failures are printed, not returned.
                mModelDao.insertOrReplaceInTx(modelArray);
            } catch (SQLiteException e) {
                GZUtils.outPrintln("saveFavoritesArray异常！！！");
                e.printStackTrace();
            }
        }
    }


    /**更新本地此条最近的更新时间*/
    public void updateFavoritesSeeTime(final String userId, String opsId, Long updateTime){
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(opsId)) {
            try {
                QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
                queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.UserId.eq(userId),FavoritesModelDao.Properties.OpsId.eq(opsId)));
                List<FavoritesModel> removeArray = queryBuilder.list();
                boolean isEmpty = GZUtils.isEmptyCollection(removeArray);
                if(!isEmpty){
                    // A null time means now: the current System.currentTimeMillis() value is
                    // stamped on every matched row.
                    if (updateTime == null) {
                        updateTime = System.currentTimeMillis();//默认最新
                    }
                    for (FavoritesModel model : removeArray) {
                        if (model != null) {
                            model.setUpdateTime(updateTime);
                        }
                    }
                    // updateInTx writes the changed rows back in one transaction, and the updated
                    // updateTime then decides where these rows fall in the sorted queries below.
                    mModelDao.updateInTx(removeArray);
                }
            } catch (SQLiteException e) {
                GZUtils.outPrintln("updateFavoritesSeeTime异常！！！");
                e.printStackTrace();
            }
        }
    }


    /**收藏,访问接口加载分页***************************************************************************************************/
    /**按用户分页加载(游客userID为NO_USER_ID)*/
    public List<FavoritesModel> findFavoritesList(final String userID, int pageSize, int pageNum) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(userID)) {
            // Page sizes below 5 are raised to 5, and pageNum is one-based. For example, pageSize
            // 10 with pageNum 3 gives offset 20, which is rows 21 to 30; pageSize 2 with pageNum 2
            // becomes pageSize 5 with offset 5. No order is set, so the page boundaries follow the
            // database's default row order.
            if (pageSize < 5) {
                pageSize = 5;
            }
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            queryBuilder.where(FavoritesModelDao.Properties.UserId.eq(userID));//查询条件
            queryBuilder.offset(pageSize * (pageNum - 1)).limit(pageSize);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**查询所有需要上传的数据*/
    public List<FavoritesModel> findFavoritesListNoUpload(int pageSize, int pageNum) {
        List<FavoritesModel> modelArray = null;
        if (pageSize < 5) {
            pageSize = 5;
        }
        QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
        // Selects rows waiting for upload: rows whose status differs from STORAGE's string form
        // and that do not belong to the visitor user NO_USER_ID. Paging follows the same one-based
        // rule.
        queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.UploadStatus.notEq(FavoritesUtil.UploadStatus.STORAGE.toString()),FavoritesModelDao.Properties.UserId.notEq("NO_USER_ID")));//查询条件
        queryBuilder.offset(pageSize * (pageNum - 1)).limit(pageSize);
        modelArray = queryBuilder.list();
        return modelArray;
    }

    /**查询全部（不包含待删除的，按时间排序）*/
    public List<FavoritesModel> findAllFavoritesList(final String userId, final String opsType,boolean sort) {
        List<FavoritesModel> array = null;
        if (!TextUtils.isEmpty(userId)) {
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            // Leaves out rows marked DELETE and returns every match without paging; an empty
            // userId returns null rather than an empty list.
            queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.UserId.eq(userId),FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UploadStatus.notEq(FavoritesUtil.UploadStatus.DELETE)));//查询条件
            if(sort){
                // sort true lists the oldest updateTime first and false lists the newest first;
                // every sorted query below uses the flag the same way.
                queryBuilder.orderAsc(FavoritesModelDao.Properties.UpdateTime);
            }else {
                queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            }
            array = queryBuilder.list();
        }
        return array;
    }

    /**查询总数（不包含删除）*/
    public long getFavoritesCount (String userId,  String opsType) {
        long count = 0;
        if (!TextUtils.isEmpty(userId)) {
            try {
                QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
                queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.UserId.eq(userId),FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UploadStatus.notEq(FavoritesUtil.UploadStatus.DELETE)));//查询条件
                // buildCount runs a count query without loading rows; an exception or an empty
                // userId leaves the result at 0.
                count = queryBuilder.buildCount().count();
            } catch (SQLiteException e) {
                GZUtils.outPrintln("getFavoritesCount异常！！！");
                e.printStackTrace();
            }
        }
        return count;
    }

    /**分页查询（按时间排序）
     * 如查询用户的*/
    public List<FavoritesModel> findFavoritesList(final String userId, int pageSize, int pageNum,boolean sort) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(userId)) {
            if (pageSize < 5) {
                pageSize = 5;
            }
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            // Matches every opsType and upload status for this user, so a page can mix record
            // types.
            queryBuilder.where(FavoritesModelDao.Properties.UserId.eq(userId));//查询条件
            if(sort){
                queryBuilder.orderAsc(FavoritesModelDao.Properties.UpdateTime);
            }else {
                queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            }
            queryBuilder.offset(pageSize * (pageNum - 1)).limit(pageSize);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**分页查询（按时间排序）
     * 如查询用户的*/
    public List<FavoritesModel> findFavoritesList(String opsType, String userId, int pageSize, int pageNum,boolean sort) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(userId)) {
            if (pageSize < 5) {
                pageSize = 5;
            }
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            // Same as the previous overload but limited to one opsType; an empty opsType or userId
            // returns null.
            queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UserId.eq(userId)));//查询条件
            if(sort){
                queryBuilder.orderAsc(FavoritesModelDao.Properties.UpdateTime);
            }else {
                queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            }
            queryBuilder.offset(pageSize * (pageNum - 1)).limit(pageSize);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**按上传状态分页查询（按时间排序）**/
    public List<FavoritesModel> findFavoritesList(String opsType, String uploadStatus, String userID, int pageSize, int pageNum,boolean sort) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(userID) && !TextUtils.isEmpty(uploadStatus)) {
            if (pageSize < 5) {
                pageSize = 5;
            }
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();//查询条件
            // A row must match the given opsType, uploadStatus and userID exactly; a status string
            // that no row carries returns an empty page.
            queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UploadStatus.eq(uploadStatus),FavoritesModelDao.Properties.UserId.eq(userID)));
            if(sort){
                queryBuilder.orderAsc(FavoritesModelDao.Properties.UpdateTime);
            }else {
                queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            }
            queryBuilder.offset(pageSize * (pageNum - 1)).limit(pageSize);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**查询前pageSize条(按时间排序)*/
    public List<FavoritesModel> findFavoritesList(final String opsType, final String userId,int pageSize,boolean sort) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(userId)) {
            // Here the floor is 1, not 5, and there is no offset, so pageSize 3 returns at most
            // the first three rows of the sorted list.
            if (pageSize < 1) {
                pageSize = 1;
            }
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UserId.eq(userId)));//查询条件
            if(sort){
                queryBuilder.orderAsc(FavoritesModelDao.Properties.UpdateTime);
            }else {
                queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            }
            queryBuilder.limit(pageSize);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**查询所有的(全部，按时间倒序)*/
    public List<FavoritesModel> findAllFavoritesByUser(String opsType, String userId) {
        List<FavoritesModel> modelArray = null;
        if (!TextUtils.isEmpty(opsType) && !TextUtils.isEmpty(userId)) {
            QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsType.eq(opsType),FavoritesModelDao.Properties.UserId.eq(userId)));//查询条件
            // Always newest first and not paged, so every matching row is loaded at once.
            queryBuilder.orderDesc(FavoritesModelDao.Properties.UpdateTime);
            modelArray = queryBuilder.list();
        }
        return modelArray;
    }

    /**根据opsId查询单条*/
    public FavoritesModel findFavoritesByIOpsId(String opsID) {
        FavoritesModel model = null;
        // Filters on opsId only, across all users. Because opsId is the key that deleteByKey uses,
        // at most one row comes back, and null is returned when none does.
        QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
        queryBuilder.where(FavoritesModelDao.Properties.OpsId.eq(opsID));//查询条件
        List<FavoritesModel> modelArray = queryBuilder.list();
        if(!GZUtils.isEmptyCollection(modelArray)){
            model = modelArray.get(0);
        }
        return model;
    }

    /**根据用户和opsId查询单条(游客使用访客opsId)*/
    public FavoritesModel findFavoritesByIOpsId(String userID,String opsID) {
        FavoritesModel model = null;
        String newOpsID = opsID;
        // For a visitor, the id is rewritten before the query: with userID NO_USER_ID and opsID
        // b1, the lookup is for opsId b1;NO_USER_ID. A logged-in user's opsId is used unchanged.
        if(isVisitor(userID)){//未登录
            newOpsID = getVisitorOpsId(opsID);
        }
        QueryBuilder<FavoritesModel> queryBuilder = mModelDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(FavoritesModelDao.Properties.OpsId.eq(newOpsID),FavoritesModelDao.Properties.UserId.eq(userID)));//查询条件
        List<FavoritesModel> modelArray = queryBuilder.list();
        if(!GZUtils.isEmptyCollection(modelArray)){
            model = modelArray.get(0);
        }
        return model;
    }

    /**获取访客模式OPSID*/
    public String getVisitorOpsId(String opsID){
        // Appends the visitor suffix so that a visitor row and a logged-in row for the same item
        // get different keys; for example, b1 becomes b1;NO_USER_ID.
        String newOPSId = opsID + ";NO_USER_ID";
        return newOPSId;
    }

    /**是否是访客模式数据*/
    public boolean isVisitorData(FavoritesModel mFavoritesModel) {
        boolean isVisitorData = true;
        // A null model counts as visitor data, as does any model whose userId is exactly
        // NO_USER_ID.
        if (mFavoritesModel == null || "NO_USER_ID".equals(mFavoritesModel.getUserId())) {
            isVisitorData = true;
        } else {
            isVisitorData = false;
        }
        return isVisitorData;
    }

    /** 访客模式，
     * UserId：NO_USER_ID      OpsId：opsID;NO_USER_ID */
    public boolean isVisitor(String userID) {

        // Calling equals on the literal keeps a null userID from throwing; null simply returns
        // false.
        return  "NO_USER_ID".equals(userID);
    }
}
