/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Login parameters. */
package com.alibaba.mobileim;

public class YWLoginParam {

    final String mUserId;
    private final String mPassword;

    private YWLoginParam(String userId, String password) {
        mUserId = userId;
        mPassword = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
