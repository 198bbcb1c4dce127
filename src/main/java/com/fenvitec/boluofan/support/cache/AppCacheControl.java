/*
 * Stores app cache data as preference entries through LocalStorageUtil, spread over three
 * preference files: one for the drama play mode, one for per-drama chapter lists and a general
 * cache file. Most general-cache entries are stored per signed-in user, because getCurrentUserKey
 * prefixes their key with the current user id. The device-registration flag, the play mode and the
 * chapter lists are shared by all users on the device. Each accessor checks its inputs first:
 * setters and removers do nothing on a null context or missing data, and getters return null or a
 * default instead of reading.
 */
package com.fenvitec.boluofan.support.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.home.HomeComicBean;
import com.fenvitec.boluofan.newbean.home.HomeNovelBean;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newbean.radio.RadioDetailBean;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.utils.LocalStorageUtil;

import java.util.List;

/**
 * @Description: 本地应用缓存管理类
 */
public class AppCacheControl {

    /**
     * Preference file name for the general cache; every entry except the play mode and the chapter
     * lists is kept here.
     */
    private final static String FILE_NAME_APP_CACHE = "appCache";

    /**
     * Preference file for chapter lists, whose entries are keyed by drama id alone, so they are
     * not separated per user.
     */
    public static final String DRAMA_CHAPTERS = "DRAMA_CHAPTERS";

    /**
     * Preference file that holds only the play mode; changing this string value would leave
     * earlier saved modes unreadable.
     */
    public static final String DRAMA_PLAY_MODEL = "DRAMA_PLAY_MODE";

    //-----------------vaule key---------------------

    /**
     * 收听模式
     */
    private static final String KEY_DRAMA_PLAY_MODEL = "radio_play_model";

    /**
     * 漫画首页缓存
     */
    private static final String KEY_HOME_PAGE_COMIC = "homePageComic";

    /**
     * 信息中心缓存
     */
    private static final String KEY_HOME_PAGE_INFORMATION = "homePageInformation";

    /**
     * 小说首页缓存
     */
    private static final String KEY_HOME_PAGE_NOVEL = "homePageNovel";

    /**
     * 电台详情页缓存
     */
    private static final String KEY_RADIO_DETAIL_PAGE = "radioDetailPage";

    /**
     * 设备是否注册
     */
    private static final String KEY_DEVICE_REGISTER = "deviceRegister";

    /**
     * 自动购买列表
     */
    private static final String KEY_COMIC_AUTO_BUY_LIST = "comicAutoBuyList";

    /**
     * Empty modes are ignored, so this method can replace a stored mode but cannot clear it.
     */
    public static void setDramaPlayModel(Context context,String model) {
        if (null == context || TextUtils.isEmpty(model)) {
            return;
        }

        LocalStorageUtil.savePreferencesObject(context, DRAMA_PLAY_MODEL, KEY_DRAMA_PLAY_MODEL, model);
    }

    public static String getDramaPlayModel(Context context) {
        if (null == context) {
            return null;
        }

        String playModel = LocalStorageUtil.getPreferencesObjectValue(context, DRAMA_PLAY_MODEL, KEY_DRAMA_PLAY_MODEL, String.class);
        // A missing or empty stored value falls back to ConstantValue.PLAY_MODE_ORDER.
        if (TextUtils.isEmpty(playModel)) {
            playModel = ConstantValue.PLAY_MODE_ORDER;
        }

        return playModel;
    }

    /**
     * Only a null list is rejected here, so an empty chapter list is still saved, unlike the
     * home-page and auto-buy lists.
     */
    public static void setDramaChapters(Context context, String dramaId, List<DramaChapter> chapters) {
        if (null == context || TextUtils.isEmpty(dramaId) || null == chapters) {
            return;
        }

        LocalStorageUtil.savePreferencesObject(context, DRAMA_CHAPTERS, dramaId, chapters);
    }

    public static  List<DramaChapter> getDramaChapters(Context context, String dramaId) {
        if (null == context || TextUtils.isEmpty(dramaId)) {
            return null;
        }

        // The read passes the raw List.class type, so how the elements are rebuilt is left to
        // LocalStorageUtil.
        List<DramaChapter> chapters =  LocalStorageUtil.getPreferencesObjectValue(context, DRAMA_CHAPTERS, dramaId, List.class);
        return chapters;
    }


    public static void setHomePageComic(Context context, HomeComicBean comicBean) {
        if (null == context || null == comicBean) {
            return;
        }

        // The key is per user, so user id 42 gives 42homePageComic and switching accounts reads a
        // different entry.
        LocalStorageUtil.savePreferencesObject(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_COMIC), comicBean);
    }

    public static HomeComicBean getHomePageComic(Context context) {
        if (null == context) {
            return null;
        }

        HomeComicBean comicBean = LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_COMIC), HomeComicBean.class);
        return comicBean;
    }

    /**
     * Removal builds the key from the current user id, so it clears only the entry of the user
     * signed in now.
     */
    public static void removeHomePageComic(Context context) {
        if (null == context) {
            return;
        }

        LocalStorageUtil.removePreferences(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_COMIC));
    }

    /**
     * Lists that GZUtils.isEmptyCollection reports as empty are skipped, so saving an empty list
     * leaves the earlier cache in place; removeHomePageInformation clears it.
     */
    public static void setHomePageInformation(Context context, List<OpsBanner> beans) {
        if (null == context || GZUtils.isEmptyCollection(beans)) {
            return;
        }

        LocalStorageUtil.savePreferencesObject(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_INFORMATION), beans);
    }

    public static List<OpsBanner> getHomePageInformation(Context context) {
        if (null == context) {
            return null;
        }

        List<OpsBanner> chapters = LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_INFORMATION), List.class);
        return chapters;
    }

    public static void removeHomePageInformation(Context context) {
        if (null == context) {
            return;
        }

        LocalStorageUtil.removePreferences(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_INFORMATION));
    }

    public static void setHomePageNovel(Context context, HomeNovelBean novelBean) {
        if (null == context || null == novelBean) {
            return;
        }

        LocalStorageUtil.savePreferencesObject(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_NOVEL), novelBean);
    }

    public static HomeNovelBean getHomePageNovel(Context context) {
        if (null == context) {
            return null;
        }

        HomeNovelBean novelBean = LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_NOVEL), HomeNovelBean.class);
        return novelBean;
    }

    public static void removeHomePageNovel(Context context) {
        if (null == context) {
            return;
        }

        LocalStorageUtil.removePreferences(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_HOME_PAGE_NOVEL));
    }


    /**
     * The key is taken from the drama inside the bean, so a bean without a drama is not cached.
     */
    public static void setRadioDetailPage(Context context, RadioDetailBean detailBean) {
        if (null == context || null == detailBean) {
            return;
        }

        DramaBean drama = detailBean.getDrama();
        if (null == drama) {
            return;
        }

        // Example key: user id 42 and dramaId 7 give 42radioDetailPage7; getRadioDetailPage and
        // removeRadioDetailPage must build the same key from the id they receive.
        LocalStorageUtil.savePreferencesObject(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_RADIO_DETAIL_PAGE + drama.dramaId), detailBean);
    }

    public static RadioDetailBean getRadioDetailPage(Context context, String dramaId) {
        if (null == context || TextUtils.isEmpty(dramaId)) {
            return null;
        }

        RadioDetailBean detailBean = LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_RADIO_DETAIL_PAGE + dramaId), RadioDetailBean.class);
        return detailBean;
    }

    public static void removeRadioDetailPage(Context context, String dramaId) {
        if (null == context || TextUtils.isEmpty(dramaId)) {
            return;
        }

        LocalStorageUtil.removePreferences(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_RADIO_DETAIL_PAGE + dramaId));
    }


    /**
     * Joins the current user id and the base key by plain string concatenation. Every per-user
     * entry depends on this, so writes made under one signed-in user are not seen after signing in
     * as another.
     */
    public static String getCurrentUserKey(String baseKey) {
        return ConstantValue.UserInfos.getUserId() + baseKey;
    }


    /**
     * Stored in the general file without a user prefix, so the flag applies to the device
     * whichever account is signed in.
     */
    public static void setDeviceRegister(Context context, boolean isRegister) {
        if (null == context) {
            return;
        }

        LocalStorageUtil.saveBooleanPreferences(context, FILE_NAME_APP_CACHE, KEY_DEVICE_REGISTER, isRegister);
    }

    public static boolean isDeviceRegister(Context context) {
        if (null == context) {
            return false;
        }

        // Yields false when the flag was never set; a null context also gives false.
        return LocalStorageUtil.getBooleanPreferences(context, FILE_NAME_APP_CACHE, KEY_DEVICE_REGISTER, false);
    }


    /**
     * As with the home-page information list, an empty list is skipped rather than saved, and
     * removeComicAutoBuyList clears it.
     */
    public static void setComicAutoBuyList(Context context, List<Book> books) {
        if (null == context || GZUtils.isEmptyCollection(books)) {
            return;
        }

        LocalStorageUtil.savePreferencesObject(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_COMIC_AUTO_BUY_LIST), books);
    }

    public static List<Book> getComicAutoBuyList(Context context) {
        if (null == context) {
            return null;
        }

        List<Book> books = LocalStorageUtil.getPreferencesObjectValue(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_COMIC_AUTO_BUY_LIST), List.class);
        return books;
    }

    public static void removeComicAutoBuyList(Context context) {
        if (null == context) {
            return;
        }

        LocalStorageUtil.removePreferences(context, FILE_NAME_APP_CACHE, getCurrentUserKey(KEY_COMIC_AUTO_BUY_LIST));
    }
}
