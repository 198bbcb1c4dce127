/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A message body. */
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private final String mContent;

    public YWMessageBody(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
