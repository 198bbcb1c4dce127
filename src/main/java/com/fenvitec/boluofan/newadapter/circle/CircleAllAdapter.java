/*
 * Adapts a list of circles to rows showing a cover image, a name, a member count and an add/added
 * icon. Tapping the icon follows or unfollows the circle through ApiImpl when a user is logged in;
 * otherwise it opens the login screen. Tapping the row opens PostFeedListActivity with the circle,
 * the whole list and the row position. Follow results and changeFocusState change the isFocus
 * string of a list entry in place and then redraw through notifyDataSetChanged. isFocus is
 * compared case-insensitively with "TRUE", so any other value counts as not followed.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.UserEvent;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.circle.PostFeedListActivity;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CircleAllAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Kept by reference, so focus changes made here are visible to whoever holds the same list.
	 */
	private ArrayList<Circle> circles;
	private final String SUCCESS = "1000";

	public CircleAllAdapter(Context context, ArrayList<Circle> circles) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.circles = circles;
	}

	@Override
	public int getCount() {
		int count = circles.size();
		return count;
	}

	@Override
	public Circle getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with a circle if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// With a null parent the root's layout parameters from the XML are not applied.
			convertView = inflater.inflate(R.layout.listitem_circle, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Circle circle = circles.get(position);
		// For a null entry nothing is bound, so a recycled row keeps the previous circle's content
		// and listeners.
		if (circle != null) {
			NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + circle.coverKey, viewHolder.civGroupHeader);
			viewHolder.tvGroupName.setText(circle.circleName);
			viewHolder.tvGroupFans.setText("成员" + circle.fansCount + "人");
			if ("TRUE".equalsIgnoreCase(circle.isFocus)) {
				viewHolder.ivGroupArrow.setImageResource(R.drawable.circle_home_added);
			} else {
				viewHolder.ivGroupArrow.setImageResource(R.drawable.circle_home_add);
			}
			// Listeners are set on every bind so that a recycled row acts on its current circle
			// and position.
			viewHolder.ivGroupArrow.setOnClickListener(addFocusCirlce(viewHolder.ivGroupArrow, circle, position));
			viewHolder.rippleLayout.setOnClickListener(new OnDelayedClickListener(1000) {
				@Override
				public void onDelayClick(View v) {
					Intent intent = new Intent(mContext, PostFeedListActivity.class);
					// Required when mContext is not an Activity, since starting an activity from
					// another context needs a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("circle_obj", circle);
					bundle.putSerializable("CIRCLE_ALL", circles);
					intent.putExtra("CIRCLE_POSITION", position);
					intent.putExtra(UserEvent.POSITION_TYPE, UserEvent.CIRCLE_ALL);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});

		}

		return convertView;
	}

	/**
	 * isFocus is read when the icon is clicked, not when the row was bound, so the action matches
	 * the current state.
	 */
	private OnDelayedClickListener addFocusCirlce(final ImageView imageView, final Circle circle, final int position) {
		return new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View v) {
				if (ConstantValue.UserInfos.hasUserInfo()) {
					// Blocks repeat taps while a request is in flight; success and error callbacks
					// both make the icon clickable again.
					imageView.setClickable(false);
					if ("TRUE".equalsIgnoreCase(circle.isFocus)) {
						cancelFocus(imageView, circle, position);
					} else {
						addFocus(imageView, circle, position);
					}

				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		};
	}

	private void cancelFocus(final ImageView imageView, final Circle circle, final int position) {
		ApiImpl.getInstance().cancelCircleFocus(circle.circleId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
			@Override
			public void onSuccess(BaseCodeModel baseCodeModel) {
				imageView.setClickable(true);
				// The lowercase value still matches the case-insensitive "TRUE" check, so "false"
				// reads as not followed.
				circles.get(position).isFocus = "false";
				imageView.setImageResource(R.drawable.circle_home_add);
				// Tells event bus subscribers to refresh their own circle lists after the change.
				EventBus.getDefault().post(new UserEvent.RefreshCircleEvent(UserEvent.TYPE_MY));
				notifyDataSetChanged();
			}

			@Override
			public boolean onFinish(NewNetworkTask tSdkRequest) {
				if (mContext != null) {
					return super.onFinish(tSdkRequest);
				}
				return false;
			}

			@Override
			public void onError(JoyBaseException errorException, BaseCodeModel baseCodeModel) {
				// On failure only clickability is restored, so isFocus and the icon keep their
				// previous state.
				imageView.setClickable(true);
			}
		});
	}

	/**
	 * Mirrors cancelFocus, setting isFocus to "true" and showing the added icon on success.
	 */
	private void addFocus(final ImageView imageView, final Circle circle, final int position) {
		ApiImpl.getInstance().addCircleFocus(circle.circleId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
			@Override
			public void onSuccess(BaseCodeModel model) {
				imageView.setClickable(true);
				circles.get(position).isFocus = "true";
				imageView.setImageResource(R.drawable.circle_home_added);
				EventBus.getDefault().post(new UserEvent.RefreshCircleEvent(UserEvent.TYPE_MY));
				notifyDataSetChanged();
			}

			@Override
			public boolean onFinish(NewNetworkTask tSdkRequest) {
				if (mContext != null) {
					return super.onFinish(tSdkRequest);
				}
				return false;
			}

			@Override
			public void onError(JoyBaseException errorException, BaseCodeModel baseCodeModel) {
				imageView.setClickable(true);
			}
		});
	}

	/**
	 * Created once per inflated row and stored as the row's tag, so recycled rows skip the view
	 * lookups.
	 */
	static class ViewHolder {
		@InjectView(R.id.ripple_frame)
		MaterialRippleLayout rippleLayout;
		@InjectView(R.id.civ_group_header)
		CircleImageView civGroupHeader;
		@InjectView(R.id.tv_group_name)
		TextView tvGroupName;
		@InjectView(R.id.tv_group_fans)
		TextView tvGroupFans;
		@InjectView(R.id.iv_group_arrow)
		ImageView ivGroupArrow;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Flips the follow state of one entry, for example "True" becomes "false" and anything else
	 * becomes "true". A position of -1 is ignored. An exception such as an out-of-range index is
	 * caught and printed, and no redraw happens.
	 */
	public void changeFocusState(int position) {
		try {
			if (-1 != position) {
				if ("TRUE".equalsIgnoreCase(circles.get(position).isFocus)) {
					circles.get(position).isFocus = "false";
				} else {
					circles.get(position).isFocus = "true";
				}
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
