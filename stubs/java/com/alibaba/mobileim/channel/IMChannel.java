/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory. */
package com.alibaba.mobileim.channel;

import android.app.Application;

import com.alibaba.mobileim.YWChannel;

public class IMChannel {

    public static Application getApplication() {
        return YWChannel.getApplication();
    }
}
