/*
 * Binds comment rows in a list, each shown as a top-level comment or as a reply to another floor,
 * with a placeholder panel when the publish status is DELETED. getProxyView fills a
 * CommentItemViewHolder and wires tap, long-click, delete, report, replied-floor and avatar
 * handlers. lastReportedCommentPosition is the one marked row shared by those handlers and
 * hideAllReportIv, and -1 means no row is marked. Long-clicking the user's own comment marks the
 * row and shows a delete icon. Deleting calls the API, notifies the delete listener on success and
 * clears the mark when the request finishes, while replyComment points the input box at a floor
 * number.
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
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.listener.comment.OnAdapterItemLongClickListener;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.viewholder.comment.CommentItemViewHolder;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.task.impl.NewNetworkTask;

public class CommentAdapter extends RefreshByNumbBaseAdapter<Comment> {
	/**
	 * Floor number of a comment that replies to no other floor; rows carrying it show plain
	 * content instead of the reply block.
	 */
	private static final String FIRST_LAND = "0";
	private OnAdapterItemClickListener mOnAdapterItemClickListener = null;
	private OnAdapterItemLongClickListener mOnAdapterItemLongClickListener = null;
	private OnAdapterItemDeleteListener mOnAdapterItemDeleteListener = null;

	/**
	 * Adapter position of the row whose delete or report icon is shown, or -1 when none; binding
	 * reads it so a recycled view shows the delete icon only on that row.
	 */
	private int lastReportedCommentPosition = -1;

	/**
	 * Input box owned by the hosting screen; replyComment focuses it and rewrites its hint.
	 */
	private EditText etContent;
	/**
	 * Passed unchanged as the type argument to the report screen and to the long-click listener
	 * for comments by other users.
	 */
	private String opsType;

	private DisplayImageOptions avtaroptions;

	/**
	 * Builds the avatar display options once so every bound row reuses the same instance.
	 */
	public CommentAdapter(Activity context, ListView listView, EditText etContent, String opsType) {
		super(context, listView);
		this.opsType = opsType;
		this.etContent = etContent;
		this.avtaroptions = DisplayImageOptionsBuilder.getAvataDisplayImageOptions();
	}

	@Override
	protected View getProxyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			convertView.setTag(new CommentItemViewHolder(convertView));
		}

		final CommentItemViewHolder viewHolder = (CommentItemViewHolder) convertView.getTag();
		try {
			final Comment value = listData.get(position);
			if (value != null) {
				// Top-level comment. A publish status other than PUBLISHED or DELETED sets neither
				// branch, so the detail and placeholder panels stay as the recycled view left
				// them.
				if (FIRST_LAND.equals(value.replyFloorNumber)) {
					viewHolder.replyContentRl.setVisibility(View.GONE);
					viewHolder.commentContentTv.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)){
						viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
						viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(value.content)) {
							viewHolder.commentContentTv.setText(value.content);
						} else {
							viewHolder.commentContentTv.setText("");
						}
						viewHolder.authorIconIv.setVisibility(View.VISIBLE);
					} else if(!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)){
						viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
						viewHolder.commentDetailRl.setVisibility(View.GONE);
						viewHolder.authorIconIv.setVisibility(View.GONE);
						// The placeholder text comes from the comment_deleted format filled with
						// this row's floor number.
						viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.comment_deleted), value.floorNumber));
					}
				} else {
					viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
					viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
					viewHolder.authorIconIv.setVisibility(View.VISIBLE);
					viewHolder.commentContentTv.setVisibility(View.GONE);
					viewHolder.replyContentRl.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(value.content)) {
						if(!TextUtils.isEmpty(value.replyFloorNumber)){
							if(!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)){
								viewHolder.addToBlackHouseRl.setVisibility(View.GONE);
								viewHolder.commentDetailRl.setVisibility(View.VISIBLE);
								viewHolder.authorIconIv.setVisibility(View.VISIBLE);
								// Both the replied floor number and the content are HTML-escaped
								// before going into the comment_replay_format template and through
								// Html.fromHtml, so markup characters typed by users show as text
								// rather than formatting.
								viewHolder.replyContentTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), TextUtils.htmlEncode(value.replyFloorNumber), TextUtils.htmlEncode(value.content))));
							} else if(!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)){
								viewHolder.addToBlackHouseRl.setVisibility(View.VISIBLE);
								viewHolder.commentDetailRl.setVisibility(View.GONE);
								viewHolder.authorIconIv.setVisibility(View.GONE);
								viewHolder.addToBlackHouseTv.setText(String.format(mContext.getString(R.string.comment_deleted), value.floorNumber));
							}
						} else {
							// A reply with an empty floor number shows its raw content without the
							// template.
							viewHolder.replyContentTv.setText(value.content);
						}
					}
				}
				
				// Floor label is "#" followed by the floor number, e.g. floor 12 gives "#12".
				viewHolder.floorNumberTv.setText(String.valueOf("#" + value.floorNumber));
				setText(DateTimeUtils.getOffPostTime(value.createTime), viewHolder.sendTimeTv);
				setText(value.nickName, viewHolder.authorNameTv);
				if (value.profileUrl != null) {
					// Requests a thumbnail whose size is 47dp converted to pixels; with no profile
					// URL the drawable is cleared so the previous author's image does not linger
					// on a recycled row.
					NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(47.0F), -1), viewHolder.authorIconIv, avtaroptions);
				} else {
					viewHolder.authorIconIv.setImageDrawable(null);
				}
				UserIconLoadUtil.setUserSex30(viewHolder.authorSexIv, value.sex);
				UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv, value.signType);

				// Hidden on every bind; it only becomes visible from the long-click handler on a
				// row already on screen.
				viewHolder.reportIv.setVisibility(View.GONE);
				// The delete icon shows only on the marked row when it is the user's own comment.
				viewHolder.deleteIv.setVisibility(position == lastReportedCommentPosition && value.authorId != null
						&& value.authorId.equals(ConstantValue.UserInfos.getUserId()) ? View.VISIBLE : View.GONE);
				// Listener fields are read at click time, so listeners set after binding still
				// receive events.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mOnAdapterItemClickListener != null) {
							mOnAdapterItemClickListener.onClick(value.floorNumber);
						}
					}
				});

				final View finalConvertView = convertView;
				viewHolder.reportIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIUtils.gotoReportActivity(mContext, value.commentId, "COMMENT", opsType);
						viewHolder.reportIv.setVisibility(View.GONE);
					}
				});
				viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes by commentId; success and failure each show their own toast.
						ApiImpl.getInstance().deleteComment(value.commentId, new NewJoyResponce<BaseCodeModel>() {

							@Override
							public void onSuccess(BaseCodeModel baseCodeModel) {
								
								// The host is notified before the success toast, e.g. so it can
								// reload the list.
								if (mOnAdapterItemDeleteListener != null) {
									mOnAdapterItemDeleteListener.onDelete();
								}
								ToastUtil.showToast(mContext.getString(R.string.delete_success_mark));
							}

							@Override
							public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
								ToastUtil.showToast(mContext.getString(R.string.delete_failed_mark));
							}

							@Override
							public boolean onFinish(NewNetworkTask task) {
								// Hides the icon and resets the mark to -1 so no row stays marked;
								// the return value is whether mContext is non-null.
								viewHolder.deleteIv.setVisibility(View.GONE);
								lastReportedCommentPosition = -1;
								return mContext != null;
							}
						});
					}
				});
				// Own comment marks the row for deletion, anyone else's marks it for reporting.
				// Returning true consumes the long press so the tap handler does not also fire.
				finalConvertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (value.authorId.equals(ConstantValue.UserInfos.getUserId())) {
							// Acts only if this row is not already marked; hideAllReportIv first
							// clears the previously marked row so at most one on-screen row shows
							// an icon.
							if (viewHolder.deleteIv.getVisibility() != View.VISIBLE && position != lastReportedCommentPosition) {
								viewHolder.deleteIv.setVisibility(View.GONE);
								hideAllReportIv();
								viewHolder.deleteIv.setVisibility(View.VISIBLE);
								lastReportedCommentPosition = position;
								if (mOnAdapterItemLongClickListener != null) {
									// Own comments report the type "FEED" to the listener rather
									// than opsType.
									mOnAdapterItemLongClickListener.onLongClick(v, value.commentId, "FEED");
								}
							}
						} else {
							// A repeated long click on a row whose report icon already shows does
							// nothing.
							if (viewHolder.reportIv.getVisibility() != View.VISIBLE) {
								if (position != lastReportedCommentPosition) {
									hideAllReportIv();
								}
								viewHolder.reportIv.setVisibility(View.VISIBLE);
								lastReportedCommentPosition = position;
								if (mOnAdapterItemLongClickListener != null) {
									mOnAdapterItemLongClickListener.onLongClick(finalConvertView, value.commentId, opsType);
								}
							}
						}

						return true;
					}
				});

				// Dialog body is the replied-to text when replyStatus is PUBLISHED, a deleted note
				// with the floor number when DELETED, and empty for any other or missing status.
				viewHolder.showCommentedContentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String floorContent = "";
						if(!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("PUBLISHED")){
							floorContent = value.replyContent;
						} else if(!TextUtils.isEmpty(value.replyStatus) && value.replyStatus.equals("DELETED")){
							floorContent = "#" + value.replyFloorNumber + mContext.getString(R.string.black_add_comment);
						}
						CustomDialogUtils.showCustomDialog(mContext, "#" + value.replyFloorNumber + mContext.getString(R.string.text_comment_right), floorContent,
								"", mContext.getString(R.string.text_ok), true, null);
					}
				});

				// 进入个人主页
				viewHolder.authorIconIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the author's home screen by authorId.
						UIUtils.gotoHomeActivity(mContext, value.authorId);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Maps the marked adapter position to a ListView child index by subtracting the first visible
	 * position and adding header views, e.g. marked 12, first visible 10 and one header give child
	 * 3. It rebinds that child through getView, hides both icons and resets the mark. With no mark
	 * (-1) or a mark above the visible range the difference is negative and nothing changes, so
	 * the mark is kept.
	 */
	public void hideAllReportIv() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int headerViewsCount = listView.getHeaderViewsCount();
		if (lastReportedCommentPosition - firstVisiblePosition >= 0) {
			View view = listView.getChildAt(lastReportedCommentPosition - firstVisiblePosition + headerViewsCount);
			View reportedView = getView(lastReportedCommentPosition, view, listView);
			CommentItemViewHolder viewHolder = (CommentItemViewHolder) reportedView.getTag();
			viewHolder.reportIv.setVisibility(View.GONE);
			viewHolder.deleteIv.setVisibility(View.GONE);
			lastReportedCommentPosition = -1;
		}
	}

	/**
	 * Optionally focuses the input and asks the input method to show the keyboard, then sets the
	 * hint from the reply_floor format and the floor number; text already typed is left as it is.
	 */
	public void replyComment(String floorNumber, boolean showInputMethod) {
		if (showInputMethod) {
			etContent.requestFocus();
			InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etContent, 0);
		}

		String textString = String.format(mContext.getString(R.string.reply_floor), floorNumber);
		etContent.setHint(textString);
	}

	/**
	 * Listeners may stay null; every call site checks before use.
	 */
	public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
		this.mOnAdapterItemClickListener = onAdapterItemClickListener;
	}

	public void setOnAdapterItemLongClickListener(OnAdapterItemLongClickListener onAdapterItemLongClickListener) {
		this.mOnAdapterItemLongClickListener = onAdapterItemLongClickListener;
	}
	
	public void setOnAdapterItemDeleteListener(OnAdapterItemDeleteListener onAdapterItemDeleteListener) {
		this.mOnAdapterItemDeleteListener = onAdapterItemDeleteListener;
	}

	/**
	 * Receives the floor number of a tapped row.
	 */
	public interface OnAdapterItemClickListener {
		void onClick(String floorNumber);
	}
	
	/**
	 * Called after a successful delete, with no data.
	 */
	public interface OnAdapterItemDeleteListener {
		void onDelete();
	}
}
