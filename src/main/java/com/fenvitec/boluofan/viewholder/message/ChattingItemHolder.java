/*
 * Holds the views of one chat row: a time label, a reply group, a send group with progress and
 * resend images, a system-message text and a first-new-message notice.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceTextView;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * The fields must stay public and have no initializers. The injector assigns them directly, and an
 * initializer would run after the base constructor had already bound them, overwriting the views.
 */
public class ChattingItemHolder extends NewBaseViewHolder {
    @InjectView(R.id.show_time_tv) public TextView timeTv; //显示消息时间

    @InjectView(R.id.reply_layout_rl) public RelativeLayout replyLayoutRl;
    @InjectView(R.id.reply_usericon_iv) public CircleImageView replyUserIconIv;
    @InjectView(R.id.reply_text_content_tv) public FaceTextView replyTextContentTv;

    @InjectView(R.id.send_layout_rl) public RelativeLayout sendLayoutRl;
    @InjectView(R.id.send_text_content_rl) public FaceTextView sendTextContentTv;
    @InjectView(R.id.send_progress_iv) public ImageView sendProgressIv;
    @InjectView(R.id.handle_send_msg_rl) public RelativeLayout handleSendMsgRl;
    @InjectView(R.id.resend_iv) public ImageView resendIv;

    @InjectView(R.id.system_msg_tv) public TextView systemMsgTv;
    @InjectView(R.id.first_new_msg_notify) public TextView firstNewMsgNotify;

    @InjectView(R.id.author_identify_iv) public ImageView boluofanIconIv;

    public ChattingItemHolder(View itemView) {
        super(itemView);
    }
}
