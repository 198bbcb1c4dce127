/*
 * Binds seven HomeActivity fields to views in the inflated layout. inject looks up each id through
 * the Finder, which fails if the view is missing, and casts the view to the field's declared type.
 * reset sets the same seven fields back to null so the activity stops holding those views.
 */
package com.fenvitec.boluofan.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * T is bounded by HomeActivity so this code can assign the activity's package-private fields
 * directly. The quoted field name passed with each id is only used to describe the field if lookup
 * or casting fails.
 */
public class HomeActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.HomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fan, "field 'mImgFan'");
    target.mImgFan = finder.castView(view, R.id.rl_fan, "field 'mImgFan'");
    view = finder.findRequiredView(source, R.id.rl_feed, "field 'mImgFeed'");
    target.mImgFeed = finder.castView(view, R.id.rl_feed, "field 'mImgFeed'");
    view = finder.findRequiredView(source, R.id.rl_bookrack, "field 'mImgBookrack'");
    target.mImgBookrack = finder.castView(view, R.id.rl_bookrack, "field 'mImgBookrack'");
    view = finder.findRequiredView(source, R.id.user_home, "field 'mImgUserHome'");
    target.mImgUserHome = finder.castView(view, R.id.user_home, "field 'mImgUserHome'");
    view = finder.findRequiredView(source, R.id.user_home_reddot, "field 'userHomeReddot'");
    target.userHomeReddot = finder.castView(view, R.id.user_home_reddot, "field 'userHomeReddot'");
    view = finder.findRequiredView(source, R.id.layout_tab_bottom, "field 'mLayoutTabBottom'");
    target.mLayoutTabBottom = finder.castView(view, R.id.layout_tab_bottom, "field 'mLayoutTabBottom'");
    view = finder.findRequiredView(source, R.id.layout_tab_bottom_in, "field 'mLayoutTabBottomIn'");
    target.mLayoutTabBottomIn = finder.castView(view, R.id.layout_tab_bottom_in, "field 'mLayoutTabBottomIn'");
  }

  @Override public void reset(T target) {
    target.mImgFan = null;
    target.mImgFeed = null;
    target.mImgBookrack = null;
    target.mImgUserHome = null;
    target.userHomeReddot = null;
    target.mLayoutTabBottom = null;
    target.mLayoutTabBottomIn = null;
  }
}
