/*
 * Connects the views of one feed row to the fields of OthersHomeFeedAdapter.ViewHolder through
 * ButterKnife's Injector contract, and disconnects them again. inject looks up each of the
 * fourteen ids in source with findRequiredView. It then casts each found view to the field's
 * declared type with castView before assigning it. reset sets the same fourteen fields back to
 * null, so the two methods must name the same set of fields.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.view.ForegroundImageView;

/**
 * The type parameter is bound to ViewHolder, so any ViewHolder subclass receives the same fourteen
 * assignments. ButterKnife finds this class by the holder's name when ViewHolder's constructor
 * calls ButterKnife.inject.
 */
public class OthersHomeFeedAdapter$ViewHolder$$ViewInjector<T extends OthersHomeFeedAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * source is the row View passed to ButterKnife.inject, and the Finder decides how to search it.
   * A missing id makes findRequiredView fail with the quoted field description in its message. A
   * view of the wrong class makes castView fail the same way, so injection stops at the first
   * mismatch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // feedTopView is declared as a plain View, so it is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
    target.feedTopView = view;
    view = finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userAvatarCiv = (CircleImageView) finder.castView(view, R.id.user_avatar_civ, "field 'userAvatarCiv'");
    view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
    target.userNicknameTv = (TextView) finder.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'");
    view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
    target.userSexIv = (ImageView) finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
    view = finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
    target.feedTimeTv = (TextView) finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
    view = finder.findRequiredView(source, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
    target.shareOrDelEditIv = (ImageView) finder.castView(view, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
    view = finder.findRequiredView(source, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
    // The cast target is ForegroundImageView, so the layout must use that class for
    // feed_cover_fiv; a plain ImageView there makes castView fail.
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
  }

  /**
   * Drops every view reference held by target, so any later read of these fields through the
   * holder sees null.
   */
  @Override public void reset(T target) {
    target.feedTopView = null;
    target.userAvatarCiv = null;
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
  }
}
