/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  A conversation's messages: none ever arrive. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWMessageLoader {

    /** The callback is not used: the (empty) list is returned at once. */
    public List<YWMessage> loadMessage(int count, IWxCallback callback) {
        return new ArrayList<YWMessage>();
    }

    public void loadMoreMessage(IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    /** No message ever comes, so listeners are not kept. */
    public void addMessageListener(IYWMessageListener listener) {
    }

    public void removeMessageListener(IYWMessageListener listener) {
    }
}
