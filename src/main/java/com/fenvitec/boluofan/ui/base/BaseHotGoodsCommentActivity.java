/*
 * Builds hot-comment rows for a product screen and manages the report button on each row.
 * loadGoodsCommentItem inflates one row, stores its HotCommentItemViewHolder as the view tag, and
 * binds reply or plain text, the author block, the floor and the time. A long press shows that
 * row's report icon and records its comment id in lastReportCommentId. hideAllReportIv uses that
 * id, the list from getHotComments and the children of getHotCommentsParentView to hide the
 * previous row's icon. Rows must sit in the parent in the same order as getHotComments returns
 * them, because the lookup goes by index.
 */
package com.fenvitec.boluofan.ui.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.GoodsComment;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.viewholder.comment.HotCommentItemViewHolder;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.List;

public abstract class BaseHotGoodsCommentActivity extends BaseCommentActivity {
	
	
	/**
	 * These sizes are used by noHotComment. setHeight and setPadding take pixels, while
	 * setTextSize(float) takes scaled sp.
	 */
	protected static final int HEIGHT_DEFAULT = 129;
	protected static final int MARGIN_DEFAULT = 30;
	protected static final int TEXT_SIZE_DEFAULT = 15;
	
	protected static final String REPLY_FLOOR_NUMBER = "0";

	public String lastReportCommentId;
	
	
	private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;

	protected View loadGoodsCommentItem(final GoodsComment value, final Context mContext, LayoutInflater inflater,
										View.OnClickListener onClickListener) {
		View view = null;
		// Returns null without a context. With a null value, the row is inflated but only its
		// listeners are set.
		if (mContext != null) {
			view = inflater.inflate(R.layout.item_comment_hot, null, false);
			final HotCommentItemViewHolder holder = new HotCommentItemViewHolder(view);
			view.setTag(holder);
			if (value != null) {
				if (value.replyTo != null) {
					holder.replyContentTv.setVisibility(View.VISIBLE);
			
					holder.commentContentTv.setVisibility(View.GONE);
					holder.authorIconIv.setVisibility(View.VISIBLE);
					// 回复评论的内容
					if (!TextUtils.isEmpty(value.content)) {
						if (!TextUtils.isEmpty(value.replyTo.floorNumber)) {
							// Only a PUBLISHED target gets the formatted reply text with its floor
							// number. For DELETED, the avatar is hidden and no reply text is set,
							// though the author block below makes the avatar visible again when
							// author is non-null.
							if (!TextUtils.isEmpty(value.replyTo.publishStatus) && "PUBLISHED".equals(value.replyTo.publishStatus)) {
								holder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(
												R.string.comment_replay_format),
											value.replyTo.floorNumber, value.content)));
								holder.authorIconIv.setVisibility(View.VISIBLE);
							} else if (!TextUtils.isEmpty(value.replyTo.publishStatus) && "DELETED".equals(value.replyTo.publishStatus)) {
								holder.authorIconIv.setVisibility(View.GONE);
							}
						} else {
							// Without a target floor number, the raw content is shown instead.
							holder.replyContentTv.setText(value.content);
						}
					}
				} 
				// Runs after the reply block; the plain comment view is shown only when replyTo
				// is null.
				if (value.author != null) {
					if (value.replyTo == null) {
						holder.replyContentTv.setVisibility(View.GONE);
						holder.commentContentTv.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(value.content)) {
						holder.commentContentTv.setText(value.content);
					}
					holder.authorIconIv.setVisibility(View.VISIBLE);
					NetWorkHelper.getInstance().display(
							QiNiuUtils.getQiniuThumbnaiImageUrl(value.author.profileUrl, DisplayUtil.dip2px(50.0F)),
							holder.authorIconIv);
					if (value.author.nickName != null) {
						holder.authorNameTv.setText(value.author.nickName);
					}
					UserIconLoadUtil.setUserSex30(holder.authorSexIv, value.author.sex);
					UserIconLoadUtil.setUserIdentify(holder.userIdentifyIv, value.author.signType);
					holder.authorIconIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UIUtils.gotoHomeActivity(mContext, value.author.userId);
						}
					});
				} 
				// Shows, for example, "#3" for floor 3, and an empty string when the floor is
				// absent.
				holder.floorNumberTv.setText(TextUtils.isEmpty(value.floorNumber) ? "" : "#" + value.floorNumber);
				if (!TextUtils.isEmpty(value.createTime)) {
					holder.sendTimeTv.setText(DateTimeUtils.getOffPostTime(value.createTime));
				} 
			}
			holder.reportIv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens the report screen for this comment as a PRODUCT comment, then hides
					// the icon.
					UIUtils.gotoReportActivity(mContext, value.id, "COMMENT", "PRODUCT");
					holder.reportIv.setVisibility(View.GONE);
				}});
			view.setOnClickListener(onClickListener);
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Acts only while this row's icon is hidden. If a different comment was
					// reported last, its icon is hidden before this one is shown.
					if (holder.reportIv.getVisibility() != View.VISIBLE) {
						if (!TextUtils.isEmpty(lastReportCommentId)
								&& !value.id.equals(lastReportCommentId)) {
							hideAllReportIv();
						}
						holder.reportIv.setVisibility(View.VISIBLE);
						lastReportCommentId = value.id;
						if (mOnAdapterItemLongClickListener != null) {
							mOnAdapterItemLongClickListener.onLongClick(v, value.id, getOpsType());
						}
					}
					// Returning true consumes the long press, so the row's click listener does not
					// also fire.
					return true;
				}
			});
		}
		return view;
	}

	/**
	 * 隐藏上一条长按操作(举报)按钮
	 */
	public void hideAllReportIv() {
		if (!TextUtils.isEmpty(lastReportCommentId)) {
			List<GoodsComment> goodsCommentsList = getHotComments();
			LinearLayout llReplyComment = getHotCommentsParentView();
			if (goodsCommentsList != null && goodsCommentsList.size() > 0) {
				// Index of the matching comment, or -1 when it is not in the list, in which case
				// nothing is hidden.
				int index = -1;
				for (int i = 0; i < goodsCommentsList.size(); i++) {
					if (goodsCommentsList.get(i).id.equals(lastReportCommentId)) {
						index = i;
						break;
					}
				}
				if (index >= 0) {
					// The list index is used directly as the child index of the parent layout.
					View view = llReplyComment.getChildAt(index);
					HotCommentItemViewHolder holder = (HotCommentItemViewHolder) view.getTag();
					if (holder != null && holder.reportIv != null) {
						holder.reportIv.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	public List<GoodsComment> getHotComments() {
		// Returns null here, so hideAllReportIv does nothing unless a subclass overrides this.
		return null;
	}

	public abstract LinearLayout getHotCommentsParentView();
	
	public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener listener) {
		this.mOnAdapterItemLongClickListener = listener;
	}
	
	/**
	 * 没有评论时显示没有评论的提示
	 */
	public TextView noHotComment(Context mContext, View.OnClickListener onClickListener) {
		TextView tv = new TextView(mContext);
		tv.setText(mContext.getString(R.string.text_nocomment));
		tv.setTextColor(mContext.getResources().getColor(R.color.text_99));
		tv.setBackgroundResource(R.drawable.item_white_selector);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TEXT_SIZE_DEFAULT);
		tv.setHeight(HEIGHT_DEFAULT);
		tv.setPadding(MARGIN_DEFAULT, 0, MARGIN_DEFAULT, 0);
		tv.setOnClickListener(onClickListener);
		return tv;
	}
}
