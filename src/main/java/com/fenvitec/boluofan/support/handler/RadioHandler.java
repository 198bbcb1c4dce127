/*
 * Handles share and favorite actions for a radio drama, built through a public constructor rather
 * than a shared instance. collectRadio drives the favorite flow: without network it shows a toast;
 * for a visitor it changes the local store, answers the matching callback with a CODE_OK model and
 * posts a RadioCollectStateEvent. For a signed-in user it calls addCollection or cancelCollection,
 * whose success handlers post the event, notify the caller and update the local store.
 * isProcessingClickEvent is raised before a server request and lowered in every success and error
 * handler. shareRadioSingle builds a share payload for one chapter and hands it to FeedUtils.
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
import com.fenvitec.boluofan.event.radio.RadioCollectStateEvent;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.SimpleRequestCallback;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.xindaoapp.share.UmShareDiaglogHelper;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

/**
 * 音乐详情处理
 *
 */

public class RadioHandler {

    private final Context mContext;
    private GZFavoritesHelper mFavoritesHelper = null;
    private FavoritesUtil mFavoritesUtil = null;
    /**
     * Public flag that is true while a signed-in favorite request is pending; reset on success, on
     * error and when the network check fails.
     */
    public boolean isProcessingClickEvent;

    /**
     * Binds the instance to the given Context, later used for every toast and network check, and
     * caches the favorites helpers.
     */
    public RadioHandler(Context context) {
        mContext = context;
        mFavoritesHelper = GZFavoritesHelper.getInstance();
        mFavoritesUtil = FavoritesUtil.getInstance(context);
    }

    public void shareRadio(Context context, DramaBean radioDetailBean) {
    }

    /**
     * 单集分享
     *
     * @param drama
     */
    public void shareRadioSingle(Activity activity, DramaChapter drama) {

        // A null chapter returns before any share payload is built.
        if (null == drama) return;
        UmShareDiaglogHelper.ShareInfoBean shareInfoBean = new UmShareDiaglogHelper.ShareInfoBean();
        String shareId = drama.getDramaId();
        String chapterId = drama.getId();
        String thumbUrl = GZUtils.getImageUrlForKey(drama.getDramaCoverKey());
        // The target link joins the single-drama share prefix, the drama id and the chapter id,
        // e.g. drama "7" and chapter "12" give prefix + "7&chapterId=12"; thumbnail and audio URLs
        // are resolved from their keys through GZUtils.
        String targetUrl = ConstantValue.ConfigInfo.SHARE_SINGLE_DRAMA_KEY + shareId + "&chapterId=" + chapterId;
        String playUrl = GZUtils.getRadioUrlForKey(drama.getChapterKey());
        String title = drama.getDramaName();
        String description = drama.getChapterName();
        // The launcher icon is set as the payload's default thumbnail resource.
        shareInfoBean.setDefaultThumbResId(R.drawable.ic_launcher);
        shareInfoBean.setDescription(description);
        shareInfoBean.setPlayUrl(playUrl);
        shareInfoBean.setTargetUrl(targetUrl);
        shareInfoBean.setThumbUrl(thumbUrl);
        shareInfoBean.setTitle(title);
        // The chapter id, not the drama id, is passed as the shared item id, together with type
        // "DRAMA".
        FeedUtils.getUMShareWindowMusic(activity,
                chapterId
                , "DRAMA", shareInfoBean);
    }


    /**
     * Broadcasts the new favorite state on the default EventBus so any subscribed screen can
     * update; true means collected.
     */
    private void postCollectEvent(boolean favorites) {
        RadioCollectStateEvent event = new RadioCollectStateEvent(favorites);
        EventBus.getDefault().post(event);
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(final Context activity, final RadioDetailBean radioDetailBean, final SimpleRequestCallback requestCallback) {

        // A null bean or a bean without a drama skips the request, and no callback is made.
        if (radioDetailBean != null) {
            final DramaBean dramaBean = radioDetailBean.getDrama();
            if (dramaBean != null) {
                ApiImpl.getInstance().cancelFavorites(ConstantValue.UserInfos.getUserId(), dramaBean.dramaId, "DRAMA", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        // On success the event is posted and the caller notified before the local
                        // row, keyed by the signed-in user id and the drama id, is removed.
                        isProcessingClickEvent = false;
                        postCollectEvent(false);
                        if (requestCallback != null) {
                            requestCallback.onSuccess(baseModel);
                        }
                        mFavoritesHelper.deleteFavoritesByOpsId(ConstantValue.UserInfos.getUserId(), dramaBean.dramaId);
                    }

                    @Override
                    public void onError(JoyBaseException exception, BaseCodeModel error) {
                        // Failures are only forwarded to the caller's onError; no toast is shown
                        // here, unlike addCollection.
                        isProcessingClickEvent = false;
                        if (requestCallback != null) {
                            requestCallback.onError(exception, error);
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask streamer) {
                        // Returns false without asking the superclass when either the callback or
                        // the Context is missing.
                        return requestCallback != null && activity != null && super.onFinish(streamer);
                    }
                });
            }
        }

    }

    /**
     * 添加收藏
     */
    public void addCollection(final Context activity, final RadioDetailBean radioDetailBean, final SimpleRequestCallback requestCallback) {

        if (radioDetailBean != null) {
            final DramaBean dramaBean = radioDetailBean.getDrama();
            if (dramaBean != null) {
                ApiImpl.getInstance().addFavorites(ConstantValue.UserInfos.getUserId(), dramaBean.dramaId, "DRAMA", new NewSimpleJoyResponce<BaseCodeModel>() {
                    @Override
                    public void onSuccess(BaseCodeModel baseModel) {
                        // The caller hears of success first; then the flag is cleared, the event
                        // is posted with true, and the drama is stored locally with
                        // UploadStatus.STORAGE.
                        if (requestCallback != null) {
                            requestCallback.onSuccess(baseModel);
                        }
                        isProcessingClickEvent = false;
                        postCollectEvent(true);
                        mFavoritesUtil.setRadioFavorites(dramaBean, FavoritesUtil.UploadStatus.STORAGE);

                    }

                    @Override
                    public void onError(JoyBaseException exception, BaseCodeModel error) {
                        // Errors go both to the caller's onError and to a toast showing the server
                        // message if non-empty, else the fail_collect text.
                        isProcessingClickEvent = false;
                        if (requestCallback != null) {
                            requestCallback.onError(exception, error);
                        }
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
        }
    }

    /**
     * 收藏广播剧
     */
    public void collectRadio(Context activity, RadioDetailBean radioDetailBean, SimpleRequestCallback addCollectionCallback, SimpleRequestCallback cancelCollectionCallback) {
        // A null bean does nothing and leaves the flag untouched.
        if (radioDetailBean != null) {
            if (!NetworkUtils.checkNetState(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.exception_network), Toast.LENGTH_SHORT).show();
                isProcessingClickEvent = false;
            } else {

                // 无用户信息, 存本地
                if (!ConstantValue.UserInfos.hasUserInfo()) {
                    // A bean with no drama is skipped entirely in the visitor path, with no
                    // callback and no event.
                    DramaBean dramaBean = radioDetailBean.getDrama();
                    if (dramaBean != null) {
                    boolean isFavorites;
                        // The state is read once up front so the event posted at the end carries
                        // the toggled value: true becomes false and false becomes true.
                        isFavorites = radioDetailBean.isFavorites();
                        if(isFavorites){
                            // The visitor row is deleted under NO_USER_ID through the ops id that
                            // getVisitorOpsId derives from the drama id.
                            String opsId = mFavoritesHelper.getVisitorOpsId(dramaBean.dramaId);
                            mFavoritesHelper.deleteFavoritesByOpsId(ConstantValue.NO_USER_ID, opsId);
                            if (cancelCollectionCallback != null) {
                                cancelCollectionCallback.onSuccess(new BaseCodeModel(HttpResponse.CODE_OK));
                            }
                        }else{
                            // Visitor drama favorites are capped; at 300 or more stored a limit
                            // toast is shown and the return skips both the callback and the
                            // collect event.
                            long favoritesCount = mFavoritesHelper.getFavoritesCount(ConstantValue.NO_USER_ID, FavoritesUtil.FavoritesOpsType.DRAMA.toString());
                            if(favoritesCount >= 300){
                                Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, mContext.getString(R.string.title_radio)), Toast.LENGTH_LONG).show();
                                return;
                            }
                            mFavoritesUtil.setRadioFavorites(dramaBean,FavoritesUtil.UploadStatus.STORAGE);
                            if (addCollectionCallback != null) {
                                addCollectionCallback.onSuccess(new BaseCodeModel(HttpResponse.CODE_OK));
                            }
                        }
                        //发送收藏事件
                        postCollectEvent(!isFavorites);
                    }
                } else {
                    // Raised before the second network check; if that check fails the flag is
                    // cleared and nothing else happens, with no toast.
                    isProcessingClickEvent = true;
                    if (!NetworkUtils.checkNetState(mContext)) {
                        isProcessingClickEvent = false;
                    } else if (radioDetailBean.isFavorites()) { //取消收藏
                        cancelCollection(activity, radioDetailBean, cancelCollectionCallback);
                    } else {
                        //开始收藏
                        addCollection(activity, radioDetailBean, addCollectionCallback);
                    }
                }
            }
        }
    }


    /**
     * 未登录收藏检测是否收藏
     * @param dramaId
     */
    public boolean isCollectVisitor(String dramaId){
        boolean favorites = false;
        // Null or empty ids count as not collected without a lookup; any row stored for the
        // visitor under this id means collected.
        if (!TextUtils.isEmpty(dramaId)) {
          FavoritesModel  mFavoritesModel = mFavoritesHelper.findFavoritesByIOpsId(ConstantValue.NO_USER_ID, dramaId);
            if (mFavoritesModel != null) {
                 favorites = true;
            }
        }
        return favorites;
    }
}
