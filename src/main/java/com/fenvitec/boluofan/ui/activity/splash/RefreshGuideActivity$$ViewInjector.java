/*
 * Binds the guide screen's pager, dot row and background image from the inflated layout onto the
 * activity's fields, and clears them to null on reset, with the base class binding handled first
 * both times.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class RefreshGuideActivity$$ViewInjector<T extends RefreshGuideActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each view is first looked up as required and then cast to the field's type; the quoted field
    // name only labels the error raised when the id is missing or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.refresh_guide_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.refresh_guide_viewpager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.refresh_guide_dots, "field 'mDotsLayout'");
    target.mDotsLayout = (LinearLayout) finder.castView(view, R.id.refresh_guide_dots, "field 'mDotsLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_guide_bg, "field 'mRefreshGuideBg'");
    target.mRefreshGuideBg = (ImageView) finder.castView(view, R.id.refresh_guide_bg, "field 'mRefreshGuideBg'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mDotsLayout = null;
    target.mRefreshGuideBg = null;
  }
}
