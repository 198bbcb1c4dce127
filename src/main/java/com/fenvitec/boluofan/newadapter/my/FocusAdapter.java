/*
 * Builds rows of a followed-users list from User records, like FansAdapter but without the new-fan
 * dot and with a different login path. getProxyView recycles or inflates a row, caches its
 * ViewHolder in the tag, binds avatar, icons, name, signature and follow state from listData, and
 * wires a toggle from attentionListener. The toggle either opens LoginActivity, or flips the icon
 * at once and calls cancelFocus or addFocus. A good response stores the new isFocus in the same
 * User object, while any other code or an error restores the icon.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newadapter.base.BaseViewHolder;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FocusAnimUtils;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

import de.greenrobot.event.EventBus;

/**
 * Row data and helpers such as listData, layoutInflater and netWorkHelper are inherited from
 * RefreshByNumbBaseAdapter.
 */
public class FocusAdapter extends RefreshByNumbBaseAdapter<User> {
	public FocusAdapter(Activity context, ListView listView) {
		super(context, listView);
	}

	@Override
	protected View getProxyView(int position, View convertView, ViewGroup parent) {
		// If there is no row to recycle, one is inflated and its holder is stored as the tag for
		// later reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Every widget is set in both branches because a recycled row keeps the previous user's
		// state.
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final User value = listData.get(position);
		if (value != null) {
			// The follow area is hidden only on the logged-in user's own row. With no stored user
			// info, every row shows it.
			if (ConstantValue.UserInfos.hasUserInfo()&&ConstantValue.UserInfos.getUserId().equals(value.userId)){
				viewHolder.myFocusOperationLl.setVisibility(View.GONE);
			} else {
				viewHolder.myFocusOperationLl.setVisibility(View.VISIBLE);
			}
			netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(60), -1), viewHolder.userFocusFace);
			UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv,value.signType);
			UserIconLoadUtil.setUserSex30(viewHolder.ivAuthorSex, value.sex);
			setText(value.nickName, viewHolder.userFocusName);
			// isEmpty covers both null and "", and either one shows the no_signature text.
			if (!TextUtils.isEmpty(value.signature)) {
				viewHolder.userFocusSignature.setText(value.signature);
			} else {
				viewHolder.userFocusSignature.setText(mContext.getResources().getText(R.string.no_signature));
			}
			// When isFocus is null the icon shows not followed, matching the click handler.
			if (value.isFocus != null) {
				if ("true".equalsIgnoreCase(value.isFocus)) {
					viewHolder.addAttentionIv.setSelected(true);
				} else {
					viewHolder.addAttentionIv.setSelected(false);
				}
			} else {
				viewHolder.addAttentionIv.setSelected(false);
			}
			// The listener is rebuilt on each bind so it acts on the User and icon this row now
			// shows.
			viewHolder.addAttentionFl.setOnClickListener(attentionListener(value, viewHolder.addAttentionIv));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.gotoHomeActivity(mContext, value.userId);
				}
			});
		}
		// The separator is hidden only below the last item, and this runs even for a null item.
		if (isLastPositon(position)) {
			viewHolder.spearateLine.setVisibility(View.GONE);
		} else {
			viewHolder.spearateLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder extends BaseViewHolder {
		@InjectView(R.id.user_focus_face)
		CircleImageView userFocusFace;
		@InjectView(R.id.author_identify_iv)
		ImageView userIdentifyIv;
		@InjectView(R.id.user_focus_name)
		TextView userFocusName;
		@InjectView(R.id.author_sex_iv)
		ImageView ivAuthorSex;
		@InjectView(R.id.user_focus_signature)
		TextView userFocusSignature;
		@InjectView(R.id.my_focus_operation_ll)
		LinearLayout myFocusOperationLl;
		@InjectView(R.id.his_focus_add_attention)
		ImageView hisFocusAddAttentionIv;
		@InjectView(R.id.focus_add_attention_fl)
		FrameLayout addAttentionFl;
		@InjectView(R.id.focus_add_attention)
		ImageView addAttentionIv;
		@InjectView(R.id.spearate_line)
		View spearateLine;
		ViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * user is the list item itself, so isFocus written in the callbacks is what the next bind
	 * reads.
	 */
	private View.OnClickListener attentionListener(final User user, final ImageView ivAttention) {
		return new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				// Any exception thrown below is printed and swallowed. The tap then leaves the UI
				// as it was when the exception was thrown.
				try {
					// Login state is judged by hasUserInfo here. Without stored user info the tap
					// opens LoginActivity and sends no request.
					if (ConstantValue.UserInfos.hasUserInfo()) {
						// equalsIgnoreCase returns false for null, so an unknown state is treated
						// as not followed and goes to addFocus, matching the unselected icon.
						if ("true".equalsIgnoreCase(user.isFocus)) {
							FocusAnimUtils.setFocusAnim(ivAttention);
							ivAttention.setSelected(false);
							// Example: isFocus "True" leads here. The icon clears at once, and
							// CODE_OK then sets isFocus to "false" and posts RefreshUserHomeData.
							ApiImpl.getInstance().cancelFocus(user.userId,ConstantValue.UserInfos.getUserId(),new NewSimpleJoyResponce<BaseCodeModel>() {
								@Override
								public void onSuccess(BaseCodeModel baseCodeModel) {
									if (baseCodeModel.code==HttpResponse.CODE_OK){
										user.isFocus = "false";
										EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
									} else {
										// Any code other than CODE_OK puts the icon back, keeping
										// it in step with the unchanged isFocus.
										ivAttention.setSelected(true);
									}
								}

								@Override
								public void onError(JoyBaseException exception, BaseCodeModel baseCodeModel) {
									ivAttention.setSelected(true);
								}
							});
						} else {
							FocusAnimUtils.setFocusAnim(ivAttention);
							ivAttention.setSelected(true);
							ApiImpl.getInstance().addFocus(user.userId,ConstantValue.UserInfos.getUserId(),new NewSimpleJoyResponce<BaseCodeModel>() {

								@Override
								public void onSuccess(BaseCodeModel newBaseModel) {
									// Code 6003 counts like CODE_OK and marks the user as
									// followed. Any other code reverts the icon below.
									if (newBaseModel.code==HttpResponse.CODE_OK||newBaseModel.code==6003){
										user.isFocus= "true";
										EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
									} else {
										ivAttention.setSelected(false);
									}
								}

								@Override
								public void onError(JoyBaseException exception, BaseCodeModel newBaseModel) {
									ivAttention.setSelected(false);
								}
							});
						}
					} else {
						// Only the login screen is opened; the follow request is not sent
						// afterwards.
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}

}
