/*
 * Binds the views of a comment-message list row to the matching fields of
 * MessageCommentAdapter.ViewHolder, finding each one by resource id in the given source through
 * ButterKnife's Finder. inject fills all thirteen fields in one pass, and reset sets the same
 * thirteen fields back to null so the holder drops its view references. A holder that has been
 * reset must go through inject again before its fields are read.
 */
package com.fenvitec.boluofan.newadapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceTextView;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.boluofan.views.RoundImageView;

public class MessageCommentAdapter$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.newadapter.comment.MessageCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each view is found with findRequiredView and then converted with castView. The quoted field
     * description is the text ButterKnife puts in its error when an id is missing from the layout
     * or holds a view of another type. One missing or mismatched view therefore stops the binding
     * at that field.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_comment_new_comment_icon, "field 'newCommentIv'");
        target.newCommentIv = (ImageView) finder.castView(view, R.id.item_comment_new_comment_icon, "field 'newCommentIv'");
        view = finder.findRequiredView(source, R.id.item_comment_user_icon, "field 'userIconIv'");
        target.userIconIv = (CircleImageView) finder.castView(view, R.id.item_comment_user_icon, "field 'userIconIv'");
        view = finder.findRequiredView(source, R.id.item_comment_username, "field 'usernameTv'");
        target.usernameTv = (TextView) finder.castView(view, R.id.item_comment_username, "field 'usernameTv'");
        // The view under the user-sex id must be a CircleImageView in the row layout, or castView
        // fails here.
        view = finder.findRequiredView(source, R.id.item_comment_user_sex, "field 'userGenderIv'");
        target.userGenderIv = (CircleImageView) finder.castView(view, R.id.item_comment_user_sex, "field 'userGenderIv'");
        view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'userIdentifyIv'");
        target.userIdentifyIv = (ImageView) finder.castView(view, R.id.author_identify_iv, "field 'userIdentifyIv'");
        view = finder.findRequiredView(source, R.id.item_comment_update_time, "field 'updateTimeTv'");
        target.updateTimeTv = (TextView) finder.castView(view, R.id.item_comment_update_time, "field 'updateTimeTv'");
        view = finder.findRequiredView(source, R.id.item_comment_reply, "field 'replyTv'");
        target.replyTv = (TextView) finder.castView(view, R.id.item_comment_reply, "field 'replyTv'");
        view = finder.findRequiredView(source, R.id.item_comment_their_comment, "field 'theirCommentTv'");
        target.theirCommentTv = (FaceTextView) finder.castView(view, R.id.item_comment_their_comment, "field 'theirCommentTv'");
        view = finder.findRequiredView(source, R.id.item_comment_my_comment, "field 'myCommentTv'");
        target.myCommentTv = (FaceTextView) finder.castView(view, R.id.item_comment_my_comment, "field 'myCommentTv'");
        view = finder.findRequiredView(source, R.id.item_comment_feed_area, "field 'feedAreaRl'");
        target.feedAreaRl = (RelativeLayout) finder.castView(view, R.id.item_comment_feed_area, "field 'feedAreaRl'");
        // Despite its id, the book cover view is cast to RoundImageView, so the layout must
        // declare that type under this id.
        view = finder.findRequiredView(source, R.id.item_recommend_book_cover_tv, "field 'bookCoverIv'");
        target.bookCoverIv = (RoundImageView) finder.castView(view, R.id.item_recommend_book_cover_tv, "field 'bookCoverIv'");
        view = finder.findRequiredView(source, R.id.item_recommend_book_name, "field 'bookNameTv'");
        target.bookNameTv = (TextView) finder.castView(view, R.id.item_recommend_book_name, "field 'bookNameTv'");
        view = finder.findRequiredView(source, R.id.item_recommend_book_author, "field 'bookAuthorTv'");
        target.bookAuthorTv = (TextView) finder.castView(view, R.id.item_recommend_book_author, "field 'bookAuthorTv'");
    }

    /**
     * Clears exactly the fields that inject sets. Any field added to inject needs a matching line
     * here, or the holder keeps a reference to the old view.
     */
    @Override public void reset(T target) {
        target.newCommentIv = null;
        target.userIconIv = null;
        target.usernameTv = null;
        target.userGenderIv = null;
        target.userIdentifyIv = null;
        target.updateTimeTv = null;
        target.replyTv = null;
        target.theirCommentTv = null;
        target.myCommentTv = null;
        target.feedAreaRl = null;
        target.bookCoverIv = null;
        target.bookNameTv = null;
        target.bookAuthorTv = null;
    }
}
