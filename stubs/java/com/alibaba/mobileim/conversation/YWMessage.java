/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A message. */
package com.alibaba.mobileim.conversation;

public interface YWMessage {

    String getAuthorUserId();

    String getAuthorAppkey();

    int getSubType();

    String getContent();

    YWMessageType.SendState getHasSend();

    YWMessageBody getMessageBody();

    /** Seconds. */
    long getTime();

    long getMsgId();
}
