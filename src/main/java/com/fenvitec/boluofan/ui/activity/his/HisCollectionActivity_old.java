/*
 * Shows another user's comic or novel collection, one at a time, in a frame container with two tab
 * headers. initView reads the user id and show flag from the intent, sets the fragment manager and
 * opens the comic tab. initEvent wires both tab containers to onClick, which switches content and
 * recolours the headers. changeContent hides the outgoing fragment and either reuses the incoming
 * one by tag or creates it from a bundle holding the user id and the flag.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.his.HisComicCollectFragment;
import com.fenvitec.boluofan.ui.fragment.his.HisNovelCollectFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 他人收藏 Activity
 */
public class HisCollectionActivity_old extends BaseActivity implements View.OnClickListener {

	private final static String TAG = HisCollectionActivity_old.class.getSimpleName();
	private FragmentManager fm;
	private Fragment currentFragment;
	private String currentUri = "";
	private boolean isSelectAll;
	private String userId;
	@InjectView(R.id.tv_comic) TextView tvComic;
	@InjectView(R.id.view_comic) View viewComic;
	@InjectView(R.id.rlyt_comic) RelativeLayout rlytComic;
	@InjectView(R.id.tv_novel) TextView tvNovel;
	@InjectView(R.id.view_novel) View viewNovel;
	@InjectView(R.id.rlyt_novel) RelativeLayout rlytNovel;
	private boolean isShowHisCollection;

	@Override public int getContentView() {
		return R.layout.activity_his_collection_old;
	}

	@Override protected void initActionBar() {
		super.initActionBar();
		if (toolbar != null) {
			title.setText(getString(R.string.his_collection));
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

		userId = getIntent().getStringExtra("USER_ID");

		// With an empty user id, fm stays null, so later tab clicks reach changeContent and return
		// at once, leaving the container empty.
		if (!TextUtils.isEmpty(userId)) {
			isShowHisCollection = getIntent().getBooleanExtra("SHOW_FAVORITE",true);
			// fm has to be set before changeContent, which returns immediately while it is null.
			fm = getSupportFragmentManager();
			changeContent("HisComicCollectFragment");
			// The selected tab uses text_FFA849 for both label and underline; the other uses
			// text_5A for its label and white for its underline.
			tvComic.setTextColor(getResources().getColor(R.color.text_FFA849));
			tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
			viewComic.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
			viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
		}

	}

	@Override public void initEvent(Bundle savedInstanceState) {
		rlytComic.setOnClickListener(this);
		rlytNovel.setOnClickListener(this);
	}

	private void changeContent(String tag) {
		// Asking for the tab already shown is a no-op; for example, tapping comic while comic is
		// visible changes nothing.
		if (fm == null || currentUri.equals(tag)) return;

		FragmentTransaction ft = fm.beginTransaction();
		// The outgoing fragment is hidden rather than removed, so it stays in the manager and can
		// be found by tag on a later switch.
		if (currentFragment != null) {
			currentFragment.onPause();
			ft.hide(currentFragment);
		}
		// The bundle is only used when a new fragment instance has to be created.
		Bundle bundle = new Bundle();
		bundle.putString("USER_ID", userId);
		bundle.putBoolean("SHOW_FAVORITE",isShowHisCollection);
		if ("HisComicCollectFragment".equals(tag)) {
			// The lookup tag is the same string passed to add below, so the second visit to a tab
			// finds the fragment created on the first.
			HisComicCollectFragment comicFragment = (HisComicCollectFragment) fm.findFragmentByTag(tag);
			if (comicFragment == null) {
				currentFragment = HisComicCollectFragment.newInstance(bundle);
			} else {
				currentFragment = comicFragment;
				// A reused fragment gets onResume directly, matching the onPause it received when
				// it was hidden.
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
			// An unknown tag returns before commit, so the hide queued above is never applied and
			// the screen stays as it was.
			return;
		}
		// On first visit the fragment is added to flyt_collect under its tag; on later visits it
		// is only shown.
		if (!currentFragment.isAdded()) {
			ft.add(R.id.flyt_collect, currentFragment, tag);
		} else {
			ft.show(currentFragment);
		}
		ft.commit();
	}

	private void setViewVisibility(View view, int visibility) {
		if (view.getVisibility() != visibility) view.setVisibility(visibility);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			// The content switch happens first, then the header colours swap so the novel tab is
			// highlighted.
			case R.id.rlyt_novel:
				changeContent("HisNovelCollectFragment");
				tvComic.setTextColor(getResources().getColor(R.color.text_5A));
				tvNovel.setTextColor(getResources().getColor(R.color.text_FFA849));
				viewComic.setBackgroundColor(getResources().getColor(R.color.white));
				viewNovel.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
				break;
			case R.id.rlyt_comic:
				changeContent("HisComicCollectFragment");
				tvComic.setTextColor(getResources().getColor(R.color.text_FFA849));
				tvNovel.setTextColor(getResources().getColor(R.color.text_5A));
				viewComic.setBackgroundColor(getResources().getColor(R.color.text_FFA849));
				viewNovel.setBackgroundColor(getResources().getColor(R.color.white));
				break;
		}
		// The options menu is rebuilt after any click, including clicks on ids the switch does not
		// handle.
		invalidateOptionsMenu();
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
		FeedUtils.dismissWindow(this.getContext());
		super.onDestroy();
	}

}
