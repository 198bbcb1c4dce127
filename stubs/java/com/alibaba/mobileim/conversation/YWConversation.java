/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A conversation, kept in memory with the messages received and sent in it. */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public abstract class YWConversation {

    private final String mConversationId;
    private final YWConversationType mType;
    private final YWConversationBody mBody;
    final List<YWMessage> mMessages = new ArrayList<YWMessage>();
    private final YWMessageLoader mMessageLoader = new YWMessageLoader(mMessages);
    private final YWMessageSender mMessageSender = new YWMessageSender(this);
    /** The service that holds this conversation. */
    IYWConversationService mService;
    /** Received messages not read yet. */
    int mUnreadCount;
    private YWConversationDraft mDraft;

    protected YWConversation(String conversationId, YWConversationType type, YWConversationBody body) {
        mConversationId = conversationId;
        mType = type;
        mBody = body;
    }

    String getConversationId() {
        return mConversationId;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public String getLatestContent() {
        YWMessage latest = getLastestMessage();
        return latest == null ? null : latest.getContent();
    }

    public long getLatestTimeInMillisecond() {
        YWMessage latest = getLastestMessage();
        return latest == null ? 0 : latest.getTime() * 1000L;
    }

    public YWConversationBody getConversationBody() {
        return mBody;
    }

    public YWConversationType getConversationType() {
        return mType;
    }

    public YWMessageLoader getMessageLoader() {
        return mMessageLoader;
    }

    public YWMessageSender getMessageSender() {
        return mMessageSender;
    }

    public YWMessage getLastestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public YWConversationDraft createDraft() {
        return new YWConversationDraft("", System.currentTimeMillis());
    }

    public YWConversationDraft createDraft(String content, long time) {
        return new YWConversationDraft(content, time);
    }

    public YWConversationDraft getConversationDraft() {
        return mDraft;
    }

    public void setConversationDraft(YWConversationDraft draft) {
        mDraft = draft;
    }

    /** Drafts live in memory only. */
    public void saveDraft() {
    }
}
