/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A draft, kept in memory. */
package com.alibaba.mobileim.conversation;

public class YWConversationDraft {

    private String mContent;
    private final long mTime;

    YWConversationDraft(String content, long time) {
        mContent = content;
        mTime = time;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
