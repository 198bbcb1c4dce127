package com.fenvitec.boluofan.support.manager.message;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationDraft;
import com.alibaba.mobileim.conversation.YWMessage;
import com.fenvitec.boluofan.event.MessageEvent;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ConversationManager {
    private static IYWConversationService mConversationService;
    private static Object LOCK = new Object();

    /**
     * Same lazy, LOCK-guarded lookup as in ContactsManager. The service is cached after the first
     * call; from then on each change of a conversation (one read, a message in) posts the total
     * unread count again (ConversationTotalUnReadCountEvent).
     */
    public static IYWConversationService getConversationService() {
        if (mConversationService == null) {
            synchronized (LOCK) {
                if (mConversationService == null) {
                    mConversationService = YWInitUtil.getIMCore().getConversationService();
                    mConversationService.addConversationListener(new IYWConversationListener() {
                        @Override
                        public void onItemUpdated() {
                            EventBus.getDefault().post(new MessageEvent.ConversationTotalUnReadCountEvent(getAllConversationUnReadCount()));
                        }
                    });
                }
            }
        }
        return mConversationService;
    }

    /**
     * 获取所有最近联系人会话列表
     */
    public static List<YWConversation> getConversationList() {
        IYWConversationService conversationService = getConversationService();
        conversationService.addConversationListener(new IYWConversationListener() {
            @Override
            public void onItemUpdated() {
            }
        });
        List<YWConversation> ywConversationList = conversationService.getConversationList();
        return ywConversationList;
    }

    /**
     * 获取与某个用户的会话
     */
    public static YWConversation getConversationByUserId(String targetUserId, String targetAppkey) {
        // Looks up by user id and app key. When that lookup returns null, it creates the
        // conversation for that contact.
        YWConversation conversation = getConversationService().getConversationByUserId(targetUserId, targetAppkey);
        if (conversation == null) {
            //若参数不合法，或者根据该参数创建会话失败，则被变成null
            IYWContact contact = YWContactFactory.createAPPContact(targetUserId, targetAppkey);
            conversation = getConversationService()
                    .getConversationCreater()
                    .createConversationIfNotExist(contact);
        }
        conversation.getMessageLoader().addMessageListener(new IYWMessageListener() {
            @Override
            public void onItemUpdated() {
            }

            @Override
            public void onItemComing() {
            }

            @Override
            public void onInputStatus(byte i) {
            }
        });
        return conversation;
    }

    public static YWConversation getConversationByConversationId(String conversationId){
        return getConversationService().getConversationByConversationId(conversationId);
    }


    /**
     * 会话置顶
     */
    public static void conversationTopAllocated(String userId) {
        // Looks up by user id only, without an app key, unlike getConversationByUserId above.
        YWConversation conversation = getConversationService().
                getConversationByUserId(userId);
        // Uses the service from YWInitUtil's IM core directly instead of the cached field.
        YWInitUtil.getIMCore().
                getConversationService().setTopConversation(conversation);
    }

    /**
     * 取消会话置顶
     */
    public static void cancelConversationTopAllocated(String userId) {
        YWConversation conversation = getConversationService().
                getConversationByUserId(userId);
        YWInitUtil.getIMCore().
                getConversationService().removeTopConversation(conversation);

    }

    /**
     * 删除某个会话
     */
    public static void deleteSingleConversation(String userId) {
        IYWConversationService conversationService = getConversationService();
        // Also looks up by user id alone, so the conversation must exist under that id.
        YWConversation conversationByUserId = conversationService.getConversationByUserId(userId);
        conversationService.deleteConversation(conversationByUserId);
    }

    /**
     * 删除所有会话
     */
    public static void deleteAllConversation() {
        getConversationService().deleteAllConversation();
    }


    /**
     * 获取会话中最后一条消息
     */
    public static YWMessage getConversationLastMessage(String userId) {
        // Requires an existing conversation for this user, because the result is dereferenced
        // right away.
        YWConversation conversation = getConversationService().getConversationByUserId(userId);
        YWMessage lastestMessage = conversation.getLastestMessage();
        return lastestMessage;
    }

    /**
     * 标识所有会话已读
     */
    public static void markAllConversationReaded() {
        IYWConversationService conversationService = getConversationService();
        conversationService.markAllReaded();
    }

    /**
     * 标识某个会话已读
     */
    public static void markSingleConversationReaded(String userId) {
    }

    /**
     * 获取全部会话未读数
     */
    public static int getAllConversationUnReadCount() {
        return getConversationService().getAllUnreadCount();
    }

    /**
     * 会话草稿
     */

    /**
     * 通过YWConversation对象创建会话草稿
     */
    public static YWConversationDraft createDraftFromConversation(YWConversation conversation) {
        // Unlike the overload below, there is no null check here, so conversation must not be
        // null.
        return conversation.createDraft();
    }

    /**
     * 通过传入具体的YWConversation对象,content,draftTime创建会话草稿
     */
    public static YWConversationDraft createDraftFromConversation(YWConversation conversation, String content, long draftTime) {
        // A null conversation gives null instead of a draft.
        return conversation == null ? null : conversation.createDraft(content, draftTime);
    }

    /**
     * 通过YWConversation对象获取对应的草稿
     */
    public static YWConversationDraft getConversationDraft(YWConversation conversation) {
        // A null conversation gives null.
        return conversation == null ? null : conversation.getConversationDraft();
    }

    /**
     * 保存草稿内容至缓存
     */
    public static void setConversationDraft(YWConversation conversation, YWConversationDraft conversationDraft) {
        if (null != conversation) {
            // The draft is kept in memory only. Call saveConversationDraft to write it to the
            // database.
            conversation.setConversationDraft(conversationDraft);
        }
    }

    /**
     * 删除草稿
     */
    public static void deleteConversationDraft(YWConversation conversation, YWConversationDraft conversationDraft) {
        if (null != conversation) {
            // Only the conversation is checked for null, so conversationDraft must not be null.
            // The draft is emptied, not removed.
            conversationDraft.setContent("");
        }
    }

    /**
     * 保存草稿内容至DB
     */
    public static void saveConversationDraft(YWConversation conversation) {
        if (null != conversation) {
            conversation.saveDraft();
        }
    }

    /**
     * 保存所有草稿内容到DB
     */
    public static void saveAllConversationDraft() {
        // Writes the drafts of all conversations to the database in one call.
        getConversationService().saveConversationDrafts();
    }

}
