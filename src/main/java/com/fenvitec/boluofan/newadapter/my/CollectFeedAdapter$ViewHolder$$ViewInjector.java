/*
 * Binds every view field of CollectFeedAdapter.ViewHolder to the view with the matching resource
 * id inside a given source, and later clears those fields. inject runs when a holder is built over
 * a row view, and reset runs when ButterKnife.reset is used on that holder. reset must null the
 * same seventeen fields that inject sets, so a field added to the holder has to be added in both
 * methods.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class CollectFeedAdapter$ViewHolder$$ViewInjector<T extends CollectFeedAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks the id up in source and fails,
   * naming the quoted field, when the row layout lacks it. castView then converts the view to the
   * field's declared type, so a layout element of the wrong kind also fails here rather than later
   * in the adapter.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; only the cast result is kept, in the target's field.
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userAvatarCiv = finder.castView(view, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    // The id and the field name differ here (author_identify_iv fills userIdentifyIv), so renaming
    // either one means editing both the string and the id.
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
    target.userNicknameTv = finder.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
    target.userSexIv = finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
    target.feedTimeTv = finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
    target.feedCoverFiv = finder.castView(view, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
    view = finder.findRequiredView(source, R.id.feed_desc_tv, "field 'feedDescTv'");
    target.feedDescTv = finder.castView(view, R.id.feed_desc_tv, "field 'feedDescTv'");
    view = finder.findRequiredView(source, R.id.feed_from_circle_tv, "field 'feedFromCircleTv'");
    target.feedFromCircleTv = finder.castView(view, R.id.feed_from_circle_tv, "field 'feedFromCircleTv'");
    view = finder.findRequiredView(source, R.id.feed_img_size_tv, "field 'feedImgSizeTv'");
    target.feedImgSizeTv = finder.castView(view, R.id.feed_img_size_tv, "field 'feedImgSizeTv'");
    view = finder.findRequiredView(source, R.id.social_praise_tv, "field 'socialPraiseTv'");
    target.socialPraiseTv = finder.castView(view, R.id.social_praise_tv, "field 'socialPraiseTv'");
    view = finder.findRequiredView(source, R.id.social_comment_tv, "field 'socialCommentTv'");
    target.socialCommentTv = finder.castView(view, R.id.social_comment_tv, "field 'socialCommentTv'");
    view = finder.findRequiredView(source, R.id.comment_frame_layout, "field 'commentFrameLayout'");
    target.commentFrameLayout = finder.castView(view, R.id.comment_frame_layout, "field 'commentFrameLayout'");
    view = finder.findRequiredView(source, R.id.praise_frame_layout, "field 'praiseFrameLayout'");
    target.praiseFrameLayout = finder.castView(view, R.id.praise_frame_layout, "field 'praiseFrameLayout'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    // The same kind of mismatch: parent_container fills mParentContainer, the view whose click
    // opens the feed detail in the adapter.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'mParentContainer'");
    target.mParentContainer = finder.castView(view, R.id.parent_container, "field 'mParentContainer'");
    view = finder.findRequiredView(source, R.id.layout_composite_info, "field 'layoutCompositeInfo'");
    target.layoutCompositeInfo = finder.castView(view, R.id.layout_composite_info, "field 'layoutCompositeInfo'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the holder stops referencing row
   * views; no lookup is done and no source is needed.
   */
  @Override public void reset(T target) {
    target.userAvatarCiv = null;
    target.userIdentifyIv = null;
    target.userNicknameTv = null;
    target.userSexIv = null;
    target.feedTimeTv = null;
    target.imgDelete = null;
    target.feedCoverFiv = null;
    target.feedDescTv = null;
    target.feedFromCircleTv = null;
    target.feedImgSizeTv = null;
    target.socialPraiseTv = null;
    target.socialCommentTv = null;
    target.commentFrameLayout = null;
    target.praiseFrameLayout = null;
    target.layoutShare = null;
    target.mParentContainer = null;
    target.layoutCompositeInfo = null;
  }
}
