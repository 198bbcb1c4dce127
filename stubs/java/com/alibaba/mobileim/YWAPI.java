/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Entry point: init and IM core creation. */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    public static void init(Application application, String appKey) {
        YWChannel.sApplication = application;
    }

    /** A core for one account. */
    public static YWIMCore createIMCore(String userId, String appKey) {
        return new YWIMCore(userId, appKey);
    }
}
