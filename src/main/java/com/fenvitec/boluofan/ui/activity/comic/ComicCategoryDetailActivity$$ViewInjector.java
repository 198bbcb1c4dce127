/*
 * Binds the title, comic list, progress layout and empty-hint views of a
 * ComicCategoryDetailActivity into its fields after the base class's bindings, and clears them on
 * reset. ButterKnife's required lookups throw, naming the field, if an id is missing from the
 * layout or the view cannot be cast to the field's type.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;

import com.fenvitec.boluofan.R;

public class ComicCategoryDetailActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicCategoryDetailActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cartoons_lv, "field 'comicsListView'");
    target.comicsListView = finder.castView(view, R.id.cartoons_lv, "field 'comicsListView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // The activity's toMain, toNoData and toError methods guard against mJoyProgressLayout being
    // cleared here.
    target.tvTitle = null;
    target.comicsListView = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
