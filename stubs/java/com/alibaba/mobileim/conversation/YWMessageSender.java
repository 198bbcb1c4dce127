/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  Sending always fails. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageSender {

    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        ((Message) message).setHasSend(YWMessageType.SendState.failed);
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }
}
