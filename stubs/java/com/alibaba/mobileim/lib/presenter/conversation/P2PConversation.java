/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A one-to-one conversation. */
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class P2PConversation extends Conversation {

    public P2PConversation(IYWContact contact) {
        super(contact.getAppKey() + contact.getUserId(), YWConversationType.P2P, new YWP2PConversationBody(contact));
    }
}
