/*
 * Binds the seven view fields of SimpleFeedAdapter.ViewHolder to views found by resource id in a
 * row, and clears them again. ButterKnife calls inject with a finder and a source such as the row
 * view. For each id, inject looks the view up, casts it to the field's type and stores it on the
 * target. reset sets every one of those fields back to null.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class SimpleFeedAdapter$ViewHolder$$ViewInjector<T extends SimpleFeedAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the source, so
    // every id here must exist in the inflated feed row layout. castView then checks that the view
    // fits the field type, for example CircleImageView for the avatar.
    view = (View) finder.findRequiredView(source, R.id.feed_cover_iv, "field 'feedCoverIv'");
    target.feedCoverIv = (ImageView) finder.castView(view, R.id.feed_cover_iv, "field 'feedCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.feed_desc_tv, "field 'feedDescTv'");
    target.feedDescTv = (TextView) finder.castView(view, R.id.feed_desc_tv, "field 'feedDescTv'");
    view = (View) finder.findRequiredView(source, R.id.user_face_civ, "field 'userFaceCiv'");
    target.userFaceCiv =
        (CircleImageView) finder.castView(view, R.id.user_face_civ, "field 'userFaceCiv'");
    view = (View) finder.findRequiredView(source, R.id.feed_author_tv, "field 'feedAuthorTv'");
    target.feedAuthorTv = (TextView) finder.castView(view, R.id.feed_author_tv, "field 'feedAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.feed_time_tv, "field 'feedTimeTv'");
    target.feedTimeTv = (TextView) finder.castView(view, R.id.feed_time_tv, "field 'feedTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.social_praise_tv, "field 'socialPraiseTv'");
    target.socialPraiseTv =
        (TextView) finder.castView(view, R.id.social_praise_tv, "field 'socialPraiseTv'");
    view = (View) finder.findRequiredView(source, R.id.social_comment_tv, "field 'socialCommentTv'");
    target.socialCommentTv =
        (TextView) finder.castView(view, R.id.social_comment_tv, "field 'socialCommentTv'");
  }

  @Override public void reset(T target) {
    // Dropping every reference lets the row's views be released once the holder is unbound. The
    // fields must be injected again before they are used.
    target.feedCoverIv = null;
    target.feedDescTv = null;
    target.userFaceCiv = null;
    target.feedAuthorTv = null;
    target.feedTimeTv = null;
    target.socialPraiseTv = null;
    target.socialCommentTv = null;
  }
}
