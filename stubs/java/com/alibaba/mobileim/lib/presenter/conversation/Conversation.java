/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  The concrete conversation class the app casts to. */
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;

public class Conversation extends YWConversation {

    /** The account the conversation belongs to; only its server time is used. */
    public final WXAPI mWxAccount = WXAPI.getInstance();

    public Conversation(String conversationId, YWConversationType type, YWConversationBody body) {
        super(conversationId, type, body);
    }
}
