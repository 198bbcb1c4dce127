/*
 * Binds four views of a ComicCategoryActivity_old layout into its fields after the base class
 * binds its own, and clears them again on reset. Each lookup uses ButterKnife's required-view
 * form, so a missing id or a view of the wrong type throws with the quoted field name in the
 * message instead of leaving a null field.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;

import com.fenvitec.boluofan.R;

public class ComicCategoryActivity_old$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.comic.ComicCategoryActivity_old> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cartoon_category_gv, "field 'gvComicCategory'");
    target.gvComicCategory = finder.castView(view, R.id.cartoon_category_gv, "field 'gvComicCategory'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling these fields lets the activity's null checks on mJoyProgressLayout skip work once
    // the views have been released.
    target.tvTitle = null;
    target.gvComicCategory = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
