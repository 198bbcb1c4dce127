/*
 * Binds the three views that RadioHistoryFragment marks with @InjectView. inject finds each id in
 * source as a required view, casts it to the field's type and stores it in the target, and reset
 * clears the same three fields to null.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class RadioHistoryFragment$$ViewInjector<T extends RadioHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory'");
    target.mLvHistory = (ListView) finder.castView(view, R.id.lv_history, "field 'mLvHistory'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Clearing these fields is why the fragment checks joyProgressLayout for null before switching
   * layouts.
   */
  @Override public void reset(T target) {
    target.mLvHistory = null;
    target.joyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
