/*
 * Binds the five views of the circle header row to PostFeedListActivity.ViewHolder, and reset
 * nulls them again. Unlike the activity's injector, it implements ButterKnife.Injector directly
 * and has no parent, so only these five fields are ever touched.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class PostFeedListActivity$ViewHolder$$ViewInjector<T extends PostFeedListActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The source is the view that the ViewHolder constructor passes to ButterKnife.inject. Every
    // id must be present in it, because a required view that is missing makes the injection fail.
    view = (View) finder.findRequiredView(source, R.id.present_name_tv, "field 'presentNameTv'");
    target.presentNameTv = (TextView) finder.castView(view, R.id.present_name_tv, "field 'presentNameTv'");
    view = (View) finder.findRequiredView(source, R.id.circle_name_tv, "field 'circleNameTv'");
    target.circleNameTv = (TextView) finder.castView(view, R.id.circle_name_tv, "field 'circleNameTv'");
    view = (View) finder.findRequiredView(source, R.id.counts_tv, "field 'countsTv'");
    target.countsTv = (TextView) finder.castView(view, R.id.counts_tv, "field 'countsTv'");
    view = (View) finder.findRequiredView(source, R.id.circle_desc_tv, "field 'circleDescTv'");
    target.circleDescTv = (TextView) finder.castView(view, R.id.circle_desc_tv, "field 'circleDescTv'");
    view = (View) finder.findRequiredView(source, R.id.add_circle_iv, "field 'addCircleIv'");
    target.addCircleIv = (ImageView) finder.castView(view, R.id.add_circle_iv, "field 'addCircleIv'");
  }

  @Override public void reset(T target) {

    target.presentNameTv = null;
    target.circleNameTv = null;
    target.countsTv = null;
    target.circleDescTv = null;
    target.addCircleIv = null;
  }
}
