/*
 * Fills the rows of an information comment list and starts a reply in an input box supplied by the
 * caller. getProxyView recycles or inflates the row, then picks a body. For an entry whose
 * replyFloorNumber equals FIRST_LAND it shows plain content; otherwise it shows a reference to the
 * quoted floor. In both cases a DELETED status swaps in a notice body and hides the avatar.
 * Tapping a row calls replyComment, which focuses the shared EditText, opens the keyboard and sets
 * the hint. Tapping the reply text opens a dialog with the quoted comment.
 */
package com.fenvitec.boluofan.newadapter.information;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Description: 资讯评论列表
 */
public class InformationCommentListAdapter extends
		RefreshByNumbBaseAdapter<Comment> {

	/**
	 * An entry whose replyFloorNumber equals this string takes the plain-content branch instead of
	 * the reply branch.
	 */
	private static final String FIRST_LAND = "0";
	private DisplayImageOptions avtaroptions;

	/**
	 * Input box owned by the caller. replyComment sets its focus and hint, so it must be non-null
	 * whenever a row is tapped.
	 */
	private EditText etContent;

	public InformationCommentListAdapter(Context context, ListView listView,EditText etContent) {
		super((android.app.Activity) context, listView);
		avtaroptions= DisplayOptionBuilderUtils.getUserFaceDefault();
		this.etContent = etContent;
	}

	@Override
	protected View getProxyView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					itemLayout, parent, false);

			convertView.setTag(new ViewHolder(convertView));

		}

		ViewHolder info_comment_VH = (ViewHolder) convertView.getTag();
		// Any exception while binding is printed and swallowed, so the row is still returned,
		// possibly only partly updated.
		try {
			final Comment value=listData.get(position);
			if(value!=null){
				if (FIRST_LAND.equals(value.replyFloorNumber)) {
					info_comment_VH.tvReplay.setVisibility(View.GONE);
					info_comment_VH.tvContent.setVisibility(View.VISIBLE);
					// Only PUBLISHED and DELETED change the body. With any other status, neither
					// layout's visibility is set here, and a recycled row keeps its previous
					// state.
					if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
						info_comment_VH.rlBlack.setVisibility(View.GONE);
						info_comment_VH.rlNoblack.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(value.content)) {
							info_comment_VH.tvContent.setText(value.content);
						} else {
							info_comment_VH.tvContent.setText("");
						}

						info_comment_VH.ivUserface.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {

						info_comment_VH.rlBlack.setVisibility(View.VISIBLE);
						info_comment_VH.rlNoblack.setVisibility(View.GONE);
						info_comment_VH.ivUserface.setVisibility(View.GONE);
						// The notice text takes the entry's own floorNumber, not the floor it
						// replies to.
						info_comment_VH.tvBlack.setText(String.format(
								mContext.getString(R.string.comment_deleted),
								value.floorNumber));
					}
				} else {
					info_comment_VH.rlBlack.setVisibility(View.GONE);
					info_comment_VH.rlNoblack.setVisibility(View.VISIBLE);
					info_comment_VH.ivUserface.setVisibility(View.VISIBLE);
					info_comment_VH.tvContent.setVisibility(View.GONE);
					info_comment_VH.tvReplay.setVisibility(View.VISIBLE);
					// Empty reply content clears tvReplay.
					if (!TextUtils.isEmpty(value.content)) {
						// Here replyFloorNumber is known not to be "0". When it is null or empty,
						// the else branch shows the content as plain text with no floor reference.
						if(!TextUtils.isEmpty(value.replyFloorNumber)){

							// For example, content a<b is encoded to a&lt;b before formatting, so
							// Html.fromHtml renders it as the literal text a<b after the floor
							// number.
							if (!TextUtils.isEmpty(value.publishStatus) && "PUBLISHED".equals(value.publishStatus)) {
								info_comment_VH.rlBlack.setVisibility(View.GONE);
								info_comment_VH.rlNoblack.setVisibility(View.VISIBLE);
								info_comment_VH.ivUserface.setVisibility(View.VISIBLE);
								// user text is escaped so it is shown literally inside the HTML format
								info_comment_VH.tvReplay.setText(Html.fromHtml(String.format(mContext.getString(R.string.comment_replay_format), value.replyFloorNumber,
										TextUtils.htmlEncode(value.content))));
							} else if (!TextUtils.isEmpty(value.publishStatus) && "DELETED".equals(value.publishStatus)) {

								info_comment_VH.rlBlack.setVisibility(View.VISIBLE);
								info_comment_VH.rlNoblack.setVisibility(View.GONE);
								info_comment_VH.ivUserface.setVisibility(View.GONE);
								info_comment_VH.tvBlack.setText(String.format(
										mContext.getString(R.string.comment_deleted),
										value.floorNumber));
							}
						}else{
							info_comment_VH.tvReplay.setText(value.content);
						}

					} else {
						info_comment_VH.tvReplay.setText("");
					}
				}

				// The floor label is a plain concatenation, so floorNumber 12 gives #12 and a null
				// floorNumber gives #null.
				info_comment_VH.tvNumber.setText(String.valueOf("#"+value.floorNumber));
				setText(DateTimeUtils.getOffPostTime(value.createTime), info_comment_VH.tvTime);
				setText(value.nickName, info_comment_VH.tvName);
				// A null profileUrl clears the avatar. The
				// thumbnail width is 47dp converted to pixels.
				if (value.profileUrl!=null){
					// The thumbnail URL is built from profileUrl with a width of 47dp converted to
					// pixels, and the loader fills the avatar using avtaroptions.
					NetWorkHelper.getInstance().display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(47.0f), -1),info_comment_VH.ivUserface,avtaroptions);
				} else {
					info_comment_VH.ivUserface.setImageDrawable(null);
				}
				// A non-empty sex picks the male, female or middle icon by comparing against the
				// SexType strings; an empty sex hides the icon.
				if(!TextUtils.isEmpty(value.sex)){
					info_comment_VH.ivAuthorSex.setVisibility(View.VISIBLE);
					if( ConstantValue.SexType.MALE.toString().equals(value.sex)){
						info_comment_VH.ivAuthorSex.setImageResource(R.drawable.icon_gender_male_30);
					}else if(ConstantValue.SexType.FEMALE.toString().equals(value.sex)){
						info_comment_VH.ivAuthorSex.setImageResource(R.drawable.icon_gender_female_30);
					}else{
						info_comment_VH.ivAuthorSex.setImageResource(R.drawable.icon_gender_middle_30);
					}
				}else{
					info_comment_VH.ivAuthorSex.setVisibility(View.GONE);
				}
				// The listener captures this bind's entry. Reassigning it on every bind keeps a
				// recycled row from replying to the item it showed before.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						replyComment(value.floorNumber);
					}
				});

				info_comment_VH.tvReplay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With replyStatus PUBLISHED the dialog body is replyContent, and with
						// DELETED it is the quoted floor number plus a notice string; otherwise it
						// stays empty. The title is # plus replyFloorNumber plus the
						// text_comment_right string, e.g. #3 followed by that text.
						String floorContent="";
						if(!TextUtils.isEmpty(value.replyStatus)&& value.replyStatus.equals("PUBLISHED")){
							floorContent = value.replyContent;
						}else if(!TextUtils.isEmpty(value.replyStatus)&&  value.replyStatus.equals("DELETED")){

							floorContent = "#"+value.replyFloorNumber+mContext.getString(R.string.black_add_comment);

						}
						CustomDialogUtils.showCustomDialog(mContext,"#"+value.replyFloorNumber+mContext.getString(R.string.text_comment_right),floorContent,"",mContext.getString(R.string.text_ok),true,null);

					}
				});
				info_comment_VH.ivUserface.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds the ten row widgets. The ids must match the lookups in the companion binder, which
	 * writes these package-private fields directly.
	 */
	static class ViewHolder extends BaseViewHolder {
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
	 * Focus is requested before showSoftInput because the input method opens only for the view
	 * that has focus. The hint then names the floor, formatted from the reply_floor string with
	 * replyNumber.
	 */
	public void replyComment(String replyNumber) {
		etContent.requestFocus();
		InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etContent, 0);

		String textString = String.format(mContext.getString(R.string.reply_floor),replyNumber);
		etContent.setHint(textString);

	}
}
