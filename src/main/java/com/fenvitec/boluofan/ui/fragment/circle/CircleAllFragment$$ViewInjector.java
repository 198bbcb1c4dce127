/*
 * Binds the PullToRefreshListView with id group_all into CircleAllFragment.groupAll through
 * ButterKnife, failing if the layout lacks it, and clears the field on reset.
 */
package com.fenvitec.boluofan.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;

public class CircleAllFragment$$ViewInjector<T extends CircleAllFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_all, "field 'groupAll'");
    target.groupAll = finder.castView(view, R.id.group_all, "field 'groupAll'");
  }

  /**
   * Nulling groupAll is what the fragment's null checks detect after teardown.
   */
  @Override public void reset(T target) {
    target.groupAll = null;
  }
}
