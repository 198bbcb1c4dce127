/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  A conversation, kept in memory: no message, nothing unread. */
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {

    private final String mConversationId;
    private final YWConversationType mType;
    private final YWConversationBody mBody;
    private final YWMessageLoader mMessageLoader = new YWMessageLoader();
    private final YWMessageSender mMessageSender = new YWMessageSender();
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
        return 0;
    }

    public String getLatestContent() {
        return null;
    }

    public long getLatestTimeInMillisecond() {
        return 0;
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
        return null;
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
