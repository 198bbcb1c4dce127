/*
 * Runs the sign-out sequence through a lazily created singleton. logout reads the stored login
 * channel and revokes the matching third-party authorization. It then clears the in-memory user,
 * signs out of the messaging service, empties the saved channel, user info and channel record, and
 * resets the push alias to the not-logged-in value. Nothing happens when no channel record is
 * stored. The Activity passed to getInstance is kept for these calls and is replaced on every
 * getInstance call, so logout uses the one passed last.
 */
package com.fenvitec.boluofan.support.utils;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenvitec.boluofan.BLFApplication;
import com.fenvitec.boluofan.model.UserChannelInfo;
import com.fenvitec.boluofan.model.utils.DbHelper;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * 点击退出进行的诸多操作
 */
public class LogoutUtil {
    /**
     * Singleton that keeps the Activity passed on the latest call. Each call replaces the
     * stored Activity with its argument.
     */
    private static LogoutUtil mInstance;
    /**
     * Serves as the Activity for authorization removal and as the source of the application
     * context in logout.
     */
    private Activity mContext;

    private LogoutUtil(Activity context) {
        mContext = context;
    }

    /**
     * Creates the instance at most once under the class lock, then stores the given Activity on
     * every call.
     */
    public static LogoutUtil getInstance(Activity mContext) {
        if (mInstance == null) {
            synchronized (LogoutUtil.class) {
                if (mInstance == null) {
                    mInstance = new LogoutUtil(mContext);
                }
            }
        }
        mInstance.mContext = mContext;
        return mInstance;
    }

    public void logout() {
        // A null record means no login channel is stored, and logout then does nothing at all.
        UserChannelInfo userChannelInfo = DbHelper.getInstance().getUserChannelInfo();
        if (userChannelInfo != null) {
            // A null channel is treated as empty. It matches none of the three branches, so no
            // authorization is revoked, but the rest of the cleanup still runs.
            String channel = userChannelInfo.getChannel() == null ? "" : userChannelInfo.getChannel();
            if (ConstantValue.Channel.QQ.toString().equals(channel))//清除QQ授权的缓存
            {
                logoutOauth(mContext, SHARE_MEDIA.QQ);
            } else if (ConstantValue.Channel.SINAWEIBO.toString().equals(channel))//清除新浪微博授权的缓存
            {
                logoutOauth(mContext, SHARE_MEDIA.SINA);
            } else if (ConstantValue.Channel.WEIXIN.toString().equals(channel))//清除微信授权的缓存
            {
                logoutOauth(mContext, SHARE_MEDIA.WEIXIN);
            }
            // Clears the in-memory user first, then the persisted copies below.
            ConstantValue.UserInfos.setUser(null);
            // The IM kit is unregistered only from this call's success callback.
            ywLoginOut();
            SharePrefUtil.saveString(mContext.getApplicationContext(), "channel", "");
            SharePrefUtil.saveObj(mContext.getApplicationContext(), ConstantKey.USER_INFO, null);
            // Empty channel and id values overwrite the stored channel record.
            DbHelper.getInstance().saveUserChannelInfo("", "");//清除更换渠道缓存
            // Switches push delivery to the shared not-logged-in alias; the callback ignores every
            // result code.
            JPushInterface.setAlias(mContext.getApplicationContext(), ConstantValue.NO_LOGIN_ALIAS, new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        default:
                            break;
                    }
                }

            });

        }
    }

    /**
     * Removes the stored authorization for one platform through the shared UM controller. Every
     * listener method is empty, so completion, errors and cancellation are all ignored.
     */
    private void logoutOauth(Activity context, SHARE_MEDIA type) {
        BLFApplication.getUMController().deleteOauth(context, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int status, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int status) {

            }
        });
    }


    /**
     * 调用阿里的接口 同步设置
     */
    private void ywLoginOut() {
        YWLoginUtil.loginOut(new IMBaseCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object... result) {
                // Unregisters only on success; on error nothing further is done.
                YWInitUtil.unRegisterIMKit();
            }

            @Override
            public void onError(int code, String info) {
            }
        });
    }

}
