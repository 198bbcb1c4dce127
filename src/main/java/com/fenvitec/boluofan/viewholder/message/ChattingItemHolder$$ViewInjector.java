/*
 * Binds each view field of a ChattingItemHolder to its view in the item layout and clears those
 * fields again. ButterKnife.inject, called from the NewBaseViewHolder constructor, finds this
 * class by the holder's class name and calls inject with the item view as source. reset sets the
 * same twelve fields back to null so the holder no longer refers to the views. Each lookup pairs
 * findRequiredView, which throws with an error naming the quoted field if the id is absent, with
 * castView, which casts the view to the field's declared type.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceTextView;
import com.fenvitec.boluofan.views.CircleImageView;

public class ChattingItemHolder$$ViewInjector<T extends ChattingItemHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted "field '...'" strings are used only in error messages. castView's return type
        // is inferred from the assignment, so here the view is cast to RelativeLayout, and the
        // next lookup casts to CircleImageView.
        view = finder.findRequiredView(source, R.id.reply_layout_rl, "field 'replyLayoutRl'");
        target.replyLayoutRl = finder.castView(view, R.id.reply_layout_rl, "field 'replyLayoutRl'");
        view = finder.findRequiredView(source, R.id.reply_usericon_iv, "field 'replyUserIconIv'");
        target.replyUserIconIv = finder.castView(view, R.id.reply_usericon_iv, "field 'replyUserIconIv'");
        view = finder.findRequiredView(source, R.id.reply_text_content_tv, "field 'replyTextContentTv'");
        target.replyTextContentTv = finder.castView(view, R.id.reply_text_content_tv, "field 'replyTextContentTv'");
        // author_identify_iv is also bound by the conversation and blacklist holders. This works
        // because each lookup searches only its own item view.
        view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'boluofanIconIv'");
        target.boluofanIconIv = finder.castView(view, R.id.author_identify_iv, "field 'boluofanIconIv'");

        view = finder.findRequiredView(source, R.id.send_layout_rl, "field 'sendLayoutRl'");
        target.sendLayoutRl = finder.castView(view, R.id.send_layout_rl, "field 'sendLayoutRl'");
        view = finder.findRequiredView(source, R.id.handle_send_msg_rl, "field 'handleSendMsgRl'");
        target.handleSendMsgRl = finder.castView(view, R.id.handle_send_msg_rl, "field 'handleSendMsgRl'");
        view = finder.findRequiredView(source, R.id.send_text_content_rl, "field 'sendTextContentTv'");
        target.sendTextContentTv = finder.castView(view, R.id.send_text_content_rl, "field 'sendTextContentTv'");
        view = finder.findRequiredView(source, R.id.send_progress_iv, "field 'sendProgressIv'");
        target.sendProgressIv = finder.castView(view, R.id.send_progress_iv, "field 'sendProgressIv'");
        view = finder.findRequiredView(source, R.id.resend_iv, "field 'resendIv'");
        target.resendIv = finder.castView(view, R.id.resend_iv, "field 'resendIv'");

        // All twelve lookups are required, so every row built with this holder must contain the
        // system-message, notice and time views as well as both groups, or inject throws.
        view = finder.findRequiredView(source, R.id.system_msg_tv, "field 'systemMsgTv'");
        target.systemMsgTv = finder.castView(view, R.id.system_msg_tv, "field 'systemMsgTv'");
        view = finder.findRequiredView(source, R.id.first_new_msg_notify, "field 'firstNewMsgNotify'");
        target.firstNewMsgNotify = finder.castView(view, R.id.first_new_msg_notify, "field 'firstNewMsgNotify'");
        view = finder.findRequiredView(source, R.id.show_time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.show_time_tv, "field 'timeTv'");
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the twelve fields that inject sets. A field added to inject needs a
        // matching line here.
        target.replyLayoutRl = null;
        target.replyUserIconIv = null;
        target.replyTextContentTv = null;
        target.boluofanIconIv = null;
        target.sendLayoutRl = null;
        target.handleSendMsgRl = null;
        target.sendTextContentTv = null;
        target.sendProgressIv = null;
        target.resendIv = null;
        target.systemMsgTv = null;
        target.firstNewMsgNotify = null;
        target.timeTv = null;
    }
}
