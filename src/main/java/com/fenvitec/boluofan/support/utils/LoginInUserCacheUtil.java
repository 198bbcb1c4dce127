/*
 * Saves, reads and deletes preference entries for the current user. Each caller's file name gets
 * the user id appended, so every user gets a separate preferences file. Save and read require
 * isLogged(context), while delete only checks hasUserInfo(). The public save, read and delete
 * methods reject invalid input by logging and returning false or null rather than throwing.
 * Exceptions from the LocalStorageUtil calls are caught and printed.
 */
package com.fenvitec.boluofan.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.utils.LocalStorageUtil;
import com.fenvitec.joycommon.utils.MLog;

/**
 * 登录的用户缓存文件管理类
 */
public class LoginInUserCacheUtil {
    private static final String TAG = LoginInUserCacheUtil.class.getSimpleName();

    /**
     * 保存登录用户缓存文件
     * @param fileName 缓存文件名
     * @param key 缓存key
     * @param content 缓存内容
     * @return
     */
    public static boolean saveLoginUserCache(Context context, String fileName, String key, String content) {
        // Stays false unless the preference write finishes without throwing.
        boolean ret = false;
        if (null == fileName || TextUtils.isEmpty(fileName)) {
            MLog.d(TAG, "缓存文件保存失败,fileName is empty");
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            MLog.d(TAG, "缓存文件保存失败,保存的键值为空");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            MLog.d(TAG, "缓存文件保存失败,保存的内容为空");
            return false;
        }
        if (null == context) {
            MLog.d(TAG, "缓存文件保存失败,context is null");
            return false;
        }
        // Only a logged-in user's data is saved, because the real file name below is built from
        // the current user id.
        if (!ConstantValue.UserInfos.isLogged(context)) {
            MLog.d(TAG, "缓存文件保存失败,必须首先登录");
            return false;
        }
        try {
            // For fileName "history" and user id 7 this becomes "history_7".
            String realFileName = getLoginUserSavePath(fileName);
            LocalStorageUtil.saveStringPreferences(context, realFileName, key, content);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 删除某个登录用户的缓存文件
     * @param fileName
     * @return
     */
    public static boolean deleteLoginUserCacheFile(Context context, String fileName) {
        boolean ret = false;
        if (null == fileName || TextUtils.isEmpty(fileName)) {
            MLog.d(TAG, "缓存文件删除失败,fileName is empty");
            return false;
        }
        if (null == context) {
            MLog.d(TAG, "缓存文件删除失败,context is null");
            return false;
        }
        // Only checks that user info is present, unlike save and read, which call
        // isLogged(context).
        if (!ConstantValue.UserInfos.hasUserInfo()) {
            MLog.d(TAG, "缓存文件删除失败,必须首先登录");
            return false;
        }
        try {
            String realFileName = getLoginUserSavePath(fileName);
            // Removes every entry in that user's file, not a single key.
            LocalStorageUtil.removeAllPreferences(context, realFileName);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取登录用户的缓存文件
     * @param fileName
     * @param key
     * @return
     */
    public static String getLoginUserCache(Context context, String fileName, String key) {
        if (null == fileName || TextUtils.isEmpty(fileName)) {
            MLog.d(TAG, "获取缓存文件失败,fileName is empty");
            return null;
        }
        String ret = null;
        if (TextUtils.isEmpty(key)) {
            MLog.d(TAG, "获取缓存文件失败,键值为空");
            return null;
        }
        if (null == context) {
            MLog.d(TAG, "获取缓存文件失败,context is null");
            return null;
        }
        // Returns null here without logging when no user is logged in.
        if (!ConstantValue.UserInfos.isLogged(context)) {
            return null;
        }
        // Called outside the try block, so an exception from building the path is not caught here.
        String realFileName = getLoginUserSavePath(fileName);
        try {
            ret = LocalStorageUtil.getStringPreferences(context, realFileName, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取用户的缓存保存路径
     * @param fileName
     * @return
     */
    public static String getLoginUserSavePath(String fileName) {
        String ret = null;
        // Returns null for an empty name or when no user info is present, so no path exists
        // without a user.
        if (android.text.TextUtils.isEmpty(fileName) || !ConstantValue.UserInfos.hasUserInfo()) {
            return null;
        }
        // Surrounding whitespace is trimmed before the suffix is added: " notes " with user id 12
        // gives "notes_12".
        fileName = fileName.trim();
        ret = fileName + "_" + ConstantValue.UserInfos.getUserId();
        return ret;
    }
}
