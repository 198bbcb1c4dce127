/*
 * Binds the guide screen's view pager, dot container and fading background image by resource id
 * after the parent binder runs, and clears all three on reset. A missing or wrongly typed view
 * fails with the quoted field name.
 */
package com.fenvitec.boluofan.ui.activity.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class NewUserGuideActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.splash.NewUserGuideActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first, so the activity's inherited views are set before the guide's
    // own three.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_guide_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.refresh_guide_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.refresh_guide_dots, "field 'mDotsLayout'");
    target.mDotsLayout = (LinearLayout) finder.castView(view, R.id.refresh_guide_dots, "field 'mDotsLayout'");
    view = finder.findRequiredView(source, R.id.refresh_guide_bg, "field 'mRefreshGuideBg'");
    target.mRefreshGuideBg = (ImageView) finder.castView(view, R.id.refresh_guide_bg, "field 'mRefreshGuideBg'");
  }

  /**
   * Reset mirrors inject: the parent clears its fields first, then the three guide fields are
   * nulled.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mDotsLayout = null;
    target.mRefreshGuideBg = null;
  }
}
