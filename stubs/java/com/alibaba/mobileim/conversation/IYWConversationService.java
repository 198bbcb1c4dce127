/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Holds the conversations of each account in memory, the latest first: those
 * the account starts, and, unread, those of the messages other users sent it (stubs/chat/messages.json,
 * read when the account first asks); none come from a server. */
package com.alibaba.mobileim.conversation;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.alibaba.mobileim.lib.model.message.Message;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {

    private final Map<String, List<YWConversation>> mConversations = new HashMap<String, List<YWConversation>>();
    private final List<IYWConversationListener> mListeners = new ArrayList<IYWConversationListener>();
    private final YWConversationCreater mCreater = new YWConversationCreater(this);
    IYWMessageLifeCycleListener mLifeCycleListener;

    /** The signed-in account's conversations. */
    private List<YWConversation> conversations() {
        List<YWConversation> conversations = mConversations.get(YWIMCore.getSignedInUserId());
        if (conversations == null) {
            conversations = new ArrayList<YWConversation>();
            mConversations.put(YWIMCore.getSignedInUserId(), conversations);
            receive();
        }
        return conversations;
    }

    /** Each message to the signed-in account joins the conversation with its author, unread. */
    private void receive() {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/chat/messages.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("to").getAsString().equals(YWIMCore.getSignedInUserId())) {
                    String author = record.get("from").getAsString();
                    YWConversation conversation = mCreater.createConversationIfNotExist(
                            new YWAppContactImpl(author, YWIMCore.getSignedInAppKey()));
                    Message message = new Message(record.get("content").getAsString());
                    message.setAuthorUserId(author);
                    conversation.mMessages.add(message);
                    conversation.mUnreadCount++;
                    updated(conversation);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    synchronized void add(YWConversation conversation) {
        conversation.mService = this;
        conversations().add(conversation);
    }

    /** A message joined the conversation: it moves to the top and the listeners hear of it. */
    void updated(YWConversation conversation) {
        synchronized (this) {
            if (conversations().remove(conversation)) {
                conversations().add(0, conversation);
            }
        }
        changed();
    }

    private void changed() {
        List<IYWConversationListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<IYWConversationListener>(mListeners);
        }
        for (IYWConversationListener listener : listeners) {
            listener.onItemUpdated();
        }
    }

    public synchronized void addConversationListener(IYWConversationListener listener) {
        mListeners.add(listener);
    }

    public synchronized void removeConversationListener(IYWConversationListener listener) {
        mListeners.remove(listener);
    }

    /** The live list: it changes as conversations start and move up; the listeners hear of it. */
    public synchronized List<YWConversation> getConversationList() {
        return conversations();
    }

    public YWConversation getConversationByUserId(String userId) {
        return find(userId, null, false);
    }

    public YWConversation getConversationByUserId(String userId, String appKey) {
        return find(userId, appKey, true);
    }

    private synchronized YWConversation find(String userId, String appKey, boolean matchAppKey) {
        for (YWConversation conversation : conversations()) {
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
        for (YWConversation conversation : conversations()) {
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
        conversations().remove(conversation);
    }

    public synchronized void deleteAllConversation() {
        conversations().clear();
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations()) {
            count += conversation.mUnreadCount;
        }
        return count;
    }

    public void markAllReaded() {
        for (YWConversation conversation : getConversationList()) {
            conversation.mUnreadCount = 0;
        }
        changed();
    }

    public void markReaded(YWConversation conversation) {
        conversation.mUnreadCount = 0;
        changed();
    }

    public void setTopConversation(YWConversation conversation) {
    }

    public void removeTopConversation(YWConversation conversation) {
    }

    /** Drafts live in memory only. */
    public void saveConversationDrafts() {
    }

    /** Every conversation is in memory already: nothing more comes. */
    public void syncRecentConversations(IWxCallback callback) {
        if (YWIMCore.getSignedInUserId() != null) {
            callback.onSuccess();
        } else {
            callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NOT_SIGNED_IN);
        }
    }

    /** Asked before each message is sent: a null answer keeps the message back. */
    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
        mLifeCycleListener = listener;
    }

    /** The app checks the blacklist itself before sending; the stand-in does not ask. */
    public void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener) {
    }
}
