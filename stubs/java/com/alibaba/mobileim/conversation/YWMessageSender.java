/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Sends as the signed-in account: the message joins its conversation at once
 * and counts as sent; nobody receives it. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageSender {

    private final YWConversation mConversation;

    YWMessageSender(YWConversation conversation) {
        mConversation = conversation;
    }

    /** Not sent when no account is signed in or the app's life-cycle listener keeps it back. */
    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        IYWMessageLifeCycleListener lifeCycle = mConversation.mService.mLifeCycleListener;
        if (lifeCycle != null) {
            message = lifeCycle.onMessageLifeBeforeSend(mConversation, message);
        }
        if (message == null || YWIMCore.getSignedInUserId() == null) {
            callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NOT_SIGNED_IN);
            return;
        }
        Message sent = (Message) message;
        sent.setAuthorUserId(YWIMCore.getSignedInUserId());
        sent.setHasSend(YWMessageType.SendState.sended);
        if (!mConversation.mMessages.contains(sent)) {
            mConversation.mMessages.add(sent);
        }
        mConversation.mService.updated(mConversation);
        if (lifeCycle != null) {
            lifeCycle.onMessageLifeFinishSend(sent, YWMessageType.SendState.sended);
        }
        callback.onSuccess(sent);
    }
}
