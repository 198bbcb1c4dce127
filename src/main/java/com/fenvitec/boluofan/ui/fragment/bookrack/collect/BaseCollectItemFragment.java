/*
 * Base for bookrack favorites pages that keeps a user id and a FavoritesUtil helper, hands typed
 * favorites lists to that helper, and turns stored FavoritesModel rows back into typed beans by
 * parsing their JSON. The helper is only obtained in onActivityCreated, so every
 * set*FavoritesArray call before that does nothing. The user id is read from ConstantValue when
 * the instance is created, re-read in getUserId whenever it is empty, can be replaced through
 * setUserId, and is cleared by the logout event only when the page counts as the user's own
 * collection page.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenvitec.boluofan.database.favorites.FavoritesModel;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.fenvitec.boluofan.ui.activity.HomeActivity;
import com.fenvitec.boluofan.ui.fragment.bookrack.BaseBookrackItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏、别人收藏的基类
 */
public abstract class BaseCollectItemFragment extends BaseBookrackItemFragment {

    /**
     * Stays null until onActivityCreated runs; the forwarding methods check it instead of failing.
     */
    protected FavoritesUtil mFavoritesUtil = null;
    /**
     * Read once when the fragment object is created, so it may be empty if nobody was logged in at
     * that moment.
     */
    protected String mUserId = ConstantValue.UserInfos.getUserId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is attached at this point in the lifecycle, so the application context can
        // be taken from it here.
        mFavoritesUtil = FavoritesUtil.getInstance(getActivity().getApplicationContext());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the global id is re-read only in those cases;
     * an id given through setUserId for another user is kept, while one cleared by onEvent is
     * refilled from whatever id is current.
     */
    protected String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = ConstantValue.UserInfos.getUserId();
        }
        return mUserId;
    }

    /**
     * No check is made; passing null or "" makes the next getUserId call fall back to the global
     * id.
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Passes the list and status to the helper unchanged; the four methods below follow the same
     * pattern for their own bean types.
     */
    public void setNovelFavoritesArray(final List<Novel> inArray, final FavoritesUtil.UploadStatus uploadStatus) {
        if (null != mFavoritesUtil) {
            mFavoritesUtil.setNovelFavoritesArray(inArray, uploadStatus);
        }
    }

    public void setRadioFavoritesArray(final List<DramaBean> inArray, final FavoritesUtil.UploadStatus uploadStatus) {
        if (null != mFavoritesUtil) {
            mFavoritesUtil.setRadioFavoritesArray(inArray, uploadStatus);
        }
    }

    public void setComicFavoritesArray(final List<Book> inArray, final FavoritesUtil.UploadStatus uploadStatus) {
        if (null != mFavoritesUtil) {
            mFavoritesUtil.setComicFavoritesArray(inArray, uploadStatus);
        }
    }

    public void setSpecialFavoritesArray(final List<Special> inArray, final FavoritesUtil.UploadStatus uploadStatus) {
        if (null != mFavoritesUtil) {
            mFavoritesUtil.setSpecialFavoritesArray(inArray, uploadStatus);
        }
    }

    public void setFeedFavoritesArray(final List<FeedMainVO> inArray, final FavoritesUtil.UploadStatus uploadStatus) {
        if (null != mFavoritesUtil) {
            mFavoritesUtil.setFeedFavoritesArray(inArray, uploadStatus);
        }
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so callers must check for
     * null. Otherwise rows that are null, have null bean data or fail to parse are skipped, e.g.
     * three rows where one has null data give a list of two novels. Order follows the input.
     */
    public List<Novel> toNovelArray(final List<FavoritesModel> inFavoritesArray) {
        final List<Novel> resultList;
        if (GZUtils.isEmptyCollection(inFavoritesArray)) {
            resultList = null;
        } else {
            final int allSize = inFavoritesArray.size();
            // Capacity is the input size, the largest the result can reach.
            resultList = new ArrayList<>(allSize);
            for (int index = 0; index < allSize; ++index) {
                final FavoritesModel favoritesModel = inFavoritesArray.get(index);
                if (null != favoritesModel && null != favoritesModel.getBeanData()) {
                    try {
                        final Novel genericBean =
                                JSONHelper.getInstance().fromJson(favoritesModel.getBeanData(), Novel.class);
                        resultList.add(genericBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Same contract as toNovelArray: null for empty input, and unreadable rows are skipped, here
     * yielding DramaBean objects.
     */
    public List<DramaBean> toRadioArray(final List<FavoritesModel> inFavoritesArray) {
        final List<DramaBean> resultList;
        if (GZUtils.isEmptyCollection(inFavoritesArray)) {
            resultList = null;
        } else {
            final int allSize = inFavoritesArray.size();
            resultList = new ArrayList<>(allSize);
            for (int index = 0; index < allSize; ++index) {
                final FavoritesModel favoritesModel = inFavoritesArray.get(index);
                if (null != favoritesModel && null != favoritesModel.getBeanData()) {
                    try {
                        final DramaBean genericBean =
                                JSONHelper.getInstance().fromJson(favoritesModel.getBeanData(), DramaBean.class);
                        resultList.add(genericBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Same null-on-empty and skip-on-failure rules, producing Book objects.
     */
    public List<Book> toComicArray(final List<FavoritesModel> inFavoritesArray) {
        final List<Book> resultList;
        if (GZUtils.isEmptyCollection(inFavoritesArray)) {
            resultList = null;
        } else {
            final int allSize = inFavoritesArray.size();
            resultList = new ArrayList<>(allSize);
            for (int index = 0; index < allSize; ++index) {
                final FavoritesModel favoritesModel = inFavoritesArray.get(index);
                if (null != favoritesModel && null != favoritesModel.getBeanData()) {
                    try {
                        final Book genericBean =
                                JSONHelper.getInstance().fromJson(favoritesModel.getBeanData(), Book.class);
                        resultList.add(genericBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Same null-on-empty and skip-on-failure rules, producing Special objects.
     */
    public List<Special> toSpecialArray(final List<FavoritesModel> inFavoritesArray) {
        final List<Special> resultList;
        if (GZUtils.isEmptyCollection(inFavoritesArray)) {
            resultList = null;
        } else {
            final int allSize = inFavoritesArray.size();
            resultList = new ArrayList<>(allSize);
            for (int index = 0; index < allSize; ++index) {
                final FavoritesModel favoritesModel = inFavoritesArray.get(index);
                if (null != favoritesModel && null != favoritesModel.getBeanData()) {
                    try {
                        final Special genericBean =
                                JSONHelper.getInstance().fromJson(favoritesModel.getBeanData(), Special.class);
                        resultList.add(genericBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Same null-on-empty and skip-on-failure rules, producing FeedMainVO objects.
     */
    public List<FeedMainVO> toFeedArray(final List<FavoritesModel> inFavoritesArray) {
        final List<FeedMainVO> resultList;
        if (GZUtils.isEmptyCollection(inFavoritesArray)) {
            resultList = null;
        } else {
            final int allSize = inFavoritesArray.size();
            resultList = new ArrayList<>(allSize);
            for (int index = 0; index < allSize; ++index) {
                final FavoritesModel favoritesModel = inFavoritesArray.get(index);
                if (null != favoritesModel && null != favoritesModel.getBeanData()) {
                    try {
                        final FeedMainVO feedMainVO =
                                JSONHelper.getInstance().fromJson(favoritesModel.getBeanData(), FeedMainVO.class);
                        resultList.add(feedMainVO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Compares exact class names, so a host that is a subclass of HomeActivity would not count as
     * the own collection page.
     */
    protected boolean isMyCollectPageEnter() {
        Activity activity = getActivity();
        //没有宿主页面或宿主为首页时，视为我的收藏页
        return (null == activity || activity.getClass().getName().equals(HomeActivity.class.getName()));
    }

    /**
     * Clears the id only when it is set and the page counts as the own collection page, so a page
     * showing another user's favorites keeps that id after logout. It is set to "" rather than
     * null, and getUserId then reloads the global id.
     */
    public void onEvent(UserEvent.Logout logout) {
        if (!TextUtils.isEmpty(mUserId) && isMyCollectPageEnter()) {
            mUserId = "";
        }
    }
}
