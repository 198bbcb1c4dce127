/*
 * Binds each widget field of a RouRecyclerviewAdapter.RouViewHolder to its view in an inflated
 * feed row, and releases those fields again. inject looks up twelve views by id in the source,
 * checks each against its field's type and stores it on the holder. reset sets the same twelve
 * fields back to null. ButterKnife.inject, called from the holder's constructor with the item view
 * as source, is what runs inject.
 */
package com.fenvitec.boluofan.newadapter.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class RouRecyclerviewAdapter$RouViewHolder$$ViewInjector<T extends RouRecyclerviewAdapter.RouViewHolder> implements ButterKnife.Injector<T>
{

	/**
	 * Every lookup goes through findRequiredView, so a row layout missing any of these ids fails
	 * here with the quoted field name in the message instead of leaving a null field. castView
	 * does the same for a view of the wrong type. The string for R.id.author_name_tv names
	 * usernameTv, matching the field it fills.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		// One local is reused for every lookup; each pair of calls overwrites it before the cast
		// into the target field.
		View view;
		view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
		view = (View) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
		target.coverIv = (ImageView) view;
		view = (View) finder.findRequiredView(source, R.id.feed_content_tv, "field 'feedContentTv'");
		view = (View) finder.castView(view, R.id.feed_content_tv, "field 'feedContentTv'");
		target.feedContentTv = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.author_name_tv, "field 'usernameTv'");
		view = (View) finder.castView(view, R.id.author_name_tv, "field 'usernameTv'");
		target.usernameTv = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.praise_num_tv, "field 'praiseNumTv'");
		view = (View) finder.castView(view, R.id.praise_num_tv, "field 'praiseNumTv'");
		target.praiseNumTv = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.book_comment_count_tv, "field 'commentNumTv'");
		view = (View) finder.castView(view, R.id.book_comment_count_tv, "field 'commentNumTv'");
		target.commentNumTv = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
		view = (View) finder.castView(view, R.id.rl_user, "field 'rlUser'");
		target.rlUser = (RelativeLayout) view;
		view = (View) finder.findRequiredView(source, R.id.user_cover, "field 'userCover'");
		view = (View) finder.castView(view, R.id.user_cover, "field 'userCover'");
		target.userCover = (CircleImageView) view;
		view = (View) finder.findRequiredView(source, R.id.feed_time, "field 'feedTime'");
		view = (View) finder.castView(view, R.id.feed_time, "field 'feedTime'");
		target.feedTime = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.feed_circle_name, "field 'feedCircleName'");
		view = (View) finder.castView(view, R.id.feed_circle_name, "field 'feedCircleName'");
		target.feedCircleName = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
		view = (View) finder.castView(view, R.id.root, "field 'root'");
		target.root = (LinearLayout) view;
		view = (View) finder.findRequiredView(source, R.id.long_img_mark_tv, "field 'longImgMarkTv'");
		view = (View) finder.castView(view, R.id.long_img_mark_tv, "field 'longImgMarkTv'");
		target.longImgMarkTv = (TextView) view;
		view = (View) finder.findRequiredView(source, R.id.tv_popularize, "field 'mTvPopularize'");
		view = (View) finder.castView(view, R.id.tv_popularize, "field 'mTvPopularize'");
		target.mTvPopularize = (TextView) view;
	}

	/**
	 * Nulls exactly the fields inject assigned, in the same order, so a field added to or removed
	 * from one method has to change in the other as well.
	 */
	@Override
	public void reset(T target)
	{
		target.coverIv = null;
		target.feedContentTv = null;
		target.usernameTv = null;
		target.praiseNumTv = null;
		target.commentNumTv = null;
		target.rlUser = null;
		target.userCover = null;
		target.feedTime = null;
		target.feedCircleName = null;
		target.root = null;
		target.longImgMarkTv = null;
		target.mTvPopularize = null;
	}
}
