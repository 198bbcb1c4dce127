/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Creates conversations in memory. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

public class YWConversationCreater {

    private final IYWConversationService mService;

    YWConversationCreater(IYWConversationService service) {
        mService = service;
    }

    public YWConversation createConversationIfNotExist(IYWContact contact) {
        YWConversation conversation = mService.getConversationByUserId(contact.getUserId(), contact.getAppKey());
        if (conversation == null) {
            conversation = new P2PConversation(contact);
            mService.add(conversation);
        }
        return conversation;
    }

    public YWConversation createCustomConversation(String conversationId, YWConversationType type) {
        YWConversation conversation = mService.getConversationByConversationId(conversationId);
        if (conversation == null) {
            conversation = new Conversation(conversationId, type, new YWConversationBody());
            mService.add(conversation);
        }
        return conversation;
    }
}
