package com.fenvitec.boluofan.support.utils.message;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.utils.MD5;

/**
 * The chat (IM) account of the signed-in user: its id is the app's user id, its password the MD5
 * of that id, and its app key the test or the online key by server environment. getIMCore gives
 * the IM core of that account, made again when the user changes, after the SDK is initialised with
 * the application.
 */
public class YWInitUtil {

    private static YWIMCore sIMCore;

    public static synchronized YWIMCore getIMCore() {
        String userId = getUserId();
        if (sIMCore == null || !TextUtils.equals(sIMCore.getLoginUserId(), userId)) {
            YWAPI.init((Application) BLFApplication.getContext(), getAppKey());
            sIMCore = YWAPI.createIMCore(userId, getAppKey());
        }
        return sIMCore;
    }

    /**
     * Drops the IM core, e.g. after logging out.
     */
    public static synchronized void unRegisterIMKit() {
        sIMCore = null;
    }

    public static String getUserId() {
        return ConstantValue.UserInfos.getUserId();
    }

    public static String getUserPassword() {
        return MD5.getMessageDigest(getUserId());
    }

    public static String getAppKey() {
        if (ConstantKey.EnvironmentEnum.test.toString().equals(ConstantValue.ConfigInfo.ENVIRONMENT)) {
            return ConstantValue.APP_KEY_YW_TEST;
        }
        return ConstantValue.APP_KEY_YW;
    }
}
