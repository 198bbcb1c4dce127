/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Log passes through to android.util.Log. */
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class WxLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
