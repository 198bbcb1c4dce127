/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  Login never succeeds. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

    public void login(YWLoginParam param, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    /** Nobody is logged in, so logging out is done at once. */
    public void logout(IWxCallback callback) {
        callback.onSuccess();
    }
}
