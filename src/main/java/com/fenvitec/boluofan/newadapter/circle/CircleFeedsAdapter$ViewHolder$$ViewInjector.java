/*
 * Binds each field of a feed row's ViewHolder to the view with the matching resource id, and
 * clears those fields again. inject looks up every id inside source through the ButterKnife
 * finder, which fails when a required view is absent. castView then narrows the found view to the
 * field's declared type, and the quoted text names the field in any error message. reset sets to
 * null the same sixteen fields that inject fills, so the holder drops its references to the row's
 * views.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class CircleFeedsAdapter$ViewHolder$$ViewInjector<T extends CircleFeedsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject in the ViewHolder constructor; the single local view is
   * reused for every lookup, and each field is assigned straight after its own lookup and cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // feedTopView is declared as a plain View, so this is the only lookup stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
    target.feedTopView = view;
    view = finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userAvatarCiv = (CircleImageView) finder.castView(view, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    // The id author_identify_iv feeds the field userIdentifyIv, and the description names the
    // field, so a failure here reports userIdentifyIv rather than the id.
    view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
    target.userIdentifyIv = (ImageView) finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
    view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
    target.userNicknameTv = (TextView) finder.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
    target.userSexIv = (ImageView) finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
    target.feedTimeTv = (TextView) finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
    // The id share_del_edit_iv fills shareOrDelEditIv, which the adapter uses as the share button.
    view = finder.findRequiredView(source, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
    target.shareOrDelEditIv = (ImageView) finder.castView(view, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
    view = finder.findRequiredView(source, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
    target.feedCoverFiv = (ForegroundImageView) finder.castView(view, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
    view = finder.findRequiredView(source, R.id.feed_desc_tv, "field 'feedDescTv'");
    target.feedDescTv = (TextView) finder.castView(view, R.id.feed_desc_tv, "field 'feedDescTv'");
    view = finder.findRequiredView(source, R.id.feed_from_circle_tv, "field 'feedFromCircleTv'");
    target.feedFromCircleTv = (TextView) finder.castView(view, R.id.feed_from_circle_tv, "field 'feedFromCircleTv'");
    view = finder.findRequiredView(source, R.id.feed_img_size_tv, "field 'feedImgSizeTv'");
    target.feedImgSizeTv = (TextView) finder.castView(view, R.id.feed_img_size_tv, "field 'feedImgSizeTv'");
    view = finder.findRequiredView(source, R.id.social_praise_tv, "field 'socialPraiseTv'");
    target.socialPraiseTv = (TextView) finder.castView(view, R.id.social_praise_tv, "field 'socialPraiseTv'");
    view = finder.findRequiredView(source, R.id.social_comment_tv, "field 'socialCommentTv'");
    target.socialCommentTv = (TextView) finder.castView(view, R.id.social_comment_tv, "field 'socialCommentTv'");
    view = finder.findRequiredView(source, R.id.comment_frame_layout, "field 'commentFrameLayout'");
    target.commentFrameLayout = (FrameLayout) finder.castView(view, R.id.comment_frame_layout, "field 'commentFrameLayout'");
    view = finder.findRequiredView(source, R.id.praise_frame_layout, "field 'praiseFrameLayout'");
    target.praiseFrameLayout = (FrameLayout) finder.castView(view, R.id.praise_frame_layout, "field 'praiseFrameLayout'");
    // Cast to ViewGroup, the widest type among these fields, since the adapter only sets its
    // background colour.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'mParentContainer'");
    target.mParentContainer = (ViewGroup) finder.castView(view, R.id.parent_container, "field 'mParentContainer'");
  }

  /**
   * Clears the fields in the same order inject sets them; after this call any adapter code
   * touching a holder field would hit a null.
   */
  @Override public void reset(T target) {
    target.feedTopView = null;
    target.userAvatarCiv = null;
    target.userIdentifyIv = null;
    target.userNicknameTv = null;
    target.userSexIv = null;
    target.feedTimeTv = null;
    target.shareOrDelEditIv = null;
    target.feedCoverFiv = null;
    target.feedDescTv = null;
    target.feedFromCircleTv = null;
    target.feedImgSizeTv = null;
    target.socialPraiseTv = null;
    target.socialCommentTv = null;
    target.commentFrameLayout = null;
    target.praiseFrameLayout = null;
    target.mParentContainer = null;
  }
}
