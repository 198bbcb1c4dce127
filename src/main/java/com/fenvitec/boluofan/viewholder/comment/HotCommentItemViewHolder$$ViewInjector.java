/*
 * Binds and releases the nine view fields of a HotCommentItemViewHolder for ButterKnife, with the
 * same find, cast and store steps as the full comment binder. It covers a subset of that binder's
 * ids: there are no reply or detail containers, no black-house views, no commented-content view
 * and no delete icon. The hot row layout therefore needs only these nine ids. reset nulls exactly
 * the fields that inject filled.
 */
package com.fenvitec.boluofan.viewholder.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class HotCommentItemViewHolder$$ViewInjector<T extends HotCommentItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // These lookups are required: an id missing from the source is reported as an error that names
    // the quoted field. author_identify_iv is stored in userIdentifyIv.
    view = (View) finder.findRequiredView(source, R.id.author_icon_iv, "field 'authorIconIv'");
    target.authorIconIv = finder.castView(view, R.id.author_icon_iv, "field 'authorIconIv'");
    view = (View) finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = (View) finder.findRequiredView(source, R.id.author_name_tv, "field 'authorNameTv'");
    target.authorNameTv = finder.castView(view, R.id.author_name_tv, "field 'authorNameTv'");
    view = (View) finder.findRequiredView(source, R.id.author_sex_iv, "field 'authorSexIv'");
    target.authorSexIv = finder.castView(view, R.id.author_sex_iv, "field 'authorSexIv'");
    view = (View) finder.findRequiredView(source, R.id.floor_number_tv, "field 'floorNumberTv'");
    target.floorNumberTv = finder.castView(view, R.id.floor_number_tv, "field 'floorNumberTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_send_time_tv, "field 'sendTimeTv'");
    target.sendTimeTv = finder.castView(view, R.id.comment_send_time_tv, "field 'sendTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.reply_content_tv, "field 'replyContentTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_report_iv, "field 'reportIv'");
    target.reportIv = finder.castView(view, R.id.comment_report_iv, "field 'reportIv'");
  }

  /**
   * Releases the holder's references so it no longer keeps the row's views.
   */
  @Override
  public void reset(T target) {
    target.authorIconIv = null;
    target.userIdentifyIv = null;
    target.authorNameTv = null;
    target.authorSexIv = null;
    target.floorNumberTv = null;
    target.sendTimeTv = null;
    target.replyContentTv = null;
    target.commentContentTv = null;
    target.reportIv = null;
  }
}
