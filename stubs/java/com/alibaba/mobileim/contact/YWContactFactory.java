/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory. */
package com.alibaba.mobileim.contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(String userId, String appKey) {
        return new YWAppContactImpl(userId, appKey);
    }
}
