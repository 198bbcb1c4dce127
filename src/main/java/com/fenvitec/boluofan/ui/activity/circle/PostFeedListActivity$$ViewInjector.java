/*
 * Binds the five view fields of PostFeedListActivity to views looked up by id in the source, after
 * the parent injector binds the fields declared by BaseActivity. Each lookup goes through
 * findRequiredView and castView with a description of the field, so a view that is missing or of
 * the wrong type fails with a message naming that field. reset calls the parent's reset and then
 * nulls the same five fields, so the activity no longer holds these views.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class PostFeedListActivity$$ViewInjector<T extends PostFeedListActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the base activity's fields first, so those fields are already set when the
    // fields below are bound.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.circle_detail_ptrlv, "field 'circleDetailPtrlv'");
    target.circleDetailPtrlv = (ListView) finder.castView(view, R.id.circle_detail_ptrlv, "field 'circleDetailPtrlv'");
    view = (View) finder.findRequiredView(source, R.id.cover_key_iv, "field 'coverKeyIv'");
    target.coverKeyIv = (ImageView) finder.castView(view, R.id.cover_key_iv, "field 'coverKeyIv'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.feed_set_first, "field 'ivFeedSetFirst'");
    target.ivFeedSetFirst = (ImageView) finder.castView(view, R.id.feed_set_first, "field 'ivFeedSetFirst'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.circleDetailPtrlv = null;
    target.coverKeyIv = null;
    target.mJoyProgressLayout = null;
    target.ivFeedSetFirst = null;
  }
}
