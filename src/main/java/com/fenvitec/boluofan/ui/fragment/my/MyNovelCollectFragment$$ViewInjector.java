/*
 * Binds three views from a MyNovelCollectFragment's layout into the fragment's package-visible
 * fields, and later clears them. inject looks up each view by resource id through the Finder and
 * casts it to the field's type. reset nulls the same three fields so the fragment stops holding
 * those views.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MyNovelCollectFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.my.MyNovelCollectFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name is only used in the error the Finder raises when this required
		// view is missing or cannot be cast.
		view = finder.findRequiredView(source, R.id.collect_novel_ptrslv, "field 'collectNovelPtrlv'");
		target.collectNovelPtrlv = (SwipeMenuListView) finder.castView(view, R.id.collect_novel_ptrslv, "field 'collectNovelPtrlv'");
		view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
		target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
		view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
		target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
	}

	@Override public void reset(T target) {
		target.collectNovelPtrlv = null;
		target.mJoyProgressLayout = null;
		target.noDataHintTv = null;
	}
}
