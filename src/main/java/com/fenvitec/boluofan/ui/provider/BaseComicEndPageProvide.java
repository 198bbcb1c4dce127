/*
 * Base for a comic's last page that toggles whether the current book is a favorite for a visitor
 * who is not logged in. toggleCollectStateNoLogin uses all four protected fields, which this class
 * never assigns, so they must be set before it runs. Subclasses override refreshCollectUI, which
 * receives the new state after each toggle.
 */
package com.fenvitec.boluofan.ui.provider;

import android.app.Activity;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.database.favorites.favorites.support.GZFavoritesHelper;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.favorites.FavoritesUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Package: com.fenvitec.boluofan.ui.provider
 * ClassName: BaseComicEndPageProvide
 * Description: 最后一页的基类,处理收藏操作
 */
public class BaseComicEndPageProvide {

    protected Activity mContext;
    protected Book mBook;
    protected GZFavoritesHelper mFavoritesHelper;
    protected FavoritesUtil mFavoritesUtil;

    /**
     * 不登录时收藏
     */
    public void toggleCollectStateNoLogin() {
        // With no book there is nothing to toggle, so the call does nothing.
        if (mBook == null) {
            return;
        }
        if (!mBook.favorite) {
            // Visitor cartoon favorites are capped: at 300 or more, only the limit toast appears,
            // and neither the flag nor storage changes.
            if (mFavoritesHelper.getFavoritesCount("NO_USER_ID", FavoritesUtil
                    .FavoritesOpsType.CARTOON.toString()) >= 300L) {
                Toast.makeText(mContext, mContext.getString(R.string.collect_to_upper_limit, mContext
                        .getString(R.string.title_comic)), Toast.LENGTH_LONG).show();
            } else {
                ToastUtil.showToast(mContext.getString(R.string.toast_success_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
                // The in-memory flag and the UI change before the book is stored with STORAGE
                // upload status.
                mBook.favorite = true;
                refreshCollectUI(true);
                mFavoritesUtil.setBookFavorites(mBook, FavoritesUtil.UploadStatus.STORAGE);
                MobclickAgent.onEvent(mContext, "comicRead_collection");
            }

        } else {
            // 取消收藏
            mFavoritesHelper.deleteFavoritesByOpsId("NO_USER_ID", mFavoritesHelper
                    .getVisitorOpsId(mBook.bookId));
            // Removal deletes the visitor row found by the book's ops id before the toast, then
            // clears the flag and refreshes the UI; this path has no limit check or analytics
            // event.
            ToastUtil.showToast(mContext.getString(R.string.toast_cancel_collection), ConstantValue.ToastConfig.TOAST_Y_OFFSET_COMIC_READING);
            mBook.favorite = false;
            refreshCollectUI(false);
        }
    }

    /**
     * Empty hook that the toggle calls with the new favorite state.
     */
    public void refreshCollectUI(boolean hasCollected) {
    }
}
