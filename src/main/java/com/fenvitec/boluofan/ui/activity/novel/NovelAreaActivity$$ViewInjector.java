/*
 * Binds the views of the novel area screen into its annotated fields and clears them again, after
 * the base class has handled its own views. inject looks up each required view by id in source and
 * casts it into the matching field. The quoted field names are used only to describe a failed
 * lookup.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelAreaActivity$$ViewInjector<T extends NovelAreaActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  /**
   * Nulls the same three fields that inject set, after the base class reset, so the activity no
   * longer holds these views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.listView = null;
    target.mJoyProgressLayout = null;
  }
}
