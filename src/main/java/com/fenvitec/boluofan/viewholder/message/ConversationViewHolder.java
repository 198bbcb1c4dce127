/*
 * Holds the views of one conversation row: the contact icon, an author-identify image, the unread
 * count, the name, the last message and its date. The base constructor binds all of them.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * No field initializers: they would overwrite the values bound during super().
 */
public class ConversationViewHolder extends NewBaseViewHolder {
    @InjectView(R.id.contact_icon_iv) public CircleImageView contactIconIv;
    @InjectView(R.id.author_identify_iv) public ImageView userIdentifyIv;
    @InjectView(R.id.contact_unread_count_tv) public TextView contactUnReadCountTv;
    @InjectView(R.id.contact_name_tv) public TextView contactNameTv;
    @InjectView(R.id.contact_last_message_tv) public TextView contactLastMsgTv;
    @InjectView(R.id.last_message_date_tv) public TextView contactMsgSendDateTv;

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }
}
