/*
 * Binds three views of a ComicAreaActivity layout into the target's fields after the base injector
 * binds its own, and clears them again on reset.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class ComicAreaActivity$$ViewInjector<T extends ComicAreaActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  /**
   * Nulls only this class's three fields; the base reset clears the inherited ones.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.listView = null;
    target.mJoyProgressLayout = null;
  }
}
