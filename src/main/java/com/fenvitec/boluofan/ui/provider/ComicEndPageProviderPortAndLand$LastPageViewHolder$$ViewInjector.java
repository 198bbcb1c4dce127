/*
 * Binds the views of the end-page view holder to their layout IDs and later unbinds them, as a
 * view injector for the ButterKnife library. inject looks up each view in the given source through
 * the finder and casts it into the matching holder field. reset then sets all twelve of those
 * fields back to null, so the holder no longer refers to the views.
 */
package com.fenvitec.boluofan.ui.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * Injector for ComicEndPageProviderPortAndLand.LastPageViewHolder
 */
public class ComicEndPageProviderPortAndLand$LastPageViewHolder$$ViewInjector<T extends ComicEndPageProviderPortAndLand.LastPageViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Every lookup except the recommendation text uses findRequiredView, whose description string
   * names the field in the error raised when that view is absent from the source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
      target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
      target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.bookname_tv, "field 'nameTv'");
      target.nameTv = finder.castView(view, R.id.bookname_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
      target.authorTv = finder.castView(view, R.id.author_tv, "field 'authorTv'");
    // The recommendation text lookup is optional, so a layout without this view leaves recomendTv
    // null instead of failing, and callers must null-check it.
    view = finder.findOptionalView(source, R.id.recommend_tv, null);
      target.recomendTv = finder.castView(view, R.id.recommend_tv, "field 'recomendTv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
      target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
      target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view = finder.findRequiredView(source, R.id.qq_friend_iv, "field 'qqFriendIv'");
      target.qqFriendIv = finder.castView(view, R.id.qq_friend_iv, "field 'qqFriendIv'");
    view = finder.findRequiredView(source, R.id.qq_zone_iv, "field 'qqZoneIv'");
      target.qqZoneIv = finder.castView(view, R.id.qq_zone_iv, "field 'qqZoneIv'");
    view = finder.findRequiredView(source, R.id.we_chat_iv, "field 'weChatIv'");
      target.weChatIv = finder.castView(view, R.id.we_chat_iv, "field 'weChatIv'");
    view = finder.findRequiredView(source, R.id.friend_zone_iv, "field 'friendZoneIv'");
      target.friendZoneIv = finder.castView(view, R.id.friend_zone_iv, "field 'friendZoneIv'");
    view = finder.findRequiredView(source, R.id.micro_blog_iv, "field 'microBlogIv'");
      target.microBlogIv = finder.castView(view, R.id.micro_blog_iv, "field 'microBlogIv'");
  }

  /**
   * Clears the same twelve fields that inject fills, dropping the holder's references to the
   * views.
   */
  @Override public void reset(T target) {
      target.backTv = null;
      target.coverIv = null;
      target.nameTv = null;
      target.authorTv = null;
      target.recomendTv = null;
      target.commentTv = null;
      target.collectTv = null;
      target.qqFriendIv = null;
      target.qqZoneIv = null;
      target.weChatIv = null;
      target.friendZoneIv = null;
      target.microBlogIv = null;
  }
}
