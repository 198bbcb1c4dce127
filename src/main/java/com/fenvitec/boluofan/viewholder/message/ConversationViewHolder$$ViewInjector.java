/*
 * Binds and clears the six view fields of a ConversationViewHolder. inject looks up each id in the
 * row view passed as source, throws with an error naming the quoted field if one is absent, and
 * casts the view to the field's type. reset sets the same six fields back to null.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class ConversationViewHolder$$ViewInjector<T extends ConversationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // contactIconIv is cast to CircleImageView, so the view with this id must be a CircleImageView
    // or a subclass of it, or castView throws.
    view = finder.findRequiredView(source, R.id.contact_icon_iv, "field 'contactIconIv'");
    target.contactIconIv = finder.castView(view, R.id.contact_icon_iv, "field 'contactIconIv'");
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");

    view = finder.findRequiredView(source, R.id.contact_unread_count_tv, "field 'contactUnReadCountTv'");
    target.contactUnReadCountTv = finder.castView(view, R.id.contact_unread_count_tv, "field 'contactUnReadCountTv'");
    view = finder.findRequiredView(source, R.id.contact_name_tv, "field 'contactNameTv'");
    target.contactNameTv = finder.castView(view, R.id.contact_name_tv, "field 'contactNameTv'");
    view = finder.findRequiredView(source, R.id.contact_last_message_tv, "field 'contactLastMsgTv'");
    target.contactLastMsgTv = finder.castView(view, R.id.contact_last_message_tv, "field 'contactLastMsgTv'");
    view = finder.findRequiredView(source, R.id.last_message_date_tv, "field 'contactMsgSendDateTv'");
    target.contactMsgSendDateTv = finder.castView(view, R.id.last_message_date_tv, "field 'contactMsgSendDateTv'");
  }

  /**
   * Every field that inject assigns is nulled here, so no view stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.contactIconIv = null;
    target.userIdentifyIv = null;
    target.contactUnReadCountTv = null;
    target.contactNameTv = null;
    target.contactLastMsgTv = null;
    target.contactMsgSendDateTv = null;
  }
}
