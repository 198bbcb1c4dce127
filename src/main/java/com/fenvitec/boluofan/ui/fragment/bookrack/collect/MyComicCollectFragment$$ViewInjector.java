/*
 * Binds three views of a MyComicCollectFragment to its fields by resource id through the
 * ButterKnife finder, and reset clears them again. inject has to run before the fragment touches
 * collectComicLv, mJoyProgressLayout or noDataHintTv.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.GridViewWithHeaderAndFooter;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MyComicCollectFragment$$ViewInjector<T extends MyComicCollectFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so the bound layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.collect_comic_lv, "field 'collectComicLv'");
    target.collectComicLv = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.collect_comic_lv, "field 'collectComicLv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Nulling the fields leaves the fragment holding no references to the old views.
   */
  @Override public void reset(T target) {
    target.collectComicLv = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
