/*
 * Binds the fans screen's views onto a FansActivity. inject first lets the parent injector bind
 * its own fields, then finds each required view by id and casts it into the matching field. reset
 * clears the same fields after the parent reset.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class FansActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.my.FansActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each view is looked up as required and then cast to the field's declared type. The
    // description string lets a missing id fail injection with a message naming the field.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_fans, "field 'lvFans'");
    target.lvFans = finder.castView(view, R.id.list_fans, "field 'lvFans'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling these five fields drops the activity's references to the old view tree.
    target.mRefreshLayout = null;
    target.lvFans = null;
    target.joyProgressLayout = null;
    target.tvTitle = null;
    target.noDataTv = null;
  }
}
