/*
 * Backs a list of followed circles. getView inflates or reuses a row, binds a Circle's cover,
 * name, member count and follow icon, and sets two click handlers. Tapping the row opens
 * PostFeedListActivity with the circle, its position and the CIRCLE_MY type. Tapping the icon of a
 * followed circle cancels the follow through the API; on success it removes that circle, refreshes
 * the list and posts a refresh event. The constructor stores the caller's list by reference, so
 * removals here also change that list.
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
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我关注的圈子
 */
public class CircleMyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<Circle> circles;

	private final String SUCCESS = "1000";

	public CircleMyAdapter(Context context, List<Circle> circles) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.circles = circles;
	}

	@Override
	public int getCount() {

		return circles.size();
	}

	@Override
	public Circle getItem(int position) {

		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the position itself, so after a removal every later row's id drops by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder is stored as the tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_circle, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Circle circle = circles.get(position);
		// A null entry skips all binding, so a recycled row keeps its previous item's text, icon
		// and listeners.
		if (circle != null) {
			NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + circle.coverKey, holder.civGroupHeader);
			holder.tvGroupName.setText(circle.circleName);
			// For example, a fansCount of 12 is shown as 成员12人.
			holder.tvGroupFans.setText("成员" + circle.fansCount + "人");

			// A null isFocus shows the add icon, because equalsIgnoreCase(null) returns false.
			if ("TRUE".equalsIgnoreCase(circle.isFocus)) {
				holder.ivGroupArrow.setImageResource(R.drawable.circle_home_added);
			} else {
				holder.ivGroupArrow.setImageResource(R.drawable.circle_home_add);
			}

			// item 全局点击跳转
			holder.rippleLayout.setOnClickListener(new OnDelayedClickListener(1000) {

				@Override
				public void onDelayClick(View v) {

					Intent intent = null;
					intent = new Intent(mContext, PostFeedListActivity.class);
					// mContext may not be an Activity, and starting an activity from a
					// non-Activity context requires this flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("circle_obj", circle);
					intent.putExtra("CIRCLE_POSITION", position);
					intent.putExtra(UserEvent.POSITION_TYPE, UserEvent.CIRCLE_MY);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});

			holder.ivGroupArrow.setOnClickListener(addFocusCirlce(holder.ivGroupArrow, circle, position));
		}

		return convertView;
	}

	/**
	 * 取消关注圈子成功后删除元素并刷新
	 */
	private View.OnClickListener addFocusCirlce(final ImageView imageView, final Circle circle, final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on a circle that is not followed do nothing.
				if ("TRUE".equalsIgnoreCase(circle.isFocus)) {
					ApiImpl.getInstance().cancelCircleFocus(circle.circleId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<BaseCodeModel>() {
						@Override
						public void onSuccess(BaseCodeModel baseCodeModel) {
							// Removing by object rather than by the captured position still finds
							// the right entry after earlier removals have shifted indices.
							circles.remove(circle);
							notifyDataSetChanged();
							EventBus.getDefault().post(new UserEvent.RefreshCircleEvent(UserEvent.TYPE_ALL));

						}

						@Override
						public boolean onFinish(NewNetworkTask task) {
							// Returns false when mContext is null; otherwise the base handler
							// decides.
							return mContext != null && super.onFinish(task);
						}
					});
				}
			}
		};
	}

	/**
	 * The fields are filled by ButterKnife.inject on the inflated row view, so they must not be
	 * read before the constructor runs.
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
	 * 改变状态 删除集合中的元素并刷新
	 */
	public void changeFocusState(int posotion) {
		// -1 means no position. Any other out-of-range index makes remove throw, which is caught
		// and printed, and the list is left unchanged.
		if (-1 != posotion) {
			try {
				circles.remove(posotion);
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
