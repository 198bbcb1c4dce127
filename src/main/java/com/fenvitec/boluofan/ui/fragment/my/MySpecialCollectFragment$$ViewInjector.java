/*
 * Binds the fragment's three view fields to views looked up by id in the given source and later
 * clears them. inject finds each required view and casts it to its field's type; reset sets the
 * same three fields back to null.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MySpecialCollectFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.my.MySpecialCollectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // lacking any of these three ids stops injection.
    view = finder.findRequiredView(source, R.id.collect_special_lv, "field 'collectSpecialLv'");
    target.collectSpecialLv = finder.castView(view, R.id.collect_special_lv, "field 'collectSpecialLv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * After reset the fields are null, so fragment code that can run later must check them before
   * use.
   */
  @Override public void reset(T target) {
    target.collectSpecialLv = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
