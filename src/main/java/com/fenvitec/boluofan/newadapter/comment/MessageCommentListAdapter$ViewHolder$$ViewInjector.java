/*
 * Connects each of the twelve view fields of the comment row holder to the child view with the
 * matching id in the row, and later clears them. inject runs one findRequiredView and castView
 * pair per field on the given source, so each field receives a view already cast to its declared
 * type. The quoted field name in every call is the text the finder uses in its error when the id
 * is absent or the view has the wrong type. reset sets the same twelve fields back to null so the
 * holder no longer references the row's views.
 */
package com.fenvitec.boluofan.newadapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BackGroundImage;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * The type bound T lets this binder fill the holder or any subclass of it, since every field is
 * written directly through target.
 */
public class MessageCommentListAdapter$ViewHolder$$ViewInjector<T extends MessageCommentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

        @Override
        public void inject(final ButterKnife.Finder finder, final T target, Object source) {

            View view;

            // The split line is kept as a plain View, so unlike the other fields it is assigned
            // without a castView step.
            view = (View) finder.findRequiredView(source,R.id.item_comment_split_line,"field 'itemSplitLine'");
            target.itemSplitLine = view;

            view = (View) finder.findRequiredView(source,R.id.item_comment_new_icon,"field 'newIconIv'");
            // castView gets the same id and description as the lookup, so a wrong view type names
            // the same field that a missing view would.
            target.newIconIv = (ImageView)finder.castView(view,R.id.item_comment_new_icon,"field 'newIconIv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_user_portrait,"field 'userProtraitIv'");
            target.userProtraitIv = (CircleImageView)finder.castView(view,R.id.item_comment_user_portrait,"field 'userProtraitIv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_username,"field 'usernameTv'");
            target.usernameTv = (TextView)finder.castView(view,R.id.item_comment_username,"field 'usernameTv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_user_sex,"field 'userGenderIv'");
            // The gender icon field is the custom BackGroundImage type, so the view at this id
            // must be that class or a subclass for the cast to succeed.
            target.userGenderIv = (BackGroundImage)finder.castView(view,R.id.item_comment_user_sex,"field 'userGenderIv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_update_time,"field 'updateTimeTv'");
            target.updateTimeTv = (TextView)finder.castView(view,R.id.item_comment_update_time,"field 'updateTimeTv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_reply,"field 'replyTv'");
            target.replyTv = (TextView)finder.castView(view,R.id.item_comment_reply,"field 'replyTv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_their_comment,"field 'theirCommentTv'");
            target.theirCommentTv = (TextView)finder.castView(view,R.id.item_comment_their_comment,"field 'theirCommentTv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_my_comment,"field 'myCommentTv'");
            target.myCommentTv = (TextView)finder.castView(view,R.id.item_comment_my_comment,"field 'myCommentTv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_feed_area,"field 'feedAreaRl'");
            target.feedAreaRl = (RelativeLayout)finder.castView(view,R.id.item_comment_feed_area,"field 'feedAreaRl'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_user_feed_iv,"field 'userFeedIv'");
            target.userFeedIv = (BackGroundImage)finder.castView(view,R.id.item_comment_user_feed_iv,"field 'userFeedIv'");

            view = (View) finder.findRequiredView(source,R.id.item_comment_user_feed_content,"field 'userFeedContent'");
            target.userFeedContent = (TextView)finder.castView(view,R.id.item_comment_user_feed_content,"field 'userFeedContent'");

        }

        /**
         * Clears exactly the fields inject set, in the same order; any field added to inject needs
         * a matching line here.
         */
        @Override
        public void reset(T target) {

            target.itemSplitLine = null;
            target.newIconIv = null;
            target.userProtraitIv = null;
            target.usernameTv = null;
            target.userGenderIv = null;
            target.updateTimeTv = null;
            target.replyTv = null;
            target.theirCommentTv = null;
            target.myCommentTv = null;
            target.feedAreaRl = null;
            target.userFeedIv = null;
            target.userFeedContent = null;
        }
    }
