/*
 * Binds the conversation list fragment's four view fields to views from its layout, and clears
 * them again. inject looks up each view by id and casts it to the field's type. reset sets the
 * same four fields to null.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.AdaptionSwipeRefreshLayput;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ConversationListFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.message.ConversationListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is missing from the layout. The quoted field name is used
   * in that failure message, so a bad id points straight at the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (AdaptionSwipeRefreshLayput) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.conversation_list_lv, "field 'mSwipeMenuListView'");
    target.mSwipeMenuListView = (ListView) finder.castView(view, R.id.conversation_list_lv, "field 'mSwipeMenuListView'");
    view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Called when the view is torn down. Afterwards the fragment's view fields are null, which is
   * why its helpers null-check them.
   */
  @Override public void reset(T target) {
    target.mJoyProgressLayout = null;
    target.mRefreshLayout = null;
    target.mSwipeMenuListView = null;
    target.noDataHintTv = null;
  }
}
