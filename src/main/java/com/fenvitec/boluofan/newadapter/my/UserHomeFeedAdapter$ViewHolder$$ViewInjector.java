/*
 * Binds sixteen views from a row layout into the fields of UserHomeFeedAdapter.ViewHolder,
 * matching each resource id to one field. ButterKnife.inject runs inject when a ViewHolder is
 * built, and reset is the reverse step that drops the same sixteen references. The description
 * string given with each id names the target field and appears in the error ButterKnife raises
 * when a lookup or cast fails.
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

public class UserHomeFeedAdapter$ViewHolder$$ViewInjector<T extends UserHomeFeedAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Looks up each id under source and assigns it to target. findRequiredView throws instead of
     * returning null when the id is absent, so a layout missing any of these sixteen ids fails at
     * bind time rather than later in getView.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // feedTopView is stored as a plain View, so it is the only field with no castView step.
        view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
        target.feedTopView = view;
        view = finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'");
        // castView checks the found view against the field's type and throws with this description
        // if the layout holds a different widget class under that id.
        target.userAvatarCiv = (CircleImageView) finder.castView(view, R.id.user_avatar_civ, "field 'userAvatarCiv'");
        view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
        target.userIdentifyIv = (ImageView) finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
        view = finder.findRequiredView(source, R.id.user_nickname_tv, "field 'userNicknameTv'");
        target.userNicknameTv = (TextView) finder.castView(view, R.id.user_nickname_tv, "field 'userNicknameTv'");
        view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'userSexIv'");
        target.userSexIv = (ImageView) finder.castView(view, R.id.user_sex_iv, "field 'userSexIv'");
        view = finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
        target.feedTimeTv = (TextView) finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
        view = finder.findRequiredView(source, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
        target.shareOrDelEditIv = (ImageView) finder.castView(view, R.id.share_del_edit_iv, "field 'shareOrDelEditIv'");
        view = finder.findRequiredView(source, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
        target.feedCoverFiv = (ImageView) finder.castView(view, R.id.feed_cover_fiv, "field 'feedCoverFiv'");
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
        view = finder.findRequiredView(source, R.id.layout_feed_cover, "field 'layoutFeedCover'");
        target.layoutFeedCover = (ViewGroup) finder.castView(view, R.id.layout_feed_cover, "field 'layoutFeedCover'");
    }

    /**
     * Nulls every field that inject set, in the same order, so the holder stops referencing the
     * row's views; every field is written here without reading it.
     */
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
        target.feedDescTv = null;
        target.feedFromCircleTv = null;
        target.feedImgSizeTv = null;
        target.socialPraiseTv = null;
        target.socialCommentTv = null;
        target.commentFrameLayout = null;
        target.praiseFrameLayout = null;
        target.layoutFeedCover = null;
    }
}
