/*
 * Shows a paged list of feed posts for one circle. nextPage fetches a page through
 * mApi.getCircleFeedList using the user id, the start offset and circleId, then hands the list (or
 * null) to the loader callback. getView reuses the ViewHolder stored in the row's tag and fills it
 * from the user, feed and social parts of each FeedMainVO. It also wires clicks that open
 * FeedDetailActivity, and it toggles an ImageView owned by the host screen. Event methods change
 * items in getResult() in place and call notifyDataSetChanged. PraiseListener updates the count at
 * once and rolls it back if the request fails.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.FeedVO;
import com.fenvitec.boluofan.newbean.feed.SocialVO;
import com.fenvitec.boluofan.newbean.feed.UserVO;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.ui.adapter.RefreshAdapter;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.view.ForegroundImageView;

import core.task.impl.NewNetworkTask;

import java.util.List;

/**
 * mApi, netWorkHelper, mContext and getResult come from RefreshAdapter.
 */
public class CircleFeedListAdapter extends RefreshAdapter<FeedMainVO> {

	/**
	 * Sent with every page request, so all pages come from the same circle.
	 */
	private String                circleId;
	/**
	 * Owned by the host screen. This adapter only switches its visibility, based on how far down
	 * the row being bound is.
	 */
	private ImageView             ivFeedSetFirst;

	public CircleFeedListAdapter(Activity mContext, List<FeedMainVO> datas, int res, int loadingRes, String cirlceId, ImageView ivFeedSetFirst) {
		super(mContext, datas, res, loadingRes);
		circleId = cirlceId;
		this.ivFeedSetFirst = ivFeedSetFirst;
	}

	@Override
	public void nextPage(int start, int size, final ILoadNextPageData<FeedMainVO> iLoadNextPageData) {
		// The parent's nextPage runs before the request is sent.
		super.nextPage(start, size, iLoadNextPageData);
		mApi.getCircleFeedList(ConstantValue.UserInfos.getUserId(), String.valueOf(start), circleId, new NewSimpleJoyResponce<FeedListModel>() {
			@Override
			public void onSuccess(FeedListModel responseModel) {
				// A missing datas list and an error both pass null to the callback.
				if (responseModel.datas != null) {
					iLoadNextPageData.loadNextPageData(responseModel.datas);
				} else {
					iLoadNextPageData.loadNextPageData(null);
				}
			}

			@Override
			public void onError(JoyBaseException errorException, FeedListModel errorModel) {
				iLoadNextPageData.loadNextPageData(null);
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				// When mContext is null, this returns false without calling the parent's onFinish.
				if (mContext == null) {
					return false;
				}
				return super.onFinish(task);
			}
		});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent, final FeedMainVO value) {

		ViewHolder holder;
		// convertView must be non-null here, because getTag is called on it directly. A null tag
		// means a newly inflated row, which then gets its own holder.
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// When value is null, none of the setters run, so a reused row keeps whatever it showed
		// before.
		if (value != null) {
			setUserInfo(value.userVO, holder);
			setFeedInfo(value.feedVO, holder);
			setSocialInfo(value.socialVo, holder);

			// A new listener is set on every bind, so a recycled row acts on its current item and
			// not on the one it held before.
			holder.praiseFrameLayout.setOnClickListener(new PraiseListener(value, holder));
			holder.commentFrameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("FEED_MAIN_VO", value);
					intent.putExtra("feed_id", value.feedVO.feedId);
					intent.putExtra("feed_position", position);
					// Only the comment click adds FEED_SHOW_KEYBOARD. The row click below sends
					// the same extras without it.
					intent.putExtra("FEED_SHOW_KEYBOARD", true);
					intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
					mContext.startActivity(intent);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("FEED_MAIN_VO", value);
					intent.putExtra("feed_id", value.feedVO.feedId);
					intent.putExtra("feed_position", position);
					intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.CIRCLE.toString());
					mContext.startActivity(intent);
				}
			});

		}

		// The top spacer shows only on the first row.
		if (position == 0) {
			holder.feedTopView.setVisibility(View.VISIBLE);
		} else {
			holder.feedTopView.setVisibility(View.GONE);
		}

		// Example: binding row 7 makes ivFeedSetFirst visible, and binding row 3 hides it. The
		// visibility therefore follows whichever row was bound last.
		if (position >= 6) {
			if (ivFeedSetFirst.getVisibility() == View.GONE) {
				ivFeedSetFirst.setVisibility(View.VISIBLE);
			}
		} else {
			if (ivFeedSetFirst.getVisibility() == View.VISIBLE) {
				ivFeedSetFirst.setVisibility(View.GONE);
			}
		}

		// The background is set again on every bind, so a recycled row never keeps a different
		// color.
		holder.mParentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_EB));

		return convertView;
	}

	/**
	 * Holds the views of one row. It is stored as the row's tag and reused while that row is
	 * recycled.
	 */
	static class ViewHolder {
		// 讨论区的用户信息和发帖时间
		@InjectView(R.id.user_avatar_civ)
		CircleImageView       userAvatarCiv;

		@InjectView(R.id.author_identify_iv)
		ImageView             userIdentifyIv;
		@InjectView(R.id.user_nickname_tv)
		TextView              userNicknameTv;
		@InjectView(R.id.user_sex_iv)
		ImageView             userSexIv;
		@InjectView(R.id.feed_time_tv)
		TextView              feedTimeTv;
		// 讨论区的内容
		@InjectView(R.id.feed_cover_fiv)
		ForegroundImageView   feedCoverFiv;
		@InjectView(R.id.feed_desc_tv)
		TextView              feedDescTv;
		@InjectView(R.id.feed_from_circle_tv)
		TextView              feedFromCircleTv;
		@InjectView(R.id.feed_img_size_tv)
		TextView              feedImgSizeTv;

		@InjectView(R.id.social_praise_tv)
		TextView              socialPraiseTv;
		@InjectView(R.id.social_comment_tv)
		TextView              socialCommentTv;
		@InjectView(R.id.comment_frame_layout)
		FrameLayout           commentFrameLayout;
		@InjectView(R.id.praise_frame_layout)
		FrameLayout           praiseFrameLayout;
		@InjectView(R.id.feed_top_view)
		View                  feedTopView;
		@InjectView(R.id.share_del_edit_iv)
		ImageView             shareOrDelEditIv;
		@InjectView(R.id.parent_container)
		ViewGroup             mParentContainer;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Example: a count of 0 or less shows "", 42 shows "42", and 10000 shows the praise_max_count
	 * string. The comment count uses the same thresholds and the same string. A null socialVo
	 * leaves both texts as they were.
	 */
	private void setSocialInfo(SocialVO socialVo, ViewHolder holder) {
		if (socialVo != null) {
			if (socialVo.praiseCount > 0 && socialVo.praiseCount <= 9999) {
				holder.socialPraiseTv.setText(String.valueOf(socialVo.praiseCount));
			} else if (socialVo.praiseCount > 9999) {
				holder.socialPraiseTv.setText(mContext.getString(R.string.praise_max_count));
			} else {
				holder.socialPraiseTv.setText("");
			}
			if (socialVo.commentCount > 0 && socialVo.commentCount <= 9999) {
				holder.socialCommentTv.setText(String.valueOf(socialVo.commentCount));
			} else if (socialVo.commentCount > 9999) {
				holder.socialCommentTv.setText(mContext.getString(R.string.praise_max_count));
			} else {
				holder.socialCommentTv.setText("");
			}
		}
	}

	private void setFeedInfo(FeedVO feedVO, ViewHolder holder) {
		if (feedVO != null) {
			if (!TextUtils.isEmpty(feedVO.updateTime)) {
				// DateTimeUtils.getOffPostTime formats updateTime into the text shown. An empty
				// time clears the text instead.
				holder.feedTimeTv.setText(DateTimeUtils.getOffPostTime(feedVO.updateTime));
			} else {
				holder.feedTimeTv.setText("");
			}
			if (!TextUtils.isEmpty(feedVO.content)) {
				holder.feedDescTv.setVisibility(View.VISIBLE);
				holder.feedDescTv.setText(feedVO.content);
			} else {
				holder.feedDescTv.setVisibility(View.GONE);
			}
			// Only the first image is used as the cover. Its URL is IMAGEURL followed by that
			// image's key, scaled through QiNiuUtils to a width of 360 dp together with the
			// image's w value.
			if (feedVO.imageInfos != null && feedVO.imageInfos.size() > 0) {
				holder.feedCoverFiv.setVisibility(View.VISIBLE);
				StringBuilder imageUrl = new StringBuilder();
				imageUrl.append(ConstantValue.ConfigInfo.IMAGEURL).append(feedVO.imageInfos.get(0).key);
				netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(imageUrl.toString(), DisplayUtil.dip2px(360), feedVO.imageInfos.get(0).w), holder.feedCoverFiv);
				// Example: three images show "3". A single image hides the counter.
				if (feedVO.imageInfos.size() > 1) {// 多图时显示图片数量
					holder.feedImgSizeTv.setVisibility(View.VISIBLE);
					holder.feedImgSizeTv.setText(String.valueOf(feedVO.imageInfos.size()));
				} else {
					holder.feedImgSizeTv.setVisibility(View.GONE);
				}
			} else {
				// Clearing the bitmap stops a recycled row from briefly showing the previous
				// post's cover.
				holder.feedCoverFiv.setImageBitmap(null);
				holder.feedCoverFiv.setVisibility(View.GONE);
				holder.feedImgSizeTv.setVisibility(View.GONE);
			}

			// The praise text's selected state follows the praise flag, and PraiseListener changes
			// that flag.
			if (feedVO.praise) {
				holder.socialPraiseTv.setSelected(true);
			} else {
				holder.socialPraiseTv.setSelected(false);
			}
			holder.shareOrDelEditIv.setOnClickListener(new ShareFeedListener(feedVO));
		}
	}

	/**
	 * A null userVO leaves every user view unchanged, including the sex icon's visibility.
	 */
	private void setUserInfo(UserVO userVO, ViewHolder holder) {
		if (userVO != null) {
			holder.userNicknameTv.setText(userVO.nickName);
			netWorkHelper.display(userVO.profileUrl, holder.userAvatarCiv);
			holder.userSexIv.setVisibility(View.VISIBLE);
			UserIconLoadUtil.setUserSex30(holder.userSexIv, userVO.sex);
			UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, userVO.signType);
		}
	}

	// 事件更新信息

	public void setPraiseCount(FeedEvent.PraiseFeed event) {
		// event.position indexes getResult(), and praiseCount is parsed with Integer.valueOf. Any
		// exception, such as an index out of range or non-numeric text, is printed, and the
		// refresh is skipped.
		try {
			MLog.e("event", event.toString());
			getResult().get(event.position).socialVo.praiseCount = Integer.valueOf(event.praiseCount);
			getResult().get(event.position).feedVO.praise = true;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like setPraiseCount but changes only commentCount. It does not touch any praise flag.
	 */
	public void setCommentCount(FeedEvent.CommentFeed event) {
		try {
			MLog.e("event", event.toString());
			getResult().get(event.position).socialVo.commentCount = Integer.valueOf(event.commentCount);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 事件更新数据
	public void setFocusByUserId(FocusEvent.ChangedFocusState state) {
		// Every item by the matching user is updated, not just the first, and the list is
		// refreshed once for each match. state.userId must be non-null, because equals is called
		// on it.
		if (getResult() != null && getResult().size() > 0 && state != null) {

			for (int i = 0; i < getResult().size(); i++) {
				if (state.userId.equals(getResult().get(i).userVO.userId)) {
					getResult().get(i).userVO.isFocus = state.isFocus;
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Builds the share data for one post. The URL is SHARE_FEED_KEY followed by feedId. The image
	 * is the first image's URL, or "" when the post has no images.
	 */
	private class ShareFeedListener extends OnDelayedClickListener {
		FeedVO feed;

		public ShareFeedListener(FeedVO feed) {
			this.feed = feed;
		}

		@Override
		public void onDelayClick(View v) {
			String shareContent = mContext.getString(R.string.feed_share_content);
			String shareTitle = mContext.getString(R.string.feed_post);
			String shareUrl = ConstantValue.ConfigInfo.SHARE_FEED_KEY + feed.feedId;
			String shareImage = "";
			if (feed.imageInfos != null && feed.imageInfos.size() > 0) {
				shareImage = ConstantValue.ConfigInfo.IMAGEURL + feed.imageInfos.get(0).key;
			}
			// The content type "FEED" and R.id.toolbar are passed through to
			// FeedUtils.getUMShareWindow.
			FeedUtils.getUMShareWindow(mContext, feed.feedId, "FEED", shareContent, shareTitle, shareUrl, shareImage, R.id.toolbar);
		}
	}

	/**
	 * Handles the praise tap for one item. It keeps both the item and its holder so it can mark
	 * the view selected right away.
	 */
	private class PraiseListener extends OnDelayedClickListener {
		private FeedMainVO value;
		private ViewHolder holder;

		public PraiseListener(FeedMainVO value, ViewHolder holder) {
			this.value = value;
			this.holder = holder;
		}

		@Override
		public void onDelayClick(View v) {
			// When the user is not logged in, the tap does nothing.
			if (ConstantValue.UserInfos.isLogged(mContext)) {
				if (!value.feedVO.praise) {
					// The count and flag change before the request returns, and only when socialVo
					// exists. The request is sent in either case.
					if (value.socialVo != null) {
						holder.socialPraiseTv.setSelected(true);
						value.socialVo.praiseCount += 1;
						value.feedVO.praise = true;
						notifyDataSetChanged();
					}
					mApi.addPraise(ConstantValue.UserInfos.getUserId(), value.feedVO.feedId, "FEED", "", "", "", new NewSimpleJoyResponce<BaseCodeModel>() {
						@Override
						public void onSuccess(BaseCodeModel model) {

						}

						@Override
						public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
							// Rolls back only while the item is still marked as praised, so the
							// count cannot drop twice for one failed request.
							if (value.socialVo != null && value.feedVO.praise) {
								value.socialVo.praiseCount -= 1;
								value.feedVO.praise = false;
								notifyDataSetChanged();
							}
						}
					});
				} else {
					// A second tap on a post that is already praised only shows a toast and sends
					// no request.
					Toast.makeText(mContext, mContext.getString(R.string.praised), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
