/*
 * Binds the view fields of a PostFeedListAdapter.ViewHolder to the views in one inflated feed row,
 * and can clear them again. inject looks up each view by its resource id in source, casts it to
 * the field's declared type where that type is narrower than View, and stores it on the holder.
 * reset nulls every field that inject sets. ButterKnife.inject in the ViewHolder constructor finds
 * this injector by its class name.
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

/**
 * T is bounded by ViewHolder so that both methods can write the holder's package-private fields
 * directly.
 */
public class PostFeedListAdapter$ViewHolder$$ViewInjector<T extends PostFeedListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup because each view is stored on the holder
        // right after it is found.
        View view;
        view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
        // feedTopView is declared as a plain View, so it is stored without a castView step.
        target.feedTopView = view;
        view = finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'");
        // castView checks the found view against the field type and fails with the field name from
        // the description string if it does not match.
        target.userAvatarCiv = finder.castView(view, R.id.user_avatar_civ, "field 'userAvatarCiv'");
        view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
        target.userIdentifyIv = finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
        view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
        target.userNicknameTv = finder.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'");
        view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
        target.userSexIv = finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
        view = finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
        target.feedTimeTv = finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
        view = finder.findRequiredView(source, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
        target.shareOrDelEditIv = finder.castView(view, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
        view = finder.findRequiredView(source, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
        target.feedCoverFiv = finder.castView(view, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
        view = finder.findRequiredView(source, R.id.layout_feed_cover, "field 'layoutCoverFiv'");
        // layoutCoverFiv is also a plain View, so it skips the cast like feedTopView.
        target.layoutCoverFiv = view;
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
        view = finder.findRequiredView(source, R.id.parent_container, "field 'mParentContainer'");
        // The parent container is kept as a ViewGroup, which is what the adapter needs to reset
        // its background on each bind.
        target.mParentContainer = finder.castView(view, R.id.parent_container, "field 'mParentContainer'");
    }

    @Override
    public void reset(T target) {
        target.feedTopView = null;
        target.userAvatarCiv = null;
        target.userIdentifyIv = null;
        target.userNicknameTv = null;
        target.userSexIv = null;
        target.feedTimeTv = null;
        target.shareOrDelEditIv = null;
        target.feedCoverFiv = null;
        target.layoutCoverFiv = null;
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
