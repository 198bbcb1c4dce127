/*
 * Keeps local favorite records for novels, comics, radio dramas, specials and feeds through
 * GZFavoritesHelper and sends pending changes to the server in batches. Every set method turns a
 * bean into a FavoritesModel with parseToFavorites and saves it. That record holds the owner (the
 * logged-in user id or NO_USER_ID), a type tag, the bean as JSON, timestamps and an UploadStatus.
 * uploadFavorites posts a batch of up to 50 records as a JSON array. On a CODE_OK reply,
 * disposeUploadResponse turns ADD records into STORAGE and deletes DELETE records, and then the
 * next batch is requested. The singleton also carries a page index that callers advance and reset.
 */
package com.fenvitec.boluofan.support.utils.favorites;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance per process, so the page index and helper below are seen by every caller.
 */
public class FavoritesUtil {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    private static volatile FavoritesUtil instance = null;

    /**
     * Holds the Context from the first getInstance call only; contexts passed to later calls are
     * ignored.
     */
    private Context mContext = null;
    private GZFavoritesHelper mFavoritesHelper = null;
    /**
     * Starts at 1; resetPageIndex brings it back to 1 and addPageIndex moves it forward by one.
     */
    private int mPageIndex = 1;
    /**
     * Batch size used by both uploadFavorites methods and reported through getUploadCount.
     */
    private final int UPLOAD_COUNT = 50;

    private FavoritesUtil(Context context) {
        super();
        mContext = context;
        mFavoritesHelper = GZFavoritesHelper.getInstance();
    }

    /**
     * The first check skips locking once the instance exists, and the second check inside the lock
     * stops two threads from each building one.
     */
    public static FavoritesUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoritesUtil.class) {
                if (instance == null) {
                    instance = new FavoritesUtil(context);
                }
            }
        }
        return instance;
    }

    /*############################## 入库 开始 ##############################*/

    /**
     * 收藏/取消收藏小说
     *
     * @param novel
     */
    public void setNovelFavorites(Novel novel, UploadStatus uploadStatus) {
        // Adding and removing a favorite both go through here; only the UploadStatus written into
        // the record differs. For example, DELETE marks the record to be removed locally after the
        // next successful upload. A null bean or a null parsed model saves nothing.
        if (novel != null) {
            FavoritesModel favoritesModel = parseToFavorites(novel, uploadStatus);
            if (favoritesModel != null) {
                mFavoritesHelper.saveFavorites(favoritesModel);
            }
        }
    }


    /**
     * 收藏/取消收藏广播
     *
     * @param
     */
    public void setRadioFavorites(DramaBean dramaBean, UploadStatus uploadStatus) {
        // Same flow as setNovelFavorites, using the DramaBean mapping and the DRAMA tag.
        if (dramaBean != null) {
            FavoritesModel favoritesModel = parseToFavorites(dramaBean, uploadStatus);
            if (favoritesModel != null) {
                mFavoritesHelper.saveFavorites(favoritesModel);
            }
        }
    }

    /**
     * 收藏/取消收藏漫画
     *
     * @param
     */
    public void setBookFavorites(Book book, UploadStatus uploadStatus) {
        // Same flow as setNovelFavorites, using the Book mapping and the CARTOON tag.
        if (book != null) {
            FavoritesModel favoritesModel = parseToFavorites(book, uploadStatus);
            if (favoritesModel != null) {
                mFavoritesHelper.saveFavorites(favoritesModel);
            }
        }
    }

    /**
     * 收藏/取消收藏专题
     *
     * @param
     */
    public void setSpecialFavorites(Special special, UploadStatus uploadStatus) {
        // Same flow as setNovelFavorites, using the Special mapping and the SPECIAL tag.
        if (special != null) {
            FavoritesModel favoritesModel = parseToFavorites(special, uploadStatus);
            if (favoritesModel != null) {
                mFavoritesHelper.saveFavorites(favoritesModel);
            }
        }
    }

    /**
     * 收藏/取消收藏动态
     *
     * @param
     */
    public void setFeedFavorites(FeedMainVO feedMainVO, UploadStatus uploadStatus) {
        // Same flow as setNovelFavorites; a feed whose inner feedVO is null parses to null and is
        // not saved.
        if (feedMainVO != null) {
            FavoritesModel favoritesModel = parseToFavorites(feedMainVO, uploadStatus);
            if (favoritesModel != null) {
                mFavoritesHelper.saveFavorites(favoritesModel);
            }
        }
    }


    /**
     * 批量收藏小说
     *
     * @param novels
     */
    public void setNovelFavoritesArray(List<Novel> novels, UploadStatus uploadStatus) {
        // Batch form: an empty list, or a list in which every element is null, writes nothing.
        // Otherwise all parsed models are stored in a single saveFavoritesArray call.
        if (!GZUtils.isEmptyCollection(novels)) {
            List<FavoritesModel> favoritesModel = parseToFavoritesModelArray(novels, uploadStatus);
            if (!GZUtils.isEmptyCollection(favoritesModel)) {
                mFavoritesHelper.saveFavoritesArray(favoritesModel);
            }
        }
    }


    /**
     * 批量收藏广播
     *
     * @param radios
     */
    public void setRadioFavoritesArray(List<DramaBean> radios, UploadStatus uploadStatus) {
        // Batch form for radio dramas, with the same skipping rules as setNovelFavoritesArray.
        if (!GZUtils.isEmptyCollection(radios)) {
            List<FavoritesModel> favoritesModel = parseRadioToFavoritesModelArray(radios, uploadStatus);
            if (!GZUtils.isEmptyCollection(favoritesModel)) {
                mFavoritesHelper.saveFavoritesArray(favoritesModel);
            }
        }
    }

    /**
     * 批量收藏漫画
     *
     * @param
     */
    public void setComicFavoritesArray(List<Book> books, UploadStatus uploadStatus) {
        // Batch form for comics, with the same skipping rules as setNovelFavoritesArray.
        if (!GZUtils.isEmptyCollection(books)) {
            List<FavoritesModel> favoritesModel = parseBookToFavoritesModelArray(books, uploadStatus);
            if (!GZUtils.isEmptyCollection(favoritesModel)) {
                mFavoritesHelper.saveFavoritesArray(favoritesModel);
            }
        }
    }

    /**
     * 批量收藏专题
     *
     * @param
     */
    public void setSpecialFavoritesArray(List<Special> specials, UploadStatus uploadStatus) {
        // Batch form for specials, with the same skipping rules as setNovelFavoritesArray.
        if (!GZUtils.isEmptyCollection(specials)) {
            List<FavoritesModel> favoritesModel = parseSpecieToFavoritesModelArray(specials, uploadStatus);
            if (!GZUtils.isEmptyCollection(favoritesModel)) {
                mFavoritesHelper.saveFavoritesArray(favoritesModel);
            }
        }
    }

    /**
     * 批量收藏动态
     *
     * @param
     */
    public void setFeedFavoritesArray(List<FeedMainVO> feedMainVOList, UploadStatus uploadStatus) {
        // Batch form for feeds; elements without a feedVO are dropped during parsing.
        if (!GZUtils.isEmptyCollection(feedMainVOList)) {
            List<FavoritesModel> favoritesModel = parseFeedToFavoritesModelArray(feedMainVOList, uploadStatus);
            if (!GZUtils.isEmptyCollection(favoritesModel)) {
                mFavoritesHelper.saveFavoritesArray(favoritesModel);
            }
        }
    }


    /*############################## 入库 结束 ##############################*/


    /**
     * 更新阅读时间
     *
     * @param opsId
     */
    public void updateSeeTime(String opsId) {
        // Stamps the current time in milliseconds on the record with this opsId that belongs to
        // the current owner, which is the user id or NO_USER_ID for guests.
        mFavoritesHelper.updateFavoritesSeeTime(getUserId(), opsId, System.currentTimeMillis());
    }


    /**
     * 更新上传状态
     *
     * @param favoritesModels
     * @param uploadStatus
     */
    public void updateUploadStatus(List<FavoritesModel> favoritesModels, UploadStatus uploadStatus) {
        // Writes the enum name (for example "STORAGE") into every model and then saves the whole
        // list in one call; uploadStatus must not be null, since toString is called on it.
        if (!GZUtils.isEmptyCollection(favoritesModels)) {
            for (FavoritesModel favoritesModel : favoritesModels) {
                if (favoritesModel == null) {
                    return;
                }
                favoritesModel.setUploadStatus(uploadStatus.toString());
            }
            mFavoritesHelper.saveFavoritesArray(favoritesModels);
        }
    }

    /*############################## 解析 开始 ##############################*/

    /**
     * 解析小说
     *
     * @param novel
     * @param uploadStatus
     * @return
     */
    public FavoritesModel parseToFavorites(Novel novel, UploadStatus uploadStatus) {
        // When logged in, the record id is the raw novelId; for guests, the helper derives an id
        // from novelId. updateTime is always the current time in milliseconds. createTime, a
        // formatted date-time string, is set only when no record exists yet for this user and
        // novelId, so saving an already-favorited novel again leaves it unset in this new model.
        // If JSON serialization fails, beanData stays unset but the model is still returned.
        FavoritesModel favoritesModel = null;
        if (novel != null) {
            String opsId = null;
            if (isLogged()) {
                opsId = novel.novelId;
            } else {
                opsId = mFavoritesHelper.getVisitorOpsId(novel.novelId);
            }
            favoritesModel = new FavoritesModel();
            favoritesModel.setOpsId(opsId);
            favoritesModel.setUserId(getUserId());
            favoritesModel.setOpsType(FavoritesOpsType.NOVEL.toString());
            favoritesModel.setUpdateTime(System.currentTimeMillis());
            try {
                String beanData = JSONHelper.getInstance().toJson(novel);
                favoritesModel.setBeanData(beanData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFavoritesHelper.findFavoritesByIOpsId(getUserId(), novel.novelId) == null) {
                favoritesModel.setCreateTime(DateTimeUtils.getFullDateTime());
            }
            favoritesModel.setUploadStatus(uploadStatus.toString());
        }
        return favoritesModel;
    }


    /**
     * 解析广播
     *
     * @param radio
     * @param uploadStatus
     * @return
     */
    public FavoritesModel parseToFavorites(DramaBean radio, UploadStatus uploadStatus) {
        // Same mapping as the Novel overload, keyed by dramaId and tagged DRAMA.
        FavoritesModel favoritesModel = null;
        if (radio != null) {
            String opsId = null;
            if (isLogged()) {
                opsId = radio.dramaId;
            } else {
                opsId = mFavoritesHelper.getVisitorOpsId(radio.dramaId);
            }
            favoritesModel = new FavoritesModel();
            favoritesModel.setOpsId(opsId);
            favoritesModel.setUserId(getUserId());
            favoritesModel.setOpsType(FavoritesOpsType.DRAMA.toString());
            favoritesModel.setUpdateTime(System.currentTimeMillis());
            try {
                String beanData = JSONHelper.getInstance().toJson(radio);
                favoritesModel.setBeanData(beanData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFavoritesHelper.findFavoritesByIOpsId(getUserId(), radio.dramaId) == null) {
                favoritesModel.setCreateTime(DateTimeUtils.getFullDateTime());
            }
            favoritesModel.setUploadStatus(uploadStatus.toString());
        }
        return favoritesModel;
    }

    /**
     * 解析漫画
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public FavoritesModel parseToFavorites(Book book, UploadStatus uploadStatus) {
        // Same mapping as the Novel overload, keyed by bookId and tagged CARTOON.
        FavoritesModel favoritesModel = null;
        if (book != null) {
            String opsId = null;
            if (isLogged()) {
                opsId = book.bookId;
            } else {
                opsId = mFavoritesHelper.getVisitorOpsId(book.bookId);
            }
            favoritesModel = new FavoritesModel();
            favoritesModel.setOpsId(opsId);
            favoritesModel.setUserId(getUserId());
            favoritesModel.setOpsType(FavoritesOpsType.CARTOON.toString());
            favoritesModel.setUpdateTime(System.currentTimeMillis());
            try {
                String beanData = JSONHelper.getInstance().toJson(book);
                favoritesModel.setBeanData(beanData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFavoritesHelper.findFavoritesByIOpsId(getUserId(), book.bookId) == null) {
                favoritesModel.setCreateTime(DateTimeUtils.getFullDateTime());
            }
            favoritesModel.setUploadStatus(uploadStatus.toString());
        }
        return favoritesModel;
    }

    /**
     * 解析专题
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public FavoritesModel parseToFavorites(Special special, UploadStatus uploadStatus) {
        // Same mapping as the Novel overload, keyed by special.id and tagged SPECIAL.
        FavoritesModel favoritesModel = null;
        if (special != null) {
            String opsId = null;
            if (isLogged()) {
                opsId = special.id;
            } else {
                opsId = mFavoritesHelper.getVisitorOpsId(special.id);
            }
            favoritesModel = new FavoritesModel();
            favoritesModel.setOpsId(opsId);
            favoritesModel.setUserId(getUserId());
            favoritesModel.setOpsType(FavoritesOpsType.SPECIAL.toString());
            favoritesModel.setUpdateTime(System.currentTimeMillis());
            try {
                String beanData = JSONHelper.getInstance().toJson(special);
                favoritesModel.setBeanData(beanData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFavoritesHelper.findFavoritesByIOpsId(getUserId(), special.id) == null) {
                favoritesModel.setCreateTime(DateTimeUtils.getFullDateTime());
            }
            favoritesModel.setUploadStatus(uploadStatus.toString());
        }
        return favoritesModel;
    }

    /**
     * 解析动态
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public FavoritesModel parseToFavorites(FeedMainVO feedMainVO, UploadStatus uploadStatus) {
        // The id comes from the nested feedVO.feedId, but beanData serializes the whole
        // FeedMainVO. If feedVO is null the result is null, even though feedMainVO itself is not.
        FavoritesModel favoritesModel = null;
        if (feedMainVO != null) {
            FeedVO feedVO = feedMainVO.feedVO;
            if (feedVO != null) {
                String opsId = null;
                if (isLogged()) {
                    opsId = feedVO.feedId;
                } else {
                    opsId = mFavoritesHelper.getVisitorOpsId(feedVO.feedId);
                }
                favoritesModel = new FavoritesModel();
                favoritesModel.setOpsId(opsId);
                favoritesModel.setUserId(getUserId());
                favoritesModel.setOpsType(FavoritesOpsType.FEED.toString());
                favoritesModel.setUpdateTime(System.currentTimeMillis());
                try {
                    String beanData = JSONHelper.getInstance().toJson(feedMainVO);
                    favoritesModel.setBeanData(beanData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mFavoritesHelper.findFavoritesByIOpsId(getUserId(), feedVO.feedId) == null) {
                    favoritesModel.setCreateTime(DateTimeUtils.getFullDateTime());
                }
                favoritesModel.setUploadStatus(uploadStatus.toString());
            }
        }
        return favoritesModel;
    }


    /**
     * 批量解析小说
     *
     * @param novels
     * @param uploadStatus
     * @return
     */
    public List<FavoritesModel> parseToFavoritesModelArray(List<Novel> novels, UploadStatus uploadStatus) {
        // Returns null for a null or empty input. Otherwise it returns a list sized for the input
        // in which null beans and null parse results are skipped, so it can be empty: three novels
        // with one null give a list of two models.
        List<FavoritesModel> favoritesModels = null;
        if (!GZUtils.isEmptyCollection(novels)) {
            int length = novels.size();
            favoritesModels = new ArrayList<>(length);
            Novel novel = null;
            FavoritesModel favoritesModel = null;
            for (int i = 0; i < length; i++) {
                novel = novels.get(i);
                if (novel != null) {
                    favoritesModel = parseToFavorites(novel, uploadStatus);
                    if (favoritesModel != null) {
                        favoritesModels.add(favoritesModel);
                    }
                }
            }
        }
        return favoritesModels;
    }

    /**
     * 批量解析广播
     *
     * @param radios
     * @param uploadStatus
     * @return
     */
    public List<FavoritesModel> parseRadioToFavoritesModelArray(List<DramaBean> radios, UploadStatus uploadStatus) {
        // Same contract as parseToFavoritesModelArray, for DramaBean lists.
        List<FavoritesModel> favoritesModels = null;
        if (!GZUtils.isEmptyCollection(radios)) {
            int length = radios.size();
            favoritesModels = new ArrayList<>(length);
            DramaBean radio = null;
            FavoritesModel favoritesModel = null;
            for (int i = 0; i < length; i++) {
                radio = radios.get(i);
                if (radio != null) {
                    favoritesModel = parseToFavorites(radio, uploadStatus);
                    if (favoritesModel != null) {
                        favoritesModels.add(favoritesModel);
                    }
                }
            }
        }
        return favoritesModels;
    }


    /**
     * 批量解析漫画
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public List<FavoritesModel> parseBookToFavoritesModelArray(List<Book> books, UploadStatus uploadStatus) {
        // Same contract as parseToFavoritesModelArray, for Book lists.
        List<FavoritesModel> favoritesModels = null;
        if (!GZUtils.isEmptyCollection(books)) {
            int length = books.size();
            favoritesModels = new ArrayList<>(length);
            Book book = null;
            FavoritesModel favoritesModel = null;
            for (int i = 0; i < length; i++) {
                book = books.get(i);
                if (book != null) {
                    favoritesModel = parseToFavorites(book, uploadStatus);
                    if (favoritesModel != null) {
                        favoritesModels.add(favoritesModel);
                    }
                }
            }
        }
        return favoritesModels;
    }

    /**
     * 批量解析专题
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public List<FavoritesModel> parseSpecieToFavoritesModelArray(List<Special> specials, UploadStatus uploadStatus) {
        // Same contract as parseToFavoritesModelArray, for Special lists.
        List<FavoritesModel> favoritesModels = null;
        if (!GZUtils.isEmptyCollection(specials)) {
            int length = specials.size();
            favoritesModels = new ArrayList<>(length);
            Special special = null;
            FavoritesModel favoritesModel = null;
            for (int i = 0; i < length; i++) {
                special = specials.get(i);
                if (special != null) {
                    favoritesModel = parseToFavorites(special, uploadStatus);
                    if (favoritesModel != null) {
                        favoritesModels.add(favoritesModel);
                    }
                }
            }
        }
        return favoritesModels;
    }

    /**
     * 批量解析动态
     *
     * @param
     * @param uploadStatus
     * @return
     */
    public List<FavoritesModel> parseFeedToFavoritesModelArray(List<FeedMainVO> feedMainVOList, UploadStatus uploadStatus) {
        // Same contract as parseToFavoritesModelArray; feeds without a feedVO are dropped as well.
        List<FavoritesModel> favoritesModels = null;
        if (!GZUtils.isEmptyCollection(feedMainVOList)) {
            int length = feedMainVOList.size();
            favoritesModels = new ArrayList<>(length);
            FeedMainVO feedMainVO = null;
            FavoritesModel favoritesModel = null;
            for (int i = 0; i < length; i++) {
                feedMainVO = feedMainVOList.get(i);
                if (feedMainVO != null) {
                    favoritesModel = parseToFavorites(feedMainVO, uploadStatus);
                    if (favoritesModel != null) {
                        favoritesModels.add(favoritesModel);
                    }
                }
            }
        }
        return favoritesModels;
    }


    /**
     * 只解析小说
     *
     * @param id
     * @return
     */
    public Novel parseToNovel(FavoritesModel id) {
        // Reverses parseToFavorites for novels by reading beanData back into a Novel. It returns
        // null for a null model, missing beanData, or a JSON failure, and it does not check that
        // the record's type tag is NOVEL.
        Novel novel = null;
        if (id != null) {
            String beanData = id.getBeanData();
            if (beanData != null) {
                try {
                    novel = JSONHelper.getInstance().fromJson(beanData, Novel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return novel;
    }
    /*############################## 解析 结束 ##############################*/


    /*############################## 收藏状态 开始 ##############################*/
    public void setNovelFavoritesState(Novel novel) {
        // Looks up the record by the raw novelId under the current owner. ADD or STORAGE sets
        // isFavorites to true, DELETE sets it to false, and any other status or no record leaves
        // the flag as it was.
        if (novel != null) {
            String userId = getUserId();
            if (!TextUtils.isEmpty(userId)) {
                FavoritesModel favoritesModel = GZFavoritesHelper.getInstance().findFavoritesByIOpsId(userId, novel.novelId);
                if (favoritesModel != null) {
                    String status = favoritesModel.getUploadStatus();
                    if (UploadStatus.ADD.toString().equals(status) || UploadStatus.STORAGE.toString().equals(status)) {
                        novel.isFavorites = true;
                    } else if (UploadStatus.DELETE.toString().equals(status)) {
                        novel.isFavorites = false;
                    }
                }
            }

        }
    }

    /**
     * Same rule as setNovelFavoritesState, applied to Book.favorite and keyed by bookId.
     */
    public void setComicFavoritesState(Book book) {
        if (book != null) {
            String userId = getUserId();
            if (!TextUtils.isEmpty(userId)) {
                FavoritesModel favoritesModel = GZFavoritesHelper.getInstance().findFavoritesByIOpsId(userId, book.bookId);
                if (favoritesModel != null) {
                    String status = favoritesModel.getUploadStatus();
                    if (UploadStatus.ADD.toString().equals(status) || UploadStatus.STORAGE.toString().equals(status)) {
                        book.favorite = true;
                    } else if (UploadStatus.DELETE.toString().equals(status)) {
                        book.favorite = false;
                    }
                }
            }
        }
    }

    /**
     * 游客模式收藏判断
     *
     * @param id
     * @return
     */
    public boolean isCollectVisitor(String id) {
        // Looks up the record under NO_USER_ID; any record found counts as collected, whatever its
        // UploadStatus, so a record marked DELETE still returns true.
        boolean isCollect = false;
        if (!TextUtils.isEmpty(id)) {
            FavoritesModel favoritesModel = mFavoritesHelper.findFavoritesByIOpsId(ConstantValue.NO_USER_ID, id);
            if (favoritesModel != null) {
                isCollect = true;
            }
        }
        return isCollect;
    }

    /*############################## 收藏状态 结束 ##############################*/

    /**
     * 写入当前UserId
     *
     * @return
     */
    private String getUserId() {
        // Falls back to NO_USER_ID when the stored id is null or empty, so that guest records are
        // filed under that constant.
        String userId = ConstantValue.UserInfos.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = ConstantValue.NO_USER_ID;
        }
        return userId;
    }

    /**
     * 处理批量数据
     *
     * @param favoritesModels
     */
    public void disposeUploadResponse(List<FavoritesModel> favoritesModels) {
        // Applies a server-accepted batch to the local store. ADD records are saved again as
        // STORAGE and DELETE records are deleted; STORAGE and unknown statuses are left alone. Any
        // exception is caught, so a failure partway can leave the ADD part done and the DELETE
        // part not done.
        if (!GZUtils.isEmptyCollection(favoritesModels)) {
            try {
                Map<UploadStatus, List<FavoritesModel>> favoritesMap = separateUploadData(favoritesModels);
                if (!GZUtils.isEmptyMap(favoritesMap)) {
                    List<FavoritesModel> addList = favoritesMap.get(UploadStatus.ADD);
                    List<FavoritesModel> deleteList = favoritesMap.get(UploadStatus.DELETE);
                    if(!GZUtils.isEmptyCollection(addList)){
                        updateUploadStatus(addList, UploadStatus.STORAGE);
                    }
                    if(!GZUtils.isEmptyCollection(deleteList)){
                        mFavoritesHelper.deleteFavoritesList(deleteList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将收藏列表分成新增/删除两部分
     *
     * @param favoritesModels
     * @return
     */
    public Map<UploadStatus, List<FavoritesModel>> separateUploadData(List<FavoritesModel> favoritesModels) {
        // Returns null for a null or empty input. Otherwise the map always has both keys, and a
        // key's value is null when no record has that status. For example, statuses [ADD, DELETE,
        // STORAGE, ADD] give ADD → first and fourth, DELETE → second, and the STORAGE record is
        // dropped.
        Map<UploadStatus, List<FavoritesModel>> favoritesMap = null;
        if (!GZUtils.isEmptyCollection(favoritesModels)) {
            favoritesMap = new HashMap<UploadStatus, List<FavoritesModel>>();
            List<FavoritesModel> deletes = null;
            List<FavoritesModel> storages = null;
            FavoritesModel favoritesModel = null;
            String status = null;
            int length = favoritesModels.size();
            for (int i = 0; i < length; i++) {
                favoritesModel = favoritesModels.get(i);
                if (favoritesModel != null) {
                    status = favoritesModel.getUploadStatus();
                    if (UploadStatus.ADD.toString().equals(status)) {
                        if (storages == null) {
                            storages = new ArrayList<>();
                        }
                        storages.add(favoritesModel);
                    } else if (UploadStatus.DELETE.toString().equals(status)) {
                        if (deletes == null) {
                            deletes = new ArrayList<>();
                        }
                        deletes.add(favoritesModel);
                    }
                }
            }
            favoritesMap.put(UploadStatus.ADD, storages);
            favoritesMap.put(UploadStatus.DELETE, deletes);
        }
        return favoritesMap;
    }

    /**
     * Increments first and then returns the new value, so the first call after a reset returns 2.
     */
    public int addPageIndex() {
        mPageIndex = mPageIndex + 1;
        return mPageIndex;
    }

    /**
     * Sets the index back to 1 and returns it, so a fresh listing starts from page 1.
     */
    public int resetPageIndex() {
        mPageIndex = 1;
        return mPageIndex;
    }

    public int getPageIndex() {
        return mPageIndex;
    }


    /*############################## 上传接口 开始 ##############################*/

    public int getUploadCount() {
        return UPLOAD_COUNT;
    }

    /**
     * 上传收藏
     */
    public void uploadFavorites() {
        // Takes the batch from findFavoritesListNoUpload with UPLOAD_COUNT (50) and 1; an empty
        // result ends the upload chain without a request.
        final List<FavoritesModel> list = mFavoritesHelper.findFavoritesListNoUpload(UPLOAD_COUNT, 1);
        if (!GZUtils.isEmptyCollection(list)) {
            try {
                // The list is final so the callback below can pass exactly this batch to
                // disposeUploadResponse.
                final String uploadData = JSONHelper.getInstance().toJsonArray(list);
                ApiImpl.getInstance().uploadFavorites(uploadData, new NewJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseCodeModel) {
                        // Only a reply with CODE_OK updates local records; the method then calls
                        // itself to send the next batch. The chain stops when a batch comes back
                        // empty, the reply is not OK, or the request fails.
                        if (baseCodeModel != null && baseCodeModel.code == HttpResponse.CODE_OK) {
                            disposeUploadResponse(list);
                            uploadFavorites();
                        }

                    }

                    @Override
                    public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {

                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return true;

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传收藏
     *
     * @param responce
     */
    public void uploadFavorites(final NewJoyResponce<BaseCodeModel> responce) {
        // Sends one batch and hands the reply to the caller's callback. Nothing here updates local
        // statuses, so applying disposeUploadResponse is left to the caller. When there is nothing
        // to send or serialization fails, the callback is never invoked.
        List<FavoritesModel> list = mFavoritesHelper.findFavoritesListNoUpload(UPLOAD_COUNT, 1);
        if (!GZUtils.isEmptyCollection(list)) {
            try {
                String uploadData = JSONHelper.getInstance().toJsonArray(list);
                ApiImpl.getInstance().uploadFavorites(uploadData, responce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交
     *
     * @param favoritesModel
     */
    public void httpUploadFavorites(List<FavoritesModel> favoritesModel, NewJoyResponce<BaseCodeModel> responce){
        // An empty list, a serialization exception, or an empty JSON string are each reported
        // through httpError before any request is made, so the callback always hears back once.
        if (GZUtils.isEmptyCollection(favoritesModel)) {
            httpError(responce);
            return;
        }
        String uploadData = null;
        try {
            uploadData = JSONHelper.getInstance().toJsonArray(favoritesModel);
        } catch (Exception e) {
            e.printStackTrace();
            httpError(responce);
            return;
        }
        if (TextUtils.isEmpty(uploadData)) {
            httpError(responce);
            return;
        }
        ApiImpl.getInstance().uploadFavorites(uploadData, responce);
    }

    /**
     * Reports a local failure with a null exception and a BaseCodeModel built with -1001; a null
     * callback is skipped.
     */
    private void httpError(NewJoyResponce responce) {
        if (responce != null) {
            responce.onError(null, new BaseCodeModel(-1001));
        }
    }

    /**
     * Chooses between raw ids for logged-in users and helper-derived ids for guests in every
     * parseToFavorites overload.
     */
    private boolean isLogged() {
        return ConstantValue.UserInfos.isLogged();
    }

    /*############################## 上传接口 结束 ##############################*/

    public enum UploadStatus {
        /**
         * Stored as its name string. ADD becomes STORAGE once an upload succeeds, and DELETE
         * records are removed at that point; setNovelFavoritesState and setComicFavoritesState
         * treat ADD and STORAGE as favorited.
         */
        ADD, DELETE, STORAGE
    }

    public enum FavoritesOpsType {
        /**
         * Type tag stored as its name string, one per bean kind: FEED for FeedMainVO, CARTOON for
         * Book, NOVEL for Novel, DRAMA for DramaBean and SPECIAL for Special.
         */
        FEED, CARTOON, NOVEL, DRAMA,SPECIAL
    }
}
