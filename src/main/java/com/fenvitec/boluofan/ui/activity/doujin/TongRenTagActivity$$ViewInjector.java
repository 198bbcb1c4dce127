/*
 * Binds three required views of the tag list screen, the label group, the pull-to-refresh scroll
 * view and the progress layout, onto a TongRenTagActivity after the base injector's own bindings;
 * reset clears those fields again after the base reset.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class TongRenTagActivity$$ViewInjector<T extends TongRenTagActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required, so an id missing from the inflated layout, or a view of another
    // type, stops injection with an error naming the field.
    view = (View) finder.findRequiredView(source, R.id.doujin_tag_view, "field 'doujinTagView'");
    target.doujinTagView = (DoujinLabelGroup) finder.castView(view, R.id.doujin_tag_view, "field 'doujinTagView'");
    view = (View) finder.findRequiredView(source, R.id.m_refresh_scroll_view, "field 'mRefreshScrollView'");
    target.mRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.m_refresh_scroll_view, "field 'mRefreshScrollView'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.doujinTagView = null;
    target.mRefreshScrollView = null;
    target.joyProgressLayout = null;
  }
}
