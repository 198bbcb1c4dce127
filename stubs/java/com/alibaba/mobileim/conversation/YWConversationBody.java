/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  A conversation body. */
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
