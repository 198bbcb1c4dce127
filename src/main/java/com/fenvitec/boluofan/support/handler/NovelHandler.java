/*
 * Coordinates a novel's share action and its favorite state, holding one shared instance.
 * collectNovel is the entry point: with no network it shows a toast; for a visitor it reads or
 * writes the local favorites store under ConstantValue.NO_USER_ID and answers the callbacks at
 * once; for a signed-in user it calls addCollection or cancelCollection. Those two send the server
 * request and, on success, notify the caller and then update the local store. The public
 * isProcessingClickEvent flag is raised before a server request and cleared in each success and
 * error handler, so callers can read it to tell whether a request is still pending.
 */
package com.fenvitec.boluofan.support.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class NovelHandler {

    private static String TAG = NovelHandler.class.getSimpleName();

    private final Context mContext;
    /**
     * Publicly reachable shared instance, created lazily by getInstance and null until the first
     * call.
     */
    public static NovelHandler sNovelDetailHandler;
    private GZFavoritesHelper mFavoritesHelper = null;
    private FavoritesUtil mFavoritesUtil = null;
    /**
     * True while a signed-in add or cancel request is pending; set in collectNovel and reset on
     * every outcome of addCollection and cancelCollection, and also when a network check fails.
     */
    public boolean isProcessingClickEvent;

    /**
     * Private so instances come only from getInstance; caches the favorites database helper and
     * the favorites utility bound to the given Context.
     */
    private NovelHandler(Context context) {
        mContext = context;
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(context);
    }

    /**
     * Double-checked lazy creation under the class lock; the first caller's Context is stored and
     * used for every later toast and network check, and Contexts passed on later calls are
     * ignored.
     */
    public static NovelHandler getInstance(Context context) {
        if (sNovelDetailHandler == null) {
            synchronized (NovelHandler.class) {
                if (sNovelDetailHandler == null) {
                    sNovelDetailHandler = new NovelHandler(context);
                }
            }
        }
        return sNovelDetailHandler;
    }

    /**
     * 分享小说
     *
     * @param activity
     * @param novel
     */

    public void shareNovel(Activity activity, Novel novel) {

        // A null novel does nothing, not even the analytics event.
        if (novel != null) {
            MobclickAgent.onEvent(activity, "novel_share");
            // The share link is the configured novel prefix followed by the id, e.g. prefix + "42"
            // for novelId "42"; the cover URL is built the same way from IMAGEURL and coverKey.
            String targetUrl = ConstantValue.ConfigInfo.SHARE_NOVEL_KEY + novel.novelId;
            FeedUtils.getUMShareWindow(activity,
                    novel.novelId,
                    "NOVEL",
                    novel.authorName,
                    novel.novelName,
                    targetUrl,
                    ConstantValue.ConfigInfo.IMAGEURL + novel.coverKey,
                    R.id.toolbar);
        }

    }

    /**
     * 未登录时判读小说是否已经收藏
     * @param novelId
     * @return
     */
    public boolean isCollectVisitor(String novelId){
        boolean favorites = false;
        // Null or empty ids return false without touching the database; otherwise any stored row
        // for the visitor user id under this id counts as collected.
        if (!TextUtils.isEmpty(novelId) ){
      FavoritesModel   favoritesModel = mFavoritesHelper.findFavoritesByIOpsId(ConstantValue.NO_USER_ID, novelId);
            if (favoritesModel != null){
                favorites = true;
            }
        }
        return favorites;
    }



    /**
     * 取消收藏
     */
    public void cancelCollection(final Context activity, final Novel novel, final SimpleRequestCallback requestCallback) {
        // Sends the unfavorite request under the current user id with type "NOVEL"; novel must be
        // non-null because novelId is read here before any check.
        ApiImpl.getInstance().cancelFavorites(
                ConstantValue.UserInfos.getUserId(),
                novel.novelId,
                "NOVEL",
                new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        isProcessingClickEvent = false;
                        if (requestCallback != null) {
                            requestCallback.onSuccess(baseModel);
                        }
                        // Local row removal runs after the caller's callback returns, keyed by the
                        // signed-in user id and the novel id itself.
                        mFavoritesHelper.deleteFavoritesByOpsId(
                                ConstantValue.UserInfos.getUserId(),
                                novel.novelId);
                    }

                    @Override
                    public void onError(JoyBaseException exception, BaseCodeModel error) {
                        // On failure the caller's callback is not notified. The server message is
                        // shown when present, else the network error, and the flag is reset.
                        isProcessingClickEvent = false;
                        if (error != null && !TextUtils.isEmpty(error.message)) {
                            Toast.makeText(mContext, error.message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.exception_network), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask streamer) {
                        // Returns false without consulting the superclass whenever the caller gave
                        // no callback or no Context; otherwise the base behaviour decides.
                        return requestCallback != null && activity != null && super.onFinish(streamer);
                    }
                });
    }


    /**
     * 添加收藏
     */
    public void addCollection(final Context activity, final Novel novel, final SimpleRequestCallback requestCallback) {
        // Sends the favorite request with type "NOVEL"; on success the caller is notified first,
        // then the flag is cleared and the novel is stored locally with UploadStatus.STORAGE.
        ApiImpl.getInstance().addFavorites(
                ConstantValue.UserInfos.getUserId(),
                novel.novelId,
                "NOVEL",
                new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(baseModel);
                        }
                        isProcessingClickEvent = false;
                        mFavoritesUtil.setNovelFavorites(novel, FavoritesUtil.UploadStatus.STORAGE);
                    }

                    @Override
                    public void onError(JoyBaseException exception, BaseCodeModel error) {
                        // A failure only clears the flag and shows a toast, the server message if
                        // non-empty, else the fail_collect text; requestCallback is not called.
                        isProcessingClickEvent = false;
                        if (error != null && !TextUtils.isEmpty(error.message)) {
                            Toast.makeText(mContext, error.message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.fail_collect), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask streamer) {
                        return requestCallback != null && activity != null && super.onFinish(streamer);
                    }
                });
    }

    /**
     * 收藏小说
     */
    public void collectNovel(Context activity, Novel novel, SimpleRequestCallback addCollectionCallback, SimpleRequestCallback cancelCollectionCallback) {
        // A null novel does nothing and leaves the flag untouched.
        if (novel != null) {
            if (!NetworkUtils.checkNetState(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                isProcessingClickEvent = false;
            } else {

                // 无用户信息, 存本地
                if (!ConstantValue.UserInfos.hasUserInfo()) {
                  //取消收藏
                    if (novel.isFavorites) {
                        // The visitor row is deleted through the ops id that getVisitorOpsId
                        // derives from the novel id, while the signed-in path deletes by the novel
                        // id directly.
                        String opsId = mFavoritesHelper.getVisitorOpsId(novel.novelId);
                        mFavoritesHelper.deleteFavoritesByOpsId(ConstantValue.NO_USER_ID, opsId);
                        // Visitor changes are done locally, so callbacks receive a synthetic
                        // BaseCodeModel carrying HttpResponse.CODE_OK, the same type a server
                        // success passes.
                        if (cancelCollectionCallback != null) {
                            //成功取消
                            cancelCollectionCallback.onSuccess(new BaseCodeModel(HttpResponse.CODE_OK));
                        }
                    } else {
                        //判断下收藏是否到达上限
                        long favoritesCount = mFavoritesHelper.getFavoritesCount(ConstantValue.NO_USER_ID, FavoritesUtil.FavoritesOpsType.NOVEL.toString());
                        // Visitor novel favorites are capped: with 300 or more stored, e.g.
                        // exactly 300, a limit toast is shown and the method returns before
                        // storing or calling back.
                        if (favoritesCount >= 300) {
                            Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, mContext.getString(R.string.title_novel)), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // 收藏
                        mFavoritesUtil.setNovelFavorites(novel, FavoritesUtil.UploadStatus.STORAGE);
                        if (addCollectionCallback != null) {
                            //成功收藏
                            addCollectionCallback.onSuccess(new BaseCodeModel(HttpResponse.CODE_OK));
                        }
                    }
                } else {
                    // The flag is raised before the second network check; if that check fails it
                    // is lowered again and no request or toast follows.
                    isProcessingClickEvent = true;
                    if (!NetworkUtils.checkNetState(mContext)) {
                        isProcessingClickEvent = false;
                    } else if (novel.isFavorites) { //取消收藏
                        // The novel's current isFavorites value picks the request: true cancels,
                        // false adds.
                        cancelCollection(activity, novel, cancelCollectionCallback);
                    } else {
                        //开始收藏
                        addCollection(activity, novel, addCollectionCallback);
                    }
                }

            }
        }
    }

    /**
     * 获取小说类型
     *
     * @param chapter
     * @return
     */
    public static String getNovelType(Chapter chapter) {
        // Returns HTML when the chapter has a non-empty newChapterKey, TXT otherwise, and an empty
        // string for a null chapter.
        return chapter != null ? (StringUtil.notEmpty(chapter.newChapterKey) ? ConstantKey.NovelType.HTML : ConstantKey.NovelType.TXT) : "";
    }


}
