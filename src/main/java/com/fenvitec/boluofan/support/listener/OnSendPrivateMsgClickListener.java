/*
 * Handles a click by opening the private-message screen and posting an event on the default
 * EventBus to add a conversation with the user id given at construction when the user is logged
 * in, or by opening the login screen when they are not.
 */
package com.fenvitec.boluofan.support.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvitec.boluofan.event.ChatEvent;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.activity.message.MessageActivity;

import de.greenrobot.event.EventBus;

/**
 * @Description 发私信
 */

public class OnSendPrivateMsgClickListener implements View.OnClickListener {

    private String userId;
    private Context mContext;

    public OnSendPrivateMsgClickListener(Context context, String userId) {
        this.userId = userId;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        sendPrivateMsg(userId);
    }


    /**
     * The login check uses the stored context, so the click has no effect on which branch runs.
     */
    private void sendPrivateMsg(String targetId) {
        if (ConstantValue.UserInfos.isLogged(mContext)) {
            /**
             * 点击私信跳转到私信页面
             */
            Intent intent = new Intent(mContext, MessageActivity.class);
            intent.putExtra(ConstantKey.MessageInfo.JUMP_IN_TYPE, ConstantKey.MessageInfo.PRIVATE_MESSAGE);
            mContext.startActivity(intent);
            // The event is posted right after startActivity is called, on the same thread.
            EventBus.getDefault().post(new ChatEvent.AddNewConversationEvent(targetId, "1690755f63847c3f41ea1e90"));
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // Android requires this flag when starting an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
