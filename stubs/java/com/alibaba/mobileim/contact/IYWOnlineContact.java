/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A contact's online status. */
package com.alibaba.mobileim.contact;

public interface IYWOnlineContact {

    int getOnlineStatus();
}
