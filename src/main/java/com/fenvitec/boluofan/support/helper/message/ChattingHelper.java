/*
 * Resolves a display name for a chat conversation from the IM SDK's contact profile, returning an
 * empty string whenever no profile show name can be found.
 */
package com.fenvitec.boluofan.support.helper.message;

import android.text.TextUtils;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.common.IMUtility;

public class ChattingHelper {

    /**
     * Shared by all callers and written on each one-to-one lookup: it first holds the raw user id,
     * then the profile's show name if one exists.
     */
    private static String conversationName;


    public static String getShowName(YWConversation conversation) {
        if (conversation == null) {
            return "";
        }
        // Only one-to-one conversations are resolved; any other type, or a contact whose profile
        // is missing or has an empty show name, gives "" rather than the user id.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact feedbackAccount = conversationBody.getContact();
            String userId = feedbackAccount.getUserId();
            String appKey = feedbackAccount.getAppKey();
            conversationName = userId;
            IYWContact contactProfileInfo = IMUtility.getContactProfileInfo(userId, appKey);
            if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                conversationName = contactProfileInfo.getShowName();
                return conversationName;
            }
        }
        return "";
    }
}
