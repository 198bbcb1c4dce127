/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Server clock: the device clock stands in. */
package com.alibaba.mobileim;

public class WXAPI {

    private static final WXAPI INSTANCE = new WXAPI();

    public static WXAPI getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
