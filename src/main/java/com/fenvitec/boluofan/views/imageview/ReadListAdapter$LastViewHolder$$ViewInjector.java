/*
 * Binds the end-of-book holder of ReadListAdapter to its layout: inject looks up each view by
 * resource id in the source through the ButterKnife finder and casts it into the matching
 * LastViewHolder field, and reset clears those fields again. Every lookup but one goes through
 * findRequiredView, which fails when the id is absent from the source; recommend_tv alone uses
 * findOptionalView, so recommendTv can end up null.
 */
package com.fenvitec.boluofan.views.imageview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class ReadListAdapter$LastViewHolder$$ViewInjector<T extends ReadListAdapter.LastViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument only describes the field, for the failure message raised when the
        // view cannot be found or cast.
        view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
        target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
        view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = finder.findRequiredView(source, R.id.bookname_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.bookname_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
        target.authorTv = finder.castView(view, R.id.author_tv, "field 'authorTv'");
        // The only optional lookup: when the inflated layout has no recommend_tv, view is null
        // here and recommendTv stays null, which is why the adapter checks that field before
        // writing to it.
        view = finder.findOptionalView(source, R.id.recommend_tv, null);
        target.recommendTv = finder.castView(view, R.id.recommend_tv, "field 'recommendTv'");
        view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
        target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
        view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
        target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
        view = finder.findRequiredView(source, R.id.qq_friend_tv, "field 'qqFriendTv'");
        target.qqFriendTv = finder.castView(view, R.id.qq_friend_tv, "field 'qqFriendTv'");
        view = finder.findRequiredView(source, R.id.qq_zone_tv, "field 'qqZoneTv'");
        target.qqZoneTv = finder.castView(view, R.id.qq_zone_tv, "field 'qqZoneTv'");
        view = finder.findRequiredView(source, R.id.we_chat_tv, "field 'weChatTv'");
        target.weChatTv = finder.castView(view, R.id.we_chat_tv, "field 'weChatTv'");
        view = finder.findRequiredView(source, R.id.friend_zone_tv, "field 'friendZoneTv'");
        target.friendZoneTv = finder.castView(view, R.id.friend_zone_tv, "field 'friendZoneTv'");
        view = finder.findRequiredView(source, R.id.micro_blog_tv, "field 'microBlogTv'");
        target.microBlogTv = finder.castView(view, R.id.micro_blog_tv, "field 'microBlogTv'");
    }

    /**
     * Sets all twelve view references to null so the holder no longer holds on to the layout's
     * views after unbinding.
     */
    @Override public void reset(T target) {
        target.backTv = null;
        target.coverIv = null;
        target.nameTv = null;
        target.authorTv = null;
        target.recommendTv = null;
        target.commentTv = null;
        target.collectTv = null;
        target.qqFriendTv = null;
        target.qqZoneTv = null;
        target.weChatTv = null;
        target.friendZoneTv = null;
        target.microBlogTv = null;
    }
}
