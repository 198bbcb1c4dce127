/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  The application given to YWAPI.init. */
package com.alibaba.mobileim;

import android.app.Application;

public class YWChannel {

    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
