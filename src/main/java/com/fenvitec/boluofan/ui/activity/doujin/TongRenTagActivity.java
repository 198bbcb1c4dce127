/*
 * Lists all doujin tags in pages of 50 inside a pull-to-refresh scroll view. initData loads page 1
 * with setTags and switches the progress layout. Each pull from the end asks for the next page
 * through the shared pageIndex counter and appends it with setNextPage. A page with fewer than 50
 * items is taken as the last, and pulling is then disabled. Tapping a tag opens the tag search
 * screen for that OpsBanner.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 同人所有标签
 */
public class TongRenTagActivity extends BaseActivity {

	private static final String TAG = TongRenTagActivity.class.getSimpleName();

	@InjectView(R.id.doujin_tag_view)
	DoujinLabelGroup<OpsBanner> doujinTagView;

	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;

	@InjectView(R.id.m_refresh_scroll_view)
	PullToRefreshScrollView mRefreshScrollView;

	/**
	 * Number of the last page asked for. It starts at 1 for initData, goes up before each pull
	 * request and down when that request fails, so the same page is asked for again on the next
	 * pull. After pages 1 and 2 load it is 2, and a failed pull for page 3 brings it back to 2.
	 */
	private int pageIndex = 1;

	@Override
	public int getContentView() {
		return R.layout.activity_doujin_tag;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			title.setText("更多标签");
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

	public void initView(Bundle savedInstanceState) {
		// With PULL_FROM_END only a pull past the bottom triggers onRefresh, which loads the next
		// page rather than reloading.
		mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	public void initEvent(Bundle savedInstanceState) {

		doujinTagView.setOnTagClickListener(new DoujinLabelGroup.OnTagClickListener() {
			@Override
			public void onTagClick(DoujinLabelGroup.TagView tagView, String tag) {
				OpsBanner tagValue = (OpsBanner) tagView.getTag();
				CustomTagSearchActivity.startActivity(getContext(), tagValue.opsId, tagValue.title, tagValue.opsType, 0);
				MobclickAgent.onEvent(getContext(), "MoreTag_page");
			}
		});


		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The pre-increment sends the new page number: with pageIndex at 1 the request
				// asks for page "2" with size "50".
				mApi.getDoujinTags(String.valueOf(++pageIndex), "50", new NewSimpleJoyResponce<BannerModel>() {
					@Override
					public void onSuccess(BannerModel responseModel) {
						// An empty page changes nothing and leaves pulling enabled.
						if (responseModel.datas == null || responseModel.datas.isEmpty()) {
							return;
						}

						List<String> textList = switchObjToStrList(responseModel.datas);

						if (textList != null && !textList.isEmpty()) {
							doujinTagView.setNextPage(responseModel.datas, textList);
						}

						// Fewer than 50 items marks the last page. For example, 37 items disable
						// pulling, while exactly 50 keep it on, so the next pull may return an
						// empty page.
						if (responseModel.datas.size() < 50) {
							mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}

					@Override
					public void onError(JoyBaseException errorException, BannerModel errorModel) {
						pageIndex--;
					}

					@Override
					public boolean onFinish(NewNetworkTask task) {
						// Runs after success as well as failure, so the pull indicator always
						// ends.
						if (mRefreshScrollView != null) {
							mRefreshScrollView.onRefreshComplete();
						}
						return checkContext(super.onFinish(task));
					}
				});
			}
		});
	}

	public void initData(Bundle savedInstanceState) {
		mApi.getDoujinTags(String.valueOf(pageIndex), "50", new NewSimpleJoyResponce<BannerModel>() {
			@Override
			public void onSuccess(final BannerModel responseModel) {
				if (responseModel.datas == null || responseModel.datas.isEmpty()) {
					toNoData();
					return;
				}

				List<String> textList = switchObjToStrList(responseModel.datas);

				if (textList == null || textList.isEmpty()) {
					toNoData();
				} else {
					doujinTagView.setTags(responseModel.datas, textList, 1, false);
					toMain();
				}

				// The same 50-item rule applies to page 1, so a short first page never allows a
				// pull.
				if (responseModel.datas.size() < 50) {
					mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}

			@Override
			public void onError(JoyBaseException errorException, BannerModel errorModel) {
				// A failed first page shows the error view. Later page failures only end the pull
				// indicator and step the page index back.
				toError();
			}

			@Override
			public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	/**
	 * 把后台传的ops对象的集合 转换为标题文本的集合
	 */
	private List<String> switchObjToStrList(List<OpsBanner> list) {
		// Null in gives null; otherwise there is one title per item, in order.
		List<String> textList = null;
		if (list == null) {
			return textList;
		} else {
			textList = new ArrayList<String>();
		}
		int length = list.size();
		for (int i = 0; i < length; i++) {
			textList.add(list.get(i).title);
		}
		return textList;
	}

	// 切换加载布局的显示状态
	private void toMain() {
		// State switches are skipped once joyProgressLayout is null.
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

	@Override protected void onResume() {
		super.onResume();
		// TAG names this page in the analytics page start and end calls.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
