/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  There is no account server, so the id and password the app gives sign in
 * at once; logging out signs that account out. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

    private final String mAppKey;

    IYWLoginService(String appKey) {
        mAppKey = appKey;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        YWIMCore.sSignedInUserId = param.mUserId;
        YWIMCore.sSignedInAppKey = mAppKey;
        callback.onSuccess();
    }

    public void logout(IWxCallback callback) {
        YWIMCore.sSignedInUserId = null;
        callback.onSuccess();
    }
}
