/*
 * Binds the activity's pager and download button by layout id through ButterKnife after the base
 * class binds its own views, and nulls both fields again on reset.
 */
package com.fenvitec.boluofan.ui.activity.general;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.HackyViewPager;

public class BrowsePicGeneralActivity$$ViewInjector<T extends BrowsePicGeneralActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field name if the layout lacks this id, so a layout
    // change fails here instead of as a later null.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (HackyViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = (View) finder.findRequiredView(source, R.id.rlyt_down, "field 'rlytDown'");
    target.rlytDown = (ImageView) finder.castView(view, R.id.rlyt_down, "field 'rlytDown'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewpager = null;
    target.rlytDown = null;
  }
}
