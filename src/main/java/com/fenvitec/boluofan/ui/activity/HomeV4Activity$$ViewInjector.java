/*
 * Binds the five views of HomeV4Activity for ButterKnife. inject looks up each required view by id
 * in the source and casts it into the matching target field, and reset sets those same fields back
 * to null.
 */
package com.fenvitec.boluofan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class HomeV4Activity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.HomeV4Activity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids fails here, and the
   * description string names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fan, "field 'rlFan'");
    target.rlFan = (ImageView) finder.castView(view, R.id.rl_fan, "field 'rlFan'");
    view = finder.findRequiredView(source, R.id.rl_feed, "field 'rlFeed'");
    target.rlFeed = (ImageView) finder.castView(view, R.id.rl_feed, "field 'rlFeed'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (ImageView) finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = (RelativeLayout) finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.user_home_reddot, "field 'userHomeReddot'");
    target.userHomeReddot = (ImageView) finder.castView(view, R.id.user_home_reddot, "field 'userHomeReddot'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.rlFan = null;
    target.rlFeed = null;
    target.rlSearch = null;
    target.rlUser = null;
    target.userHomeReddot = null;
  }
}
