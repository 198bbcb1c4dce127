/*
 * Shows the doujin area screen, made of a poster banner, a group of tag labels and a grid of
 * special topics, each filled by its own API request. initView must run before initData, because
 * the callbacks of the requests that loadData starts write into the grid adapter and banner that
 * initView prepares. Pull-to-refresh and a tap on the no-data view rerun all three requests. The
 * tag request alone switches the progress layout between main, no-data and error, while the
 * specials request ends the refresh spinner.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.banner.banner.BannerAdapterBean;
import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.doujin.DoujinSpecialAdapter;
import com.fenvitec.boluofan.newbean.ops.OpsBanner;
import com.fenvitec.boluofan.newmodel.BannerModel;
import com.fenvitec.boluofan.newmodel.PostersModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.activity.search.SearchActivity;
import com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 同人区的页面：海报、标签和专题
 */
public class TongRenAreaActivity extends BaseActivity {

	/**
	 * Used as the page name in the analytics page start and end calls in onResume and onPause.
	 */
	private static final String TAG = TongRenAreaActivity.class.getSimpleName();

	/**
	 * Holds OpsBanner items; the tag click listener casts each tag view's tag back to OpsBanner.
	 */
	@InjectView(R.id.doujin_tag_group)
	DoujinLabelGroup<OpsBanner> doujinTagGroup;

	@InjectView(R.id.joy_progress_layout)
	JoyProgressFramelayout joyProgressLayout;

	@InjectView(R.id.banner_view)
	BannerView bannerView;
	@InjectView(R.id.more_tag_textView)
	TextView moreTagTextView;
	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.doujin_special_grid)
	AutoMeasureGridView doujinSpecialGrid;
	/**
	 * Created in initView; the specials callback writes into it, so it must exist before any
	 * request starts.
	 */
	private DoujinSpecialAdapter doujinSpecialAdapter;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			title.setText(getString(R.string.title_doujin_area));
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

	public int getContentView() {
		return R.layout.activity_doujin_area_new;
	}

	public void initView(Bundle savedInstanceState) {
		initDoujinSpecialAdapter();
		// Banner height follows screen width: a 720 px wide screen gives 720 × 0.6013889 = 433 px.
		// If the banner has no layout params yet, its height is left as it is.
		ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.6013889f);
			bannerView.setLayoutParams(layoutParams);
		}
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_circle_color));
	}

	public void initEvent(Bundle savedInstanceState) {
		doujinTagGroup.setOnTagClickListener(labelClickListener);

		moreTagTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TongRenTagActivity.class);
				startActivity(intent);
				MobclickAgent.onEvent(getContext(), "MoreTag_button");
			}
		});
		joyProgressLayout.setNoDataTextView("同♂人未找到 (≡ω≡．)");
		// Tapping the no-data view reloads all three sections, not only the tags.
		joyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
			@Override
			public void onDelayClick(View view) {
				loadData();
			}
		});

		// A pull reruns all three requests; the spinner is stopped only from the specials
		// request's onFinish.
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				loadData();
			}
		});
	}

	public void initData(Bundle savedInstanceState) {
		loadData();
	}

	/**
	 * The three requests start one after another without waiting, so their callbacks can arrive in
	 * any order.
	 */
	private void loadData() {
		initPoster();
		loadDoujinTags();
		loadDoujinSpecials();
	}

	private void initPoster() {
		try {
			// An exception while starting the poster request is caught and printed, so the tag and
			// specials requests still start.
			mApi.getOpsPosters(ConstantKey.ModuleType.TONGREN.toString(),
					new NewSimpleJoyResponce<PostersModel>() {

						@Override
						public void onSuccess(final PostersModel responseModel) {
							// A null or empty poster list leaves the banner unchanged and does not
							// start scrolling. Otherwise each poster becomes a banner item whose
							// image URL is IMAGEURL followed by its coverKey.
							if (responseModel.datas != null && responseModel.datas.size() > 0) {
								List<BannerAdapterBean> list = new ArrayList<BannerAdapterBean>();
								for (int i = 0; i < responseModel.datas.size(); i++) {
									list.add(
											new BannerAdapterBean(responseModel.datas.get(i).posterTitle, ConstantValue.ConfigInfo.IMAGEURL
													+ responseModel.datas.get(i).coverKey));
								}
								bannerView.setBannerClickAndListData(new BannerView.BannerClickListener() {
									@Override public void onCLick(View view, int position) {
										// position indexes the same datas list the banner items
										// were built from, so item i maps back to poster i. The
										// event suffix is 1-based, so position 0 reports
										// Funworks_poster1.
										FeedUtils.setPosterOnClick(getContext(), responseModel.datas.get(position));
										MobclickAgent.onEvent(getContext(), "Funworks_poster"+(position+1));
									}
								}, list);

								startScroll();
							}
						}

						@Override
						public void onError(JoyBaseException errorException, PostersModel errorModel) {
							super.onError(errorException, errorModel);
						}

						@Override public boolean onFinish(NewNetworkTask task) {
							return checkContext(super.onFinish(task));
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDoujinTags() {
		mApi.getDoujinTags("", "", new NewSimpleJoyResponce<BannerModel>() {
			@Override
			public void onSuccess(final BannerModel responseModel) {
				// A null or empty tag list shows the no-data view, a failure shows the error view,
				// and a filled list shows the main content.
				if (responseModel.datas == null || responseModel.datas.isEmpty()) {
					toNoData();
					return;
				}

				List<String> textList = switchObjToStrList(responseModel.datas);

				if (textList == null || textList.isEmpty()) {
					toNoData();
				} else {
					// The OpsBanner list and its titles go in together, one title per item and in
					// the same order.
					doujinTagGroup.setTags(responseModel.datas, textList, 0, true);
					toMain();
				}
			}

			@Override
			public void onError(JoyBaseException errorException, BannerModel errorModel) {
				toError();
			}

			@Override public boolean onFinish(NewNetworkTask task) {
				return checkContext(super.onFinish(task));
			}
		});
	}

	private void loadDoujinSpecials() {
		mApi.getDoujinSpecials("", "", new NewSimpleJoyResponce<BannerModel>() {
			@Override public void onSuccess(BannerModel responseModel) {
				// The whole datas list goes to the adapter; a failure leaves the grid as it was.
				doujinSpecialAdapter.setCount(responseModel.datas);
			}

			@Override public void onError(JoyBaseException errorException, BannerModel errorModel) {

			}

			@Override public boolean onFinish(NewNetworkTask task) {
				// The spinner stops 200 ms after this request finishes, whether it succeeded or
				// failed. The null check skips this once the field has been cleared.
				if (mRefreshLayout != null) {
					mRefreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRefreshLayout.setRefreshing(false);
						}
					}, 200);
				}
				return checkContext(super.onFinish(task));
			}
		});
	}

	public void startScroll() {
		if (bannerView != null) {
			bannerView.startScroll();
		}
	}

	public void stopScroll() {
		if (bannerView != null) {
			bannerView.stopScroll();
		}
	}

	/**
	 * 标签的事件
	 */
	private DoujinLabelGroup.OnTagClickListener labelClickListener = new DoujinLabelGroup.OnTagClickListener() {
		@Override public void onTagClick(DoujinLabelGroup.TagView tagView, String id) {
			// The tag's opsId, title and opsType open the tag search screen, with 0 as the last
			// argument.
			OpsBanner tagValue = (OpsBanner) tagView.getTag();
			CustomTagSearchActivity.startActivity(TongRenAreaActivity.this, tagValue.opsId, tagValue.title, tagValue.opsType, 0);
			MobclickAgent.onEvent(getContext(), "funworks_tagAll");
		}
	};

	private void initDoujinSpecialAdapter() {
		doujinSpecialAdapter = new DoujinSpecialAdapter(this);
		doujinSpecialGrid.setAdapter(doujinSpecialAdapter);
		// 网格不获取焦点
		doujinSpecialGrid.setFocusable(false);
	}

	/**
	 * 把后台传的ops对象的集合 转换为标题文本的集合
	 */
	private List<String> switchObjToStrList(List<OpsBanner> list) {
		// Gives null only for a null list. An empty list gives an empty list, and each title, null
		// ones included, is copied in order.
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
		// Each state switch is skipped once joyProgressLayout has been set to null.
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

	@Override protected void setMenuItem(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tongren, menu);
	}

	@Override protected void onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_novel_search:
				MobclickAgent.onEvent(getContext(), "funworks_searchButton");
				Intent intentNovel = new Intent(getContext(), SearchActivity.class);
				intentNovel.putExtra("TONGREN", "TONGREN");
				startActivity(intentNovel);
				break;
			default:
				break;
		}
	}

	@Override protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Banner scrolling is stopped here; it is started only after posters load.
		stopScroll();
	}

}
