/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  Holds the conversations opened in this run, in memory; none come from a server. */
package com.alibaba.mobileim.conversation;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class IYWConversationService {

    private final List<YWConversation> mConversations = new ArrayList<YWConversation>();
    private final YWConversationCreater mCreater = new YWConversationCreater(this);

    synchronized void add(YWConversation conversation) {
        mConversations.add(conversation);
    }

    /** Nothing changes behind the app's back, so listeners are not kept. */
    public void addConversationListener(IYWConversationListener listener) {
    }

    public void removeConversationListener(IYWConversationListener listener) {
    }

    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<YWConversation>(mConversations);
    }

    public YWConversation getConversationByUserId(String userId) {
        return find(userId, null, false);
    }

    public YWConversation getConversationByUserId(String userId, String appKey) {
        return find(userId, appKey, true);
    }

    private synchronized YWConversation find(String userId, String appKey, boolean matchAppKey) {
        for (YWConversation conversation : mConversations) {
            if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
                IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                if (TextUtils.equals(contact.getUserId(), userId)
                        && (!matchAppKey || TextUtils.equals(contact.getAppKey(), appKey))) {
                    return conversation;
                }
            }
        }
        return null;
    }

    public synchronized YWConversation getConversationByConversationId(String conversationId) {
        for (YWConversation conversation : mConversations) {
            if (TextUtils.equals(conversation.getConversationId(), conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    public YWConversationCreater getConversationCreater() {
        return mCreater;
    }

    public synchronized void deleteConversation(YWConversation conversation) {
        mConversations.remove(conversation);
    }

    public synchronized void deleteAllConversation() {
        mConversations.clear();
    }

    /** Nothing is ever unread. */
    public void markAllReaded() {
    }

    public void markReaded(YWConversation conversation) {
    }

    public void setTopConversation(YWConversation conversation) {
    }

    public void removeTopConversation(YWConversation conversation) {
    }

    /** Drafts live in memory only. */
    public void saveConversationDrafts() {
    }

    public void syncRecentConversations(IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
    }

    public void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener) {
    }
}
