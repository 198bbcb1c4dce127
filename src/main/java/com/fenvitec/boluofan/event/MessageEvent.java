/*
 * Defines instant-messaging messages as nested types: a received-message type holding the contact
 * and message objects from the IM SDK, unread-count types holding an int for the total, the home
 * tab and the message center, and empty types for new messages, send results, login, logout and
 * icon updates that signal only by class.
 */
package com.fenvitec.boluofan.event;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Package: com.fenvitec.boluofan.event
 */
public class MessageEvent {
    /**
     * 消息接受事件
     */
    public static class MessageReceivedEvent {
        public IYWContact iywContact;
        public YWMessage ywMessage;
        /**
         * Stores both references as given; either is null if the caller passes null.
         */
        public MessageReceivedEvent(IYWContact iywContact,YWMessage ywMessage){
            this.iywContact =iywContact;
            this.ywMessage =ywMessage;
        }
    }


    /**
     * 新消息，消息中心更新事件
     */
    public static class MessageCommingEvent{
        public MessageCommingEvent(){

        }
    }

    /**
     * 阿里百川SDK消息更新
     */
    public static class MessageUpdateEvent{
    }

    /**
     * 消息未读数
     */
    public static class ConversationTotalUnReadCountEvent{
        public int totalUnReadCount;

        /**
         * The parameter name differs from the field: allUnreadCount is stored in totalUnReadCount.
         */
        public ConversationTotalUnReadCountEvent(int allUnreadCount) {
            this.totalUnReadCount = allUnreadCount;
        }
    }

    /**
     * IM消息未读消息的更新事件 => 首页我的tab
     */
    public static class HomeMyTabRedDotUpdateEvent{
        /**
         * Same shape as MessageCommentTabRedDotUpdateEvent; only the class tells the two targets
         * apart.
         */
        public int unReadCount;

        public HomeMyTabRedDotUpdateEvent(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }

    /**
     * IM消息未读消息的更新事件 => 消息中心
     */
    public static class MessageCommentTabRedDotUpdateEvent{
        public int unReadCount;

        public MessageCommentTabRedDotUpdateEvent(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }

    /**
     * 消息发送成功
     */
    public static class MessageSendSuccessedEvent{
        public MessageSendSuccessedEvent(){

        }
    }

    /**
     * 消息发送失败
     */
    public static class MessageSendFailedEvent{
        public MessageSendFailedEvent(){

        }
    }

    /**
     * IM 登陆
     */
    public static class YWLoginInEvent{
        public YWLoginInEvent(){

        }
    }

    // 登出
    public static class YWLoginOutEvent{
        public YWLoginOutEvent(){

        }
    }

    public static class UpdateUserIconEvent {
        public UpdateUserIconEvent() {

        }
    }
}
