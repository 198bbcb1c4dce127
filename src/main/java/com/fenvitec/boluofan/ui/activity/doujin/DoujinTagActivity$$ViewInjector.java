/*
 * Binds the tag group, the pull-to-refresh scroll view and the progress layout of
 * DoujinTagActivity to views looked up by id, and clears them on reset. Each view is found as
 * required and cast to its field's type, after the base class has bound its own fields.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class DoujinTagActivity$$ViewInjector<T extends DoujinTagActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the subclass bindings so the inherited fields are set first.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.doujin_tag_view, "field 'doujinTagView'");
    target.doujinTagView = finder.castView(view, R.id.doujin_tag_view, "field 'doujinTagView'");
    view = finder.findRequiredView(source, R.id.m_refresh_scroll_view, "field 'mRefreshScrollView'");
    target.mRefreshScrollView = finder.castView(view, R.id.m_refresh_scroll_view, "field 'mRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
  }

  @Override public void reset(T target) {
    // Clears the base fields, then nulls the three fields bound in inject.
    super.reset(target);

    target.doujinTagView = null;
    target.mRefreshScrollView = null;
    target.joyProgressLayout = null;
  }
}
