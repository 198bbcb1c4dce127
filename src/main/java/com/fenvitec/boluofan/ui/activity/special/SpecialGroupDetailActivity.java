/*
 * Shows one special group as a list whose header holds a cover image and a description, inside a
 * progress frame that switches between content, empty and error states. initView inflates the
 * header, sizes its cover to the screen width, adds it to the list and attaches the adapter.
 * initData then reads the group id from the intent and requests the detail. A successful reply
 * fills the toolbar title, cover, description and the adapter's items, then reveals the content. A
 * null reply or null data shows the empty state, and a failure shows the error state.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.special.SpecialGroupAdapter;
import com.fenvitec.boluofan.newmodel.SpecialGroupModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class SpecialGroupDetailActivity extends BaseActivity {
	private static final String ACTIVITY_GROUP = "ACTIVITY_GROUP";
	private static final String TAG = SpecialGroupDetailActivity.class
			.getSimpleName();

	private SpecialGroupAdapter specialGroupAdapter;
	@InjectView(R.id.special_group_list)
	ListView specialGroupListView;
	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;
	private GroupHeaderViewHolder groupHeaderView;
	private String specialGroupId;

	@Override
	public int getContentView() {
		return R.layout.activity_special_group_detail;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initHeaderViewOrSpecialGroupAdapter();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The id comes from the "special_group_id" extra; if the extra is missing, the id is null
		// and is still passed to the request.
		specialGroupId = getIntent().getStringExtra(
				"special_group_id");
		loadData();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * 初始化headerview 和specialGroupadapter
	 */
	private void initHeaderViewOrSpecialGroupAdapter() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_special_group, null, false);
		groupHeaderView = new GroupHeaderViewHolder(headerView);
		//调整group 头部背景实际显示图片处理
		int realBgHeight = (int) SystemUtil.getHeight(ConstantValue.SystemInfo.SCREENWIDTH, DisplayUtil.dip2px(360), DisplayUtil.dip2px(140.5f));
		// The cover spans the full width and takes a height computed from the screen width and the
		// 360 by 140.5 dp design size, so its height depends on the device width rather than on
		// the loaded image.
		groupHeaderView.groupCoverKey.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realBgHeight));

		// The header is added before setAdapter, which older platform versions require for
		// addHeaderView.
		specialGroupListView.addHeaderView(headerView);
		specialGroupAdapter = new SpecialGroupAdapter(getContext(), specialGroupListView);
		specialGroupAdapter.setItemLayout(R.layout.item_special_collect);
		specialGroupListView.setAdapter(specialGroupAdapter);
	}

	private void setToolbarTitle(CharSequence titleText) {
		if (title != null) {
			title.setText(StringUtils.formatNull(titleText));
		}
	}

	private void loadData() {
		mApi.specialGroupDetail(specialGroupId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<SpecialGroupModel>() {
			@Override
			public void onSuccess(SpecialGroupModel specialGroupModel) {
				// Either a null model or a model without data counts as empty.
				if (null != specialGroupModel && specialGroupModel.data != null) {
					setToolbarTitle(specialGroupModel.data.title);
					// 封面图片地址
					String coverUrl = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + specialGroupModel.data.coverKey,
							DisplayUtil.dip2px(360));
					// The cover key is appended to the configured image base URL and passed with a
					// 360 dp size to QiNiuUtils before being loaded into the header image.
					netWorkHelper.display(coverUrl, groupHeaderView.groupCoverKey);
					groupHeaderView.groupDesc.setText(specialGroupModel.data.specialDesc);
					// The adapter's items are the list stored under the "ACTIVITY_GROUP" key of
					// the reply's content map.
					specialGroupAdapter.setCount(specialGroupModel.data.content.get(ACTIVITY_GROUP));
					toMain();
				} else {
					toNoData();
				}
			}

			@Override
			public void onError(JoyBaseException errorException, SpecialGroupModel errorModel) {
				// The error state is shown before the parent handler runs.
				toError();
				super.onError(errorException, errorModel);
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	private void toMain() {
		// Each of the three state helpers checks the progress layout for null before switching it.
		if (joyProgressLayout != null) {
			joyProgressLayout.toMain();
		}
	}

	private void toNoData() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toNoData();
		}
	}

	private void toError() {
		if (joyProgressLayout != null) {
			joyProgressLayout.toError();
		}
	}

	/**
	 * Non-static, so each instance belongs to an activity instance; its two fields are bound from
	 * the inflated header by its own injector when it is constructed.
	 */
	class GroupHeaderViewHolder {

		@InjectView(R.id.group_coverKey)
		ImageView groupCoverKey;
		@InjectView(R.id.group_desc)
		TextView groupDesc;

		GroupHeaderViewHolder(View view) {
			ButterKnife.inject(this, view);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause, both under the
		// class's simple name.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
