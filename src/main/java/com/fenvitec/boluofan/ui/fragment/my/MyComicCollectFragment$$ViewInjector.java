/*
 * Binds three views from the comic collection fragment's layout into its fields, and clears them
 * again. inject looks up each required view by id in the source through the finder and casts it to
 * the field's type. reset sets the same three fields back to null.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MyComicCollectFragment$$ViewInjector<T extends MyComicCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's finder uses the description string in the error it throws when a required view
    // is absent.
    view = finder.findRequiredView(source, R.id.collect_comic_lv, "field 'collectComicLv'");
    target.collectComicLv = finder.castView(view, R.id.collect_comic_lv, "field 'collectComicLv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * After reset, code in the fragment that checks these fields for null skips its view updates.
   */
  @Override public void reset(T target) {
    target.collectComicLv = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
