/*
 * Binds the title text, progress layout and no-data text of ComicCategoryActivity to the views
 * with the matching ids, after the base injector binds its own fields. findRequiredView makes each
 * of the three views mandatory in the layout. reset first lets the base injector clear its fields,
 * then sets these three back to null.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class ComicCategoryActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tvTitle = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
