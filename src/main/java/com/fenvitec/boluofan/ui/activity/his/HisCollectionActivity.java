/*
 * Shows another user's collected items as a tabbed pager. The launching intent supplies the user
 * id and a show flag, and the progress layout switches to its no-data state or to its main
 * content. When main content is shown, three collection fragments (comic, novel, radio) go into a
 * ViewPager, each given the user id, and the tab strip is bound to that pager. The lifecycle
 * callbacks report page start and end to Umeng analytics, and destroy dismisses the FeedUtils
 * window.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyNovelCollectFragment;
import com.fenvitec.boluofan.ui.fragment.bookrack.collect.MyRadioCollectFragment;
import com.fenvitec.boluofan.ui.fragment.his.HisComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.his.HisNovelCollectFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人收藏 Activity
 */

public class HisCollectionActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = HisCollectionActivity.class.getSimpleName();
	private FragmentManager fm;
	private Fragment currentFragment;
	private String currentUri = "";
	private boolean isSelectAll;
	private String userId;
	private JoyProgressFramelayout mProgressFramelayout = null;
	private ViewPager mBasePager = null;
	private boolean isShowHisCollection;

	@Override public int getContentView() {
		return R.layout.activity_his_collection;
	}

	/**
	 * Title and back navigation are only set up when the base class supplied a toolbar; back
	 * navigation routes through onBackPressed.
	 */
	@Override protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			title.setText(getString(R.string.his_collection_no_gender));
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override public void initView(Bundle savedInstanceState) {

		// The user id must be read before initTabPagers, because getPages hands it to every
		// fragment.
		userId = getIntent().getStringExtra("USER_ID");
		mProgressFramelayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);

		// TextUtils.isEmpty is true for both null and "", so a missing extra shows the no-data
		// state and no pager is built.
		if (TextUtils.isEmpty(userId)) {
			toNoData();
		} else {
			// The default is true, so an intent without this extra still shows the collection;
			// only an explicit false hides it.
			isShowHisCollection = getIntent().getBooleanExtra("SHOW_FAVORITE",true);
			if (!isShowHisCollection) {
				toNoData();
			} else {
				toMain();
				initTabPagers();

			}
		}

	}

	private void toNoData() {
		mProgressFramelayout.toNoData();
	}

	private void toMain() {
		mProgressFramelayout.toMain();
	}

	protected void initTabPagers() {
		// The pager view is looked up once and cached in the field; calling this again reuses it
		// but installs a new adapter.
		if (this.mBasePager == null) {
			this.mBasePager = (ViewPager) findViewById(R.id.vp);
		}
		// If the layout has no view with id vp, nothing is built and the main state stays empty.
		if (this.mBasePager != null) {
			BaseFragment.TagFragmentPageAdapter myPageAdapter = new BaseFragment.TagFragmentPageAdapter(getSupportFragmentManager());
			List pagers = getPages();
			myPageAdapter.setFragmentList(pagers);
			// A limit of 10 is above the three pages, so once created no page is destroyed when
			// the user swipes away from it.
			this.mBasePager.setOffscreenPageLimit(10);
			this.mBasePager.setAdapter(myPageAdapter);
			SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
			// The tab strip is optional; without it the pages can still be swiped.
			if (tabLayout != null) {
				tabLayout.setViewPager(this.mBasePager);
			}
		}

	}

	/**
	 * List order sets tab order: comic, novel, radio. The initial capacity of 4 is only a sizing
	 * hint, and the list always holds three entries.
	 */
	protected List<BaseFragment> getPages() {
		List fragmentList = new ArrayList(4);

		MyComicCollectFragment comicCollectFragment = new MyComicCollectFragment();
		MyNovelCollectFragment novelCollectFragment = new MyNovelCollectFragment();
		MyRadioCollectFragment radioCollectFragment = new MyRadioCollectFragment();

		comicCollectFragment.setTitle(getResources().getString(R.string.title_comic));
		novelCollectFragment.setTitle(getResources().getString(R.string.title_novel));
		radioCollectFragment.setTitle(getResources().getString(R.string.title_radio));

		comicCollectFragment.setUserId(userId);
		novelCollectFragment.setUserId(userId);
		radioCollectFragment.setUserId(userId);

		fragmentList.add(comicCollectFragment);
		fragmentList.add(novelCollectFragment);
		fragmentList.add(radioCollectFragment);

		return fragmentList;
	}


	@Override public void initEvent(Bundle savedInstanceState) {

	}

	private void changeContent(String tag) {
		if (currentUri.equals(tag)) return;

		FragmentTransaction ft = fm.beginTransaction();
		if (currentFragment != null) {
			currentFragment.onPause();
			ft.hide(currentFragment);
		}
		Bundle bundle = new Bundle();
		bundle.putString("USER_ID", userId);
		bundle.putBoolean("SHOW_FAVORITE", isShowHisCollection);
		if ("HisComicCollectFragment".equals(tag)) {
			HisComicCollectFragment comicFragment = (HisComicCollectFragment) fm.findFragmentByTag(tag);
			if (comicFragment == null) {
				currentFragment = HisComicCollectFragment.newInstance(bundle);
			} else {
				currentFragment = comicFragment;
				currentFragment.onResume();
			}
			currentUri = tag;
		} else if ("HisNovelCollectFragment".equals(tag)) {
			HisNovelCollectFragment novelFragment = (HisNovelCollectFragment) fm.findFragmentByTag(tag);
			if (novelFragment == null) {
				currentFragment = HisNovelCollectFragment.newInstance(bundle);
			} else {
				currentFragment = novelFragment;
				currentFragment.onResume();
			}
			currentUri = tag;
		} else {
			return;
		}
		if (!currentFragment.isAdded()) {
			ft.add(R.id.flyt_collect, currentFragment, tag);
		} else {
			ft.show(currentFragment);
		}
		ft.commit();
	}

	private void setViewVisibility(View view, int visibility) {
		// Visibility is written only when it differs from the current value.
		if (view.getVisibility() != visibility) view.setVisibility(visibility);
	}

	@Override public void onClick(View v) {
	}

	@Override protected void onResume() {
		super.onResume();
		// Page start is keyed by the class simple name and paired with onPageEnd in onPause, so
		// each visible period is counted once.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override protected void onDestroy() {
		// The window is dismissed before super.onDestroy, while this activity's context is still
		// valid.
		FeedUtils.dismissWindow(this.getContext());
		super.onDestroy();
	}

}
