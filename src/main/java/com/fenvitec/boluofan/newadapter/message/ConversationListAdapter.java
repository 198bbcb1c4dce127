/*
 * Fills the private-message conversation list from IM conversations. Only P2PConversation entries
 * are bound. Each gets an unread badge through RedDotUtil, the latest message text, that message's
 * time formatted against the IM server clock, and the peer's avatar, badge and name loaded by
 * LoadContactHeadIconUtil with the handler from the constructor. Tapping the avatar records an
 * analytics event and opens that user's home page.
 */
package com.fenvitec.boluofan.newadapter.message;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.message.LoadContactHeadIconUtil;
import com.fenvitec.boluofan.support.utils.message.RedDotUtil;
import com.fenvitec.boluofan.viewholder.message.ConversationViewHolder;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ConversationListAdapter extends RefreshByNumbBaseAdapter<YWConversation> {
    private final Handler                    handler;
    private final static String              TAG                    = ConversationListAdapter.class.getSimpleName();
    ArrayList<String> userIds = new ArrayList<String>();
    private final DisplayImageOptions        displayImageOptions;

    public ConversationListAdapter(Activity contenxt , ListView mConversationList,Handler handler) {
        super(contenxt ,mConversationList);
        this.handler = handler;
        displayImageOptions = DisplayImageOptionsBuilder.getMessageDisplayImageOptions();
    }

    @Override
    protected View getProxyView(int position, View convertView, ViewGroup parent) {
          ConversationViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(itemLayout, parent, false);
            viewHolder = new ConversationViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =  (ConversationViewHolder)convertView.getTag();
        }

        // No try block here, so an exception while binding reaches the caller instead of being
        // swallowed.
        final YWConversation conversation =listData.get(position);
        if (conversation != null){
            // Null entries and non-P2P conversations skip every setter and return the view as it
            // came in.
            if (conversation instanceof P2PConversation) {
                //获取未读的消息数量
                int unreadCount = conversation.getUnreadCount();
                //设置未读消息数

                RedDotUtil.setUnreadCount(viewHolder.contactUnReadCountTv, unreadCount);

                //设置最后的内容
                String content = conversation.getLatestContent();
                if (content != null && !TextUtils.isEmpty(content)) {
                    // Null and empty both clear the text, so a recycled row does not keep the
                    // previous conversation's message.
                    viewHolder.contactLastMsgTv.setText(content);
                } else {
                    viewHolder.contactLastMsgTv.setText("");
                }
                //设置最后内容的时间
                CharSequence createTime = DateTimeUtils.getFormatTime(conversation.getLatestTimeInMillisecond(),
                        WXAPI.getInstance().getServerTime());
                // The latest message time is formatted against the IM server's current time rather
                // than the device clock.
                setText(createTime, viewHolder.contactMsgSendDateTv);

                //设置用户头像和用户名
                final IYWContact body = ((YWP2PConversationBody)conversation.getConversationBody()).getContact();
                // The body cast relies on the P2PConversation check above, and the contact's own
                // app key is used for the profile lookup.
                LoadContactHeadIconUtil.initUserProfileView(body.getUserId(),body.getAppKey(),handler,displayImageOptions,
                        viewHolder.contactIconIv,viewHolder.userIdentifyIv , viewHolder.contactNameTv);

                //点击头像跳转到相应的用户主页
                viewHolder.contactIconIv.setOnClickListener(new View.OnClickListener() {
                    // Set on every bind, so a recycled avatar opens the peer of the conversation
                    // it now shows.
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext,"Letter_HeadPicture");
                        UIUtils.gotoHomeActivity(mContext,body.getUserId());
                    }
                });

            }
        }
        return convertView;
    }

}
