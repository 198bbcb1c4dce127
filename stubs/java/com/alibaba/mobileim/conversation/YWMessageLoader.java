/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A conversation's messages: the live list the sender adds to. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public class YWMessageLoader {

    private final List<YWMessage> mMessages;

    YWMessageLoader(List<YWMessage> messages) {
        mMessages = messages;
    }

    /** The conversation's own list, oldest first, which grows as messages are sent; all are in
     * memory, so the count is not applied and the callback is not used. */
    public List<YWMessage> loadMessage(int count, IWxCallback callback) {
        return mMessages;
    }

    /** No older message exists beyond those in memory. */
    public void loadMoreMessage(IWxCallback callback) {
        callback.onSuccess();
    }

    /** What other users sent is there from the start and no message comes later; the sender's
     * callback reports the sent ones. Listeners are not kept. */
    public void addMessageListener(IYWMessageListener listener) {
    }

    public void removeMessageListener(IYWMessageListener listener) {
    }
}
