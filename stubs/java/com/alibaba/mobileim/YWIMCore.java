/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  The per-account core. */
package com.alibaba.mobileim;

import android.app.Activity;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {

    /** Error code given to every request that needs the server: it cannot be reached. */
    public static final int CODE_NO_SERVER = -4;
    public static final String INFO_NO_SERVER = "no chat server (SDK stand-in)";

    private final String mUserId;
    private final String mAppKey;
    private final IYWConversationService mConversationService = new IYWConversationService();
    private final IYWContactService mContactService = new IYWContactService();
    private final IYWLoginService mLoginService = new IYWLoginService();
    private final LoginStateCallback mLoginStateCallback = new LoginStateCallback();

    YWIMCore(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    /** There is no cache service. */
    public Object getCacheService() {
        return null;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** The account this core was created for (login state is not implied). */
    public String getLoginUserId() {
        return mUserId;
    }

    public LoginStateCallback getLoginStateCallback() {
        return mLoginStateCallback;
    }

    public static class LoginStateCallback {

        /** The account is never logged in. */
        public void checkLoginState(Activity activity, IWxCallback callback) {
            callback.onError(CODE_NO_SERVER, INFO_NO_SERVER);
        }
    }
}
