/*
 * Turns a list of User records into rows of a fans list, each with avatar, identity and sex icons,
 * name, signature, a new-fan dot and a follow toggle. getProxyView inflates or recycles a row,
 * caches its ViewHolder in the view tag, rebinds every widget from listData and attaches a
 * listener built by attentionListener. That listener flips the icon at once and calls the focus
 * API. On success it writes the new state into the same User object, so a later rebind shows it;
 * on error it restores the icon.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * listData, layoutInflater, itemLayout, netWorkHelper and mContext come from
 * RefreshByNumbBaseAdapter. This class only supplies the binding for one row.
 */
public class FansAdapter extends RefreshByNumbBaseAdapter<User> {
	String userId;

	/**
	 * Whether a row's follow controls show is decided by the logged-in user's id, not by the
	 * userId passed here.
	 */
	public FansAdapter(Activity context, ListView listView,String userId) {
		super(context, listView);
		this.userId = userId;
	}

	@Override
	protected View getProxyView(int position, View convertView, ViewGroup parent) {

		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored as the tag. Later calls then skip the view lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Each condition below sets the widget in both branches because a recycled row still
		// carries the previous user's state.
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final User value = listData.get(position);
		if (value != null) {
			// DisplayUtil.dip2px(60) turns 60dp into pixels for the thumbnail URL.
			netWorkHelper.display(QiNiuUtils.getQiniuThumbnaiImageUrl(value.profileUrl, DisplayUtil.dip2px(60), -1), viewHolder.userFansFace);
			UserIconLoadUtil.setUserIdentify(viewHolder.userIdentifyIv,value.signType);
			UserIconLoadUtil.setUserSex30(viewHolder.ivAuthorSex, value.sex);
			// The operation area is hidden only on the row whose userId equals the logged-in
			// user's id. hasUserInfo is checked first, so with no stored user every row shows it.
			if (ConstantValue.UserInfos.hasUserInfo()&&ConstantValue.UserInfos.getUserId().equals(value.userId)){
				viewHolder.myFansOperationLl.setVisibility(View.GONE);
			}else{
				viewHolder.myFansOperationLl.setVisibility(View.VISIBLE);
			}
			if (value.newFans){
				viewHolder.newFansRedDot.setVisibility(View.VISIBLE);
			}else{
				viewHolder.newFansRedDot.setVisibility(View.GONE);
			}
			setText(value.nickName, viewHolder.userFansName);
			// TextUtils.isEmpty is true for both null and "", so either one falls back to the
			// no_signature string.
			if (!TextUtils.isEmpty(value.signature)){
				viewHolder.userFansSignature.setText(value.signature);
			}else{
				viewHolder.userFansSignature.setText(mContext.getResources().getText(R.string.no_signature));
			}

			// When isFocus is null the icon is shown as not selected.
			if (value.isFocus != null){
				// Case is ignored, so "TRUE" selects the icon. Any other non-null text, such as
				// "false" or "1", leaves it unselected.
				if ("true".equalsIgnoreCase(value.isFocus)){
					viewHolder.addAttentionIv.setSelected(true);
				}else{
					viewHolder.addAttentionIv.setSelected(false);
				}
			}else{
				viewHolder.addAttentionIv.setSelected(false);
			}
			// A fresh listener is built on every bind so that it captures this row's current User
			// and icon rather than the user the row showed before.
			viewHolder.addAttentionFl.setOnClickListener(attentionListener(value,viewHolder.addAttentionIv));
			// Tapping anywhere else on the row opens the home page for this row's userId.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.gotoHomeActivity(mContext, value.userId);
				}
			});
		}
		// The separator is hidden only under the last item. This step also runs when the item is
		// null.
		if (isLastPositon(position)){
			viewHolder.spearateLine.setVisibility(View.GONE);
		}else{
			viewHolder.spearateLine.setVisibility(View.VISIBLE);
		}
		return  convertView;
	}

	/**
	 * user is the same object held in listData, so the isFocus value written here is what the next
	 * bind of that row reads.
	 */
	private View.OnClickListener attentionListener(final User user,final ImageView ivAttention){
		return new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				// A tap while isLogged reports false is ignored.
				if (!ConstantValue.UserInfos.isLogged(mContext)) return;
				// When the follow state is unknown the tap does nothing, matching the unselected
				// icon drawn for null.
				if (user.isFocus == null) return;
				// The Umeng event is recorded for both follow and unfollow taps.
				MobclickAgent.onEvent(mContext, "Fans_AddAttention");
				// Example: isFocus "true" runs cancelFocus. The icon goes unselected right away,
				// but isFocus becomes "false" only after the server returns CODE_OK.
				if ("true".equalsIgnoreCase(user.isFocus)) {
					FocusAnimUtils.setFocusAnim(ivAttention);
					ivAttention.setSelected(false);
					ApiImpl.getInstance().cancelFocus(user.userId,ConstantValue.UserInfos.getUserId(),new NewSimpleJoyResponce<BaseCodeModel>() {
						@Override
						public void onSuccess(BaseCodeModel baseCodeModel) {
							// Only CODE_OK updates the model and posts RefreshUserHomeData for
							// subscribers of that event.
							if (baseCodeModel.code==HttpResponse.CODE_OK){
								user.isFocus = "false";
								EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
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
							// Code 6003 is accepted the same as CODE_OK, so either one marks the
							// user as followed.
							if (newBaseModel.code==HttpResponse.CODE_OK||newBaseModel.code==6003){
								user.isFocus= "true";
								EventBus.getDefault().post(new FocusEvent.RefreshUserHomeData());
							}
						}

						@Override
						public void onError(JoyBaseException exception, BaseCodeModel newBaseModel) {
							// A failed follow request clears the icon again.
							ivAttention.setSelected(false);
						}
					});
				}
			}
		};
	}



	/**
	 * Each id must exist in the row layout, because FansAdapter$ViewHolder$$ViewInjector fills
	 * these fields by the same ids.
	 */
	static class ViewHolder extends BaseViewHolder{
		@InjectView(R.id.user_fans_face)
		CircleImageView userFansFace;
		@InjectView(R.id.author_identify_iv)
		ImageView userIdentifyIv;
		@InjectView(R.id.user_fans_name)
		TextView userFansName;
		@InjectView(R.id.author_sex_iv)
		ImageView ivAuthorSex;
		@InjectView(R.id.user_fans_signature)
		TextView userFansSignature;
		@InjectView(R.id.user_info_rl)
		RelativeLayout userInfoRl;
		@InjectView(R.id.my_fans_operation_ll)
		LinearLayout myFansOperationLl;
		@InjectView(R.id.his_fans_add_attention)
		ImageView hisFanAddAttentionIv;
		@InjectView(R.id.fans_add_attention_fl)
		FrameLayout addAttentionFl;
		@InjectView(R.id.fans_add_attention)
		ImageView addAttentionIv;
		@InjectView(R.id.fans_new_fans_red_dot)
		View newFansRedDot;
		@InjectView(R.id.spearate_line)
		View spearateLine;
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
