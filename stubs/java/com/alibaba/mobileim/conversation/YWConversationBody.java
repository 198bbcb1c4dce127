/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A conversation body. */
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
