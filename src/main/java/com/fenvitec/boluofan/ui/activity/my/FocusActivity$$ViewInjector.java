/*
 * Binds the focus screen's five views onto a FocusActivity after the parent injector has bound its
 * own fields. reset nulls the same five fields after the parent reset.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class FocusActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.my.FocusActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each view is found as required and then cast to the field's declared type. A missing id
    // fails injection with a message that uses the field description given here.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_focus, "field 'lvFocus'");
    target.lvFocus = finder.castView(view, R.id.list_focus, "field 'lvFocus'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing these fields releases the activity's hold on the old views.
    target.tvTitle = null;
    target.mRefreshLayout = null;
    target.lvFocus = null;
    target.joyProgressLayout = null;
    target.noDataTv = null;
  }
}
