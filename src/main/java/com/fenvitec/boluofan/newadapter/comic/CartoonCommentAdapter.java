/*
 * Renders comment rows for a ListView, including replies that quote another floor and placeholders
 * for deleted comments. getProxyView reuses a ViewHolder stored in the row's tag. It picks whether
 * the normal or the deleted layout is shown from replyFloorNumber and publishStatus, then fills in
 * floor number, time, avatar, name and a sex icon. Clicking a row prefills the EditText given
 * through setEtContent with a reply prefix and notifies the optional item listener. Clicking the
 * quoted strip opens a dialog with the quoted text, and clicking the avatar opens the author's
 * home page.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.other.Comment;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.DisplayOptionBuilderUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CartoonCommentAdapter extends RefreshByNumbBaseAdapter<Comment>{

	/**
	 * Input box shared with the screen; row clicks write into it, so it must be set before any row
	 * is clicked.
	 */
	private EditText etContent;
	
	public void setEtContent(EditText etContent) {
		this.etContent = etContent;
	}

	private OnAdapterItemClickListener mOnAdapterItemClickListener = null;
	
	public void setOnAdapterItemClickListener(
			OnAdapterItemClickListener onAdapterItemClickListener) {
		mOnAdapterItemClickListener = onAdapterItemClickListener;
	}

	/**
	 * 用户头像显示配置
	 */
	private DisplayImageOptions avataroptions = DisplayOptionBuilderUtils
			.getUserFaceDefault();

	/**
	 * The context is cast to Activity for the base class, so passing any other kind of Context
	 * throws ClassCastException.
	 */
	public CartoonCommentAdapter(Context context, ListView mListView) {
		super((android.app.Activity) context, mListView);
	}

	@Override
	protected View getProxyView(int position, View convertView, ViewGroup parnet) {
		// A row is inflated only once; later calls for a recycled row reuse the holder kept in its
		// tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parnet, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final Comment value = this.listData.get(position);
		if (value != null) {
			// A replyFloorNumber of "0" hides the quoted strip and shows either the content or,
			// for DELETED, the comment_deleted text filled with floorNumber.
			if("0".equals(value.replyFloorNumber)){
				viewHolder.llRe.setVisibility(View.GONE);
				//删除后已经没有了楼数
				if (!TextUtils.isEmpty(value.publishStatus)
						&& "PUBLISHED".equals(value.publishStatus)) {
					viewHolder.rlBlack.setVisibility(View.GONE);
					viewHolder.rlNoblack.setVisibility(View.VISIBLE);
					setText(value.content, viewHolder.tvContent);
					viewHolder.ivUserface.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(value.publishStatus)
						&& value.floorNumber != null&&"DELETED".equals(value.publishStatus)) {// 删除了
					viewHolder.rlBlack.setVisibility(View.VISIBLE);
					viewHolder.rlNoblack.setVisibility(View.GONE);
					viewHolder.ivUserface.setVisibility(View.GONE);
					viewHolder.tvBlack.setText(String.format(
							mContext.getString(R.string.comment_deleted),
							value.floorNumber));

				}
			}else{
				viewHolder.rlBlack.setVisibility(View.GONE);
				viewHolder.rlNoblack.setVisibility(View.VISIBLE);
				viewHolder.ivUserface.setVisibility(View.VISIBLE);
				// Replies with empty content hide the reply strip and clear the content text.
				if (!TextUtils.isEmpty(value.content)) {
					// Padding placed before the content; its length grows with the quoted floor
					// number.
					String s = "";
					// 回复楼数不在null
					if (!TextUtils.isEmpty(value.replyFloorNumber)) {
						viewHolder.llRe.setVisibility(View.VISIBLE);
						// Loops replyFloorNumber.length() + 7 times, so a reply to floor "12"
						// appends the feed_comment_replay_kongge string 9 times before the
						// content.
						for (int i = 0; i < value.replyFloorNumber.length() + 7; i++) {
							s = s
									+ mContext
											.getResources()
											.getString(
													R.string.feed_comment_replay_kongge);
						}
						// Label shown in the strip, for example "#12:" for floor 12.
						viewHolder.tvReplay.setText("#" + value.replyFloorNumber
								+ ":");
						if (!TextUtils.isEmpty(value.publishStatus)
								&& "PUBLISHED".equals(
										value.publishStatus)) {
							viewHolder.rlBlack.setVisibility(View.GONE);
							viewHolder.rlNoblack.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(value.content)) {
								viewHolder.tvContent.setText(s
										+ value.content);
							} else {
								viewHolder.tvContent.setText("");
							}
							viewHolder.ivUserface.setVisibility(View.VISIBLE);
						} else if (!TextUtils.isEmpty(value.publishStatus)
								&& "DELETED".equals(
										value.publishStatus)) {// 删除了
							viewHolder.rlBlack.setVisibility(View.VISIBLE);
							viewHolder.rlNoblack.setVisibility(View.GONE);
							viewHolder.ivUserface.setVisibility(View.GONE);
							viewHolder.tvBlack.setText(String.format(
									mContext.getString(R.string.comment_deleted),
									value.floorNumber));
						}
					} else {
						viewHolder.llRe.setVisibility(View.GONE);
						viewHolder.tvContent.setText(value.content);
					}
				} else {
					viewHolder.llRe.setVisibility(View.GONE);
					viewHolder.tvContent.setText("");
				}
			}
			
			viewHolder.tvNumber.setText("#" + value.floorNumber);
			if (!TextUtils.isEmpty(value.createTime)) {
				viewHolder.tvTime.setText(DateTimeUtils.getOffPostTime(value.createTime));
			}
			// Without a profile URL the avatar drawable is cleared, so a reused row shows no
			// earlier image.
			if (value.profileUrl != null) {
				NetWorkHelper.getInstance().display(value.profileUrl,
						viewHolder.ivUserface, avataroptions);
			} else {
				viewHolder.ivUserface.setImageDrawable(null);
			}
			setText(value.nickName, viewHolder.tvName);
			// Any non-empty sex that is neither MALE nor FEMALE gets the middle icon; an empty
			// value hides the icon.
			if (!TextUtils.isEmpty(value.sex)) {
				viewHolder.ivAuthorSex.setVisibility(View.VISIBLE);

				if (ConstantValue.SexType.MALE.toString().equals(value.sex)) {
					viewHolder.ivAuthorSex
							.setImageResource(R.drawable.icon_gender_male_30);
				} else if (ConstantValue.SexType.FEMALE.toString().equals(value.sex)) {
					viewHolder.ivAuthorSex
							.setImageResource(R.drawable.icon_gender_female_30);
				} else {
					viewHolder.ivAuthorSex
							.setImageResource(R.drawable.icon_gender_middle_30);

				}
			} else {
				viewHolder.ivAuthorSex.setVisibility(View.GONE);
			}
		}
		
		// Listeners are set on every bind because each one captures this position's Comment;
		// binding a reused row replaces the handlers of its previous item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etContent.requestFocus();
				InputMethodManager imm = (InputMethodManager)etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etContent,0);
				// Builds the reply prefix from reply_floor and floorNumber, then places the cursor
				// after it so that typing continues after the prefix.
				String floorNumber = String.format(mContext.getString(R.string.reply_floor),value.floorNumber);
				etContent.setText(floorNumber);
				etContent.setSelection(floorNumber.length());
				// The item listener is optional and runs only after the input has been prefilled.
				if(mOnAdapterItemClickListener!=null){
					mOnAdapterItemClickListener.onClick();
				}
			}
		});
		
		viewHolder.llRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = "";
				// Dialog body: replyContent when the quoted comment is PUBLISHED, a "#N" deleted
				// notice when it is DELETED, and empty text otherwise.
				if (!TextUtils.isEmpty(value.replyStatus)
						&& value.replyStatus
								.equals("PUBLISHED")) {
					text = value.replyContent;
				} else if (!TextUtils.isEmpty(value.replyStatus)
						&& value.replyStatus
								.equals("DELETED")) {
					text = "#" + value.replyFloorNumber
							+ mContext.getString(R.string.black_add_comment);
				}
				CustomDialogUtils.showCustomDialog(mContext, "#"
						+ value.replyFloorNumber
						+ mContext.getString(R.string.text_comment_right),
						text, "", mContext.getString(R.string.text_ok), true,
						null);
			}
		});
		
		viewHolder.ivUserface.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIUtils.gotoHomeActivity(mContext, value.authorId);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the row views. CartoonCommentAdapter$ViewHolder$$ViewInjector fills these fields by
	 * id, so the ids must match the row layout.
	 */
	static class ViewHolder extends BaseViewHolder{

		@InjectView(R.id.iv_userface)
		CircleImageView ivUserface;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.iv_authorSex)
		ImageView ivAuthorSex;
		@InjectView(R.id.tv_number)
		TextView tvNumber;
		@InjectView(R.id.tv_time)
		TextView tvTime;
		@InjectView(R.id.tv_replay)
		TextView tvReplay;
		@InjectView(R.id.ll_re)
		LinearLayout llRe;
		@InjectView(R.id.tv_content)
		TextView tvContent;
		
		@InjectView(R.id.rl_noblack)
		RelativeLayout rlNoblack;
		@InjectView(R.id.tv_black)
		TextView tvBlack;
		@InjectView(R.id.rl_black)
		RelativeLayout rlBlack;
		
		 ViewHolder(View view) {
			super(view);
		}
		 
	 }
	
	/**
	 * Callback fired after a row click has focused and prefilled the input.
	 */
	public interface OnAdapterItemClickListener{
		public void onClick();
	}
}
