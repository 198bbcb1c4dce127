/*
 * Binds product comment rows into a list that pages by the id of its last item. A row whose
 * replyTo is null shows as a plain comment, otherwise as a reply to the referenced floor. Tapping
 * a row prepares the reply input and stores that comment's id in repliedCommentId, which the host
 * reads with getRepliedCommentId and clears with clearRepliedCommentId. Long-clicking marks a
 * single row through lastReportedCommentPosition so its report icon shows, and hideAllReportIv
 * unmarks the previously marked row.
 */
package com.fenvitec.boluofan.newadapter.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshLoadMoreAdapter;
import com.fenvitec.boluofan.newbean.other.GoodsComment;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemClickListener;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.viewholder.comment.CommentItemViewHolder;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用于商品评论
 */
public class GoodsCommentAdapter extends RefreshLoadMoreAdapter<GoodsComment> {
	private static final String FIRST_LAND = "0";
	private OnAdapterItemClickListener mOnAdapterItemClickListener = null;
	private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;

	/**
	 * Package-private position of the row showing its report icon, -1 when none; binding shows the
	 * icon only on this row, so it survives scrolling out and back.
	 */
	int lastReportedCommentPosition = -1;
	/**
	 * Set by replyComment and reset only through clearRepliedCommentId, so it holds the last
	 * tapped comment until the host clears it.
	 */
	private String repliedCommentId;// 回复的评论ID
	private EditText etContent;

	private DisplayImageOptions avtaroptions;

	public GoodsCommentAdapter(Activity context, ListView listView, EditText etContent) {
		super(context, listView);
		this.etContent = etContent;
		this.avtaroptions = DisplayImageOptionsBuilder.getAvataDisplayImageOptions();
	}

	@Override
	public String getLastId(GoodsComment goodsComment) {
		return goodsComment.id;
	}

	@Override
	protected View getProxyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			convertView.setTag(new CommentItemViewHolder(convertView));
		}

		final CommentItemViewHolder viewHolder = (CommentItemViewHolder) convertView.getTag();
		try {
			final GoodsComment value = listData.get(position);
			if (value != null) {
				// Top-level comment: content is shown without any publish status check.
				if (value.replyTo == null) {
					viewHolder.replyContentRl.setVisibility(View.GONE);
					viewHolder.commentContentTv.setVisibility(View.VISIBLE);
					viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
					viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(value.content)) {
						viewHolder.commentContentTv.setText(value.content);
					} else {
						viewHolder.commentContentTv.setText("");
					}
					viewHolder.authorIconIv.setVisibility(View.VISIBLE);
				} else {
					viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
					viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
					viewHolder.authorIconIv.setVisibility(View.VISIBLE);
					viewHolder.commentContentTv.setVisibility(View.GONE);
					viewHolder.replyContentRl.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(value.content)) {
						// The reply template is used only when both the replied floor number and
						// the publish status are present; otherwise raw content shows. DELETED
						// shows the placeholder panel without setting its text, and any other
						// status leaves the panels as the recycled view had them.
						if (!TextUtils.isEmpty(value.replyTo.floorNumber) && !TextUtils.isEmpty(value.publishStatus)) {
							if ("PUBLISHED".equals(value.publishStatus)) {
								viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
								viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
								viewHolder.authorIconIv.setVisibility(View.VISIBLE);
								// Floor number and content are HTML-escaped before Html.fromHtml
								// parses the template, so user text cannot add formatting.
								viewHolder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), TextUtils.htmlEncode(value.replyTo.floorNumber),
										TextUtils.htmlEncode(value.content))));
							} else if ("DELETED".equals(value.publishStatus)) {
								viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
								viewHolder.commentDetailRl.setVisibility(View.GONE);
								viewHolder.authorIconIv.setVisibility(View.GONE);
							}
						} else {
							viewHolder.replyContentTv.setText(value.content);
						}
					}
				}

				viewHolder.floorNumberTv.setText(String.valueOf("#" + value.floorNumber));
				setText(DateTimeUtils.getOffPostTime(value.createTime), viewHolder.sendTimeTv);
				// Author fields are read without a null check; a null author ends binding in the
				// catch block below.
				setText(value.author.nickName, viewHolder.authorNameTv);
				if (value.author.profileUrl != null) {
					NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.author.profileUrl, DisplayUtil.dip2px(47.0F), -1), viewHolder.authorIconIv,
							avtaroptions);
				} else {
					// With no profile URL, a null URI goes to the image loader with the same
					// options, replacing the previous author's image on a recycled row.
					ImageLoader.getInstance().displayImage((String) null, viewHolder.authorIconIv, avtaroptions);
				}
				UserIconLoadUtil.setUserSex30(viewHolder.authorSexIv, value.author.sex);
				UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv, value.author.signType);
				// A tap sets up the reply first (keyboard, hint, replied id) and then passes floor
				// number and id to the listener.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						replyComment(value.floorNumber, value.id, true);
						if (mOnAdapterItemClickListener != null) {
							mOnAdapterItemClickListener.onClick(value.floorNumber, value.id);
						}
					}
				});

				viewHolder.reportIv.setVisibility(position == lastReportedCommentPosition ? View.VISIBLE : View.GONE);
				viewHolder.reportIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports with the fixed type "PRODUCT", then hides the icon and clears
						// the mark at once.
						UIUtils.gotoReportActivity(mContext, value.id, "COMMENT", "PRODUCT");
						viewHolder.reportIv.setVisibility(View.GONE);
						lastReportedCommentPosition = -1;
					}
				});

				convertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Acts only when the icon is not yet visible: clears any other marked row,
						// marks this one, and notifies the listener with "PRODUCT". Returning true
						// consumes the long press so the reply tap does not also fire.
						if (viewHolder.reportIv.getVisibility() != View.VISIBLE) {
							if (position != lastReportedCommentPosition) {
								hideAllReportIv();
							}
							viewHolder.reportIv.setVisibility(View.VISIBLE);
							lastReportedCommentPosition = position;
							if (mOnAdapterItemLongClickListener != null) {
								mOnAdapterItemLongClickListener.onLongClick(v, value.id, "PRODUCT");
							}
						}
						return true;
					}
				});

				// Reads replyTo directly: the dialog body is its content when PUBLISHED, a deleted
				// note with its floor number when DELETED, and empty otherwise.
				viewHolder.showCommentedContentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String floorContent = "";
						if (!TextUtils.isEmpty(value.replyTo.publishStatus) && value.replyTo.publishStatus.equals("PUBLISHED")) {
							floorContent = value.replyTo.content;
						} else if (!TextUtils.isEmpty(value.replyTo.publishStatus) && value.replyTo.publishStatus.equals("DELETED")) {
							floorContent = "#" + value.replyTo.floorNumber + mContext.getString(R.string.black_add_comment);
						}
						CustomDialogUtils.showCustomDialog(mContext, "#" + value.replyTo.floorNumber + mContext.getString(R.string.text_comment_right), floorContent, "",
								mContext.getString(R.string.text_ok), true, null);
					}
				});

				// 进入个人主页
				viewHolder.authorIconIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the author's home screen by the author's userId.
						UIUtils.gotoHomeActivity(mContext, value.author.userId);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Child index is the marked position minus the first visible position, e.g. marked 7 with
	 * first visible 5 gives child 2. The child is rebound through getView, its report icon hidden
	 * and the mark reset. With no mark (-1) or a mark above the visible range the difference is
	 * negative and nothing changes.
	 */
	public void hideAllReportIv() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (lastReportedCommentPosition - firstVisiblePosition >= 0) {
			View view = listView.getChildAt(lastReportedCommentPosition - firstVisiblePosition);
			View reportedView = getView(lastReportedCommentPosition, view, listView);
			CommentItemViewHolder viewHolder = (CommentItemViewHolder) reportedView.getTag();
			viewHolder.reportIv.setVisibility(View.GONE);
			lastReportedCommentPosition = -1;
		}
	}

	/**
	 * Optionally focuses the input and shows the keyboard, sets the hint from the reply_floor
	 * format, and records the comment id for the host to send with the reply.
	 */
	public void replyComment(String floorNumber, String repliedCommentId, boolean showInputMethod) {
		if (showInputMethod) {
			etContent.requestFocus();
			InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etContent, 0);
		}

		String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
		etContent.setHint(textString);
		this.repliedCommentId = repliedCommentId;
	}

	public String getRepliedCommentId() {
		return repliedCommentId;
	}

	/**
	 * After this, getRepliedCommentId returns null until another row is tapped.
	 */
	public void clearRepliedCommentId() {
		repliedCommentId = null;
	}

	/**
	 * Listeners may stay null; each call site checks before use.
	 */
	public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
		this.mOnAdapterItemClickListener = onAdapterItemClickListener;
	}

	public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener onAdapterItemLongClickListener) {
		this.mOnAdapterItemLongClickListener = onAdapterItemLongClickListener;
	}
}
