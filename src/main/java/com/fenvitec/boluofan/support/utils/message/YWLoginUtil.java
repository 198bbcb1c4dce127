package com.fenvitec.boluofan.support.utils.message;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.manager.message.ConversationManager;

import de.greenrobot.event.EventBus;

/**
 * Logs the chat (IM) account in and out and keeps whether it is logged in. Each change is posted
 * as MessageEvent.YWLoginInEvent / YWLoginOutEvent; a log-in also posts the account's unread count
 * (ConversationTotalUnReadCountEvent).
 */
public class YWLoginUtil {

    private static volatile boolean sLoginIn;

    public static boolean isLoginIn() {
        return sLoginIn;
    }

    public static void loginIn(String userId, String password) {
        YWInitUtil.getIMCore().getLoginService().login(YWLoginParam.createLoginParam(userId, password), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                sLoginIn = true;
                EventBus.getDefault().post(new MessageEvent.YWLoginInEvent());
                EventBus.getDefault().post(new MessageEvent.ConversationTotalUnReadCountEvent(
                        ConversationManager.getAllConversationUnReadCount()));
            }

            @Override
            public void onError(int code, String info) {
                sLoginIn = false;
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    public static void loginOut(final IMBaseCallback callback) {
        YWInitUtil.getIMCore().getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                sLoginIn = false;
                EventBus.getDefault().post(new MessageEvent.YWLoginOutEvent());
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String info) {
                callback.onError(code, info);
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }
        });
    }
}
