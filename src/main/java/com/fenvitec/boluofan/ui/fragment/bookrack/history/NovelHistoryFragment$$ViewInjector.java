/*
 * Binds the three views that NovelHistoryFragment marks with @InjectView. inject looks up each id
 * in source as a required view, casts it to the field's type and assigns it to the target, and
 * reset sets the same three fields back to null.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelHistoryFragment$$ViewInjector<T extends NovelHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field, which the finder can use in its message if
    // the id is missing or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.history_swipeListView, "field 'historySwipeListView'");
    target.historySwipeListView = (ListView) finder.castView(view, R.id.history_swipeListView, "field 'historySwipeListView'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    target.historySwipeListView = null;
    target.joyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
