package com.fenvitec.boluofan.support.manager.message;

import android.text.TextUtils;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.fenvitec.boluofan.cachemodel.model.UserProfileInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;

public class MessageOperationUtil {

    /**
     * Name of the other person of a one-to-one conversation: the nick of the cached profile, else
     * the contact's own show name; "" for other conversations.
     */
    public static String getShowName(YWConversation conversation) {
        if (conversation == null || !(conversation.getConversationBody() instanceof YWP2PConversationBody)) {
            return "";
        }
        IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
        if (contact == null) {
            return "";
        }
        UserProfileInfoCacheModel profile = CacheHelper.getInstance().loadUserProfileInfoById(contact.getUserId());
        if (profile != null && !TextUtils.isEmpty(profile.getNick())) {
            return profile.getNick();
        }
        return contact.getShowName();
    }
}
