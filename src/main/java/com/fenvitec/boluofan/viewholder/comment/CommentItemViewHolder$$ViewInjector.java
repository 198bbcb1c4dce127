/*
 * Binds and releases the fifteen view fields of a CommentItemViewHolder for ButterKnife. inject
 * looks up each view by its resource id in the source, converts it to the field's type and stores
 * it on the target. reset sets each of those fields back to null, so the holder stops referencing
 * views from that layout. The two methods list the same fields and must stay in step with the
 * holder's @InjectView fields.
 */
package com.fenvitec.boluofan.viewholder.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * Generic over subclasses of the holder, so the same binder fills the fields they inherit.
 */
public class CommentItemViewHolder$$ViewInjector<T extends CommentItemViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from the source, ButterKnife reports an error
    // that names the quoted field instead of leaving it null. The quoted text uses the field name,
    // which can differ from the id, as with author_identify_iv for userIdentifyIv.
    view = (View) finder.findRequiredView(source, R.id.author_icon_iv, "field 'authorIconIv'");
    target.authorIconIv = finder.castView(view, R.id.author_icon_iv, "field 'authorIconIv'");
    view = (View) finder.findRequiredView(source, R.id.author_name_tv, "field 'authorNameTv'");
    target.authorNameTv = finder.castView(view, R.id.author_name_tv, "field 'authorNameTv'");
    view = (View) finder.findRequiredView(source, R.id.author_sex_iv, "field 'authorSexIv'");
    target.authorSexIv = finder.castView(view, R.id.author_sex_iv, "field 'authorSexIv'");
    view = (View) finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = (View) finder.findRequiredView(source, R.id.floor_number_tv, "field 'floorNumberTv'");
    target.floorNumberTv = finder.castView(view, R.id.floor_number_tv, "field 'floorNumberTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_send_time_tv, "field 'sendTimeTv'");
    target.sendTimeTv = finder.castView(view, R.id.comment_send_time_tv, "field 'sendTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.reply_content_rl, "field 'replyContentRl'");
    target.replyContentRl = finder.castView(view, R.id.reply_content_rl, "field 'replyContentRl'");
    view = (View) finder.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.reply_content_tv, "field 'replyContentTv'");
    // Stored without castView because the field's declared type is plain View.
    view = (View) finder.findRequiredView(source, R.id.comment_show_commented_content, "field 'showCommentedContentView'");
    target.showCommentedContentView = view;
    view = (View) finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = (View) finder.findRequiredView(source, R.id.comment_detail_rl, "field 'commentDetailRl'");
    target.commentDetailRl = finder.castView(view, R.id.comment_detail_rl, "field 'commentDetailRl'");
    view = (View) finder.findRequiredView(source, R.id.add_to_black_house_tv, "field 'addToBlackHouseTv'");
    target.addToBlackHouseTv = finder.castView(view, R.id.add_to_black_house_tv, "field 'addToBlackHouseTv'");
    view = (View) finder.findRequiredView(source, R.id.add_to_black_house_rl, "field 'addToBlackHouseRl'");
    target.addToBlackHouseRl = finder.castView(view, R.id.add_to_black_house_rl, "field 'addToBlackHouseRl'");
    view = (View) finder.findRequiredView(source, R.id.comment_report_iv, "field 'reportIv'");
    target.reportIv = finder.castView(view, R.id.comment_report_iv, "field 'reportIv'");
    view = (View) finder.findRequiredView(source, R.id.comment_delete_iv, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.comment_delete_iv, "field 'deleteIv'");
  }

  /**
   * Clears the same fields that inject set, in the same order, without touching the views
   * themselves.
   */
  @Override
  public void reset(T target) {
    target.authorIconIv = null;
    target.authorNameTv = null;
    target.authorSexIv = null;
    target.userIdentifyIv = null;
    target.floorNumberTv = null;
    target.sendTimeTv = null;
    target.replyContentRl = null;
    target.replyContentTv = null;
    target.showCommentedContentView = null;
    target.commentContentTv = null;
    target.commentDetailRl = null;
    target.addToBlackHouseTv = null;
    target.addToBlackHouseRl = null;
    target.reportIv = null;
    target.deleteIv = null;
  }
}
