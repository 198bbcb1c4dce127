/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory. */
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {

    void onItemComing();

    void onItemUpdated();

    void onInputStatus(byte status);
}
