/*
 * Sends and resends chat messages for a ChattingActivity through one YWConversation. sendMsg logs
 * the text when present and hands the message to the conversation's sender with the callback given
 * at construction. resendMsg first asks the user to confirm in a dialog, then resendMsgInternal
 * checks network and login before calling sendMsg.
 */
package com.fenvitec.boluofan.support.manager.message;

import android.content.DialogInterface;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;
import com.fenvitec.boluofan.ui.activity.message.ChattingActivity;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;

public class ChattingPresenter {
    private static final String TAG = ChattingPresenter.class.getSimpleName();

    private YWConversation mConversation;
    private ChattingActivity mContext;
    private boolean isLastVisible;
    private IWxCallback sendMsgCallback;

    public ChattingPresenter(ChattingActivity activity, YWConversation conversation, IWxCallback wxCallback) {
        this.mContext = activity;
        this.mConversation = conversation;
        // All send results, including resends, go to this callback.
        this.sendMsgCallback = wxCallback;
    }

    public void sendMsg(YWMessage msg) {
        if (msg != null && msg.getMessageBody() != null) {
            MLog.d(TAG, "开始发送消息:" + msg.getMessageBody()
                    .getContent());
        }
        // Runs even when msg or its body is null; only the log line is guarded.
        mConversation.getMessageSender()
                .sendMessage(msg, 120L, sendMsgCallback);
    }

    public void resendMsg(final YWMessage message) {
        try {
            // Any exception while building the dialog is printed and the resend is dropped.
            CustomDialogUtils.showCustomDialog(mContext, mContext.getString(R.string.resend_msg_title),
                    mContext.getString(R.string.resend_msg),
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.resend),
                    true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only subtype 0 messages are resent; for any other subtype confirming
                            // the dialog does nothing.
                            if (0 == message.getSubType()) {
                                resendMsgInternal(message);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resendMsgInternal(final YWMessage msg) {
        // Network is checked before login; in either failure case the user gets a toast and the
        // message is not sent.
        if (!NetworkUtils.checkNetState(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.toast_network_error));
            return;
        }
        if (YWLoginUtil.isLoginIn()) {
            sendMsg(msg);
            return;
        }
        ToastUtil.showToast(mContext.getString(R.string.tip_trying_login));

    }

    public void setLastVisible(boolean lastVisible) {
        isLastVisible = lastVisible;
    }
}
