/*
 * Binds the views of SearchFragment's layout to its fields and clears them again. inject looks up
 * fourteen required views by resource id in the given source and assigns each, cast to its field's
 * type, to the target. reset sets the same fourteen fields back to null.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.TagGroup;
import com.fenvitec.boluofan.web.widget.ReinforceWebView;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Bound to SearchFragment or a subclass, so it can write the fragment's package-private view
 * fields directly.
 */
public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each view goes through findRequiredView and then castView. The quoted field text appears
	 * only in the exception these calls raise when an id is absent or the view has the wrong type,
	 * so a missing view stops binding at that field and the later fields stay unset.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.search_box_et, "field 'searchBoxEt'");
		target.searchBoxEt = finder.castView(view, R.id.search_box_et, "field 'searchBoxEt'");
		view = finder.findRequiredView(source, R.id.search_cancel_iv, "field 'searchCancelIv'");
		target.searchCancelIv = finder.castView(view, R.id.search_cancel_iv, "field 'searchCancelIv'");
		view = finder.findRequiredView(source, R.id.search_bar_center_rl, "field 'searchBarCenterRl'");
		target.searchBarCenterRl = finder.castView(view, R.id.search_bar_center_rl, "field 'searchBarCenterRl'");
		view = finder.findRequiredView(source, R.id.label_tag_group, "field 'labelTagGroup'");
		target.labelTagGroup = finder.castView(view, R.id.label_tag_group, "field 'labelTagGroup'");
		view = finder.findRequiredView(source, R.id.layout_search_hot, "field 'mLayoutSearchHot'");
		target.mLayoutSearchHot = finder.castView(view, R.id.layout_search_hot, "field 'mLayoutSearchHot'");
		view = finder.findRequiredView(source, R.id.web_ad, "field 'mWebAd'");
		target.mWebAd = finder.castView(view, R.id.web_ad, "field 'mWebAd'");
		view = finder.findRequiredView(source, R.id.layout_ad, "field 'mLayoutAd'");
		target.mLayoutAd = finder.castView(view, R.id.layout_ad, "field 'mLayoutAd'");
		view = finder.findRequiredView(source, R.id.search_result_lv, "field 'searchResultLv'");
		target.searchResultLv = finder.castView(view, R.id.search_result_lv, "field 'searchResultLv'");
		view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrLayout'");
		target.mPtrLayout = finder.castView(view, R.id.ptr_frame, "field 'mPtrLayout'");
		view = finder.findRequiredView(source, R.id.feed_set_first_iv, "field 'feedSetFirstIv'");
		target.feedSetFirstIv = finder.castView(view, R.id.feed_set_first_iv, "field 'feedSetFirstIv'");
		view = finder.findRequiredView(source, R.id.cancel, "field 'cancleTextView'");
		target.cancleTextView = finder.castView(view, R.id.cancel, "field 'cancleTextView'");
		view = finder.findRequiredView(source, R.id.result_progress_layout, "field 'resultProgressLayout'");
		target.resultProgressLayout = finder.castView(view, R.id.result_progress_layout, "field 'resultProgressLayout'");
		view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
		target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
	}

	/**
	 * Nulls every field that inject assigns, so the fragment keeps no references into the released
	 * view tree. When a field is added to or removed from inject, this list has to change with it.
	 */
	@Override public void reset(T target) {
		target.title = null;
		target.searchBoxEt = null;
		target.searchCancelIv = null;
		target.searchBarCenterRl = null;
		target.labelTagGroup = null;
		target.mLayoutSearchHot = null;
		target.mWebAd = null;
		target.mLayoutAd = null;
		target.searchResultLv = null;
		target.mPtrLayout = null;
		target.feedSetFirstIv = null;
		target.cancleTextView = null;
		target.resultProgressLayout = null;
		target.noDataHintTv = null;
	}
}
