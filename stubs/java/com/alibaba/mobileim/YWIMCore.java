/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  The per-account core.  One account at a time is signed in; the services
 * are one set for the process and hold the signed-in account's conversations, messages and
 * blacklist in memory for the run, with what other users sent it (stubs/chat/messages.json). */
package com.alibaba.mobileim;

import android.app.Activity;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {

    /** Error code of a request that needs the server (the SDK's "not connected"). */
    public static final int CODE_NOT_CONNECTED = -4;
    public static final String INFO_NO_SERVER = "no chat server (SDK stand-in)";
    public static final String INFO_NOT_SIGNED_IN = "not signed in (SDK stand-in)";

    private static final IYWConversationService sConversationService = new IYWConversationService();
    private static final IYWContactService sContactService = new IYWContactService();
    /** The account signed in now, null when none is, and its app key. */
    static String sSignedInUserId;
    static String sSignedInAppKey;

    private final String mUserId;
    private final String mAppKey;
    private final IYWLoginService mLoginService;
    private final LoginStateCallback mLoginStateCallback = new LoginStateCallback();

    YWIMCore(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        mLoginService = new IYWLoginService(appKey);
    }

    public static String getSignedInUserId() {
        return sSignedInUserId;
    }

    public static String getSignedInAppKey() {
        return sSignedInAppKey;
    }

    public IYWConversationService getConversationService() {
        return sConversationService;
    }

    public IYWContactService getContactService() {
        return sContactService;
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

        /** Succeeds while an account is signed in. */
        public void checkLoginState(Activity activity, IWxCallback callback) {
            if (sSignedInUserId != null) {
                callback.onSuccess();
            } else {
                callback.onError(CODE_NOT_CONNECTED, INFO_NOT_SIGNED_IN);
            }
        }
    }
}
