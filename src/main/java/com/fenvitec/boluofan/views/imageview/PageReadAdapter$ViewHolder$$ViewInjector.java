/*
 * Binds the eleven view fields of PageReadAdapter.ViewHolder to views found by resource id in a
 * source view, and reset clears them again. ButterKnife.inject in the ViewHolder constructor
 * reaches inject. For each field, inject first looks the view up and then casts it to the field's
 * declared type. reset sets every field back to null so the holder no longer references the views.
 */
package com.fenvitec.boluofan.views.imageview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class PageReadAdapter$ViewHolder$$ViewInjector<T extends PageReadAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
        target.backTv = (TextView) finder.castView(view, R.id.back_tv, "field 'backTv'");
        view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = (ImageView) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        // Here the id bookname_tv fills the field nameTv, so the description quotes the field name
        // rather than the id.
        view = (View) finder.findRequiredView(source, R.id.bookname_tv, "field 'nameTv'");
        target.nameTv = (TextView) finder.castView(view, R.id.bookname_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
        target.authorTv = (TextView) finder.castView(view, R.id.author_tv, "field 'authorTv'");
        view = (View) finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
        target.commentTv = (TextView) finder.castView(view, R.id.comment_tv, "field 'commentTv'");
        view = (View) finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
        target.collectTv = (TextView) finder.castView(view, R.id.collect_tv, "field 'collectTv'");
        view = (View) finder.findRequiredView(source, R.id.qq_friend_tv, "field 'qqFriendTv'");
        target.qqFriendTv = (TextView) finder.castView(view, R.id.qq_friend_tv, "field 'qqFriendTv'");
        view = (View) finder.findRequiredView(source, R.id.friend_zone_tv, "field 'friendZoneTv'");
        target.friendZoneTv = (TextView) finder.castView(view, R.id.friend_zone_tv,
                "field 'friendZoneTv'");
        view = (View) finder.findRequiredView(source, R.id.we_chat_tv, "field 'weChatTv'");
        target.weChatTv = (TextView) finder.castView(view, R.id.we_chat_tv, "field 'weChatTv'");
        view = (View) finder.findRequiredView(source, R.id.qq_zone_tv, "field 'qqZoneTv'");
        target.qqZoneTv = (TextView) finder.castView(view, R.id.qq_zone_tv, "field 'qqZoneTv'");
        view = (View) finder.findRequiredView(source, R.id.micro_blog_tv, "field 'microBlogTv'");
        target.microBlogTv = (TextView) finder.castView(view, R.id.micro_blog_tv,
                "field 'microBlogTv'");
    }

    /**
     * Nulls the same eleven fields that inject sets, in the same order.
     */
    @Override
    public void reset(T target) {
        target.backTv = null;
        target.coverIv = null;
        target.nameTv = null;
        target.authorTv = null;
        target.commentTv = null;
        target.collectTv = null;
        target.qqFriendTv = null;
        target.friendZoneTv = null;
        target.weChatTv = null;
        target.qqZoneTv = null;
        target.microBlogTv = null;
    }
}
