/*
 * Binds the five views that BrowsePicActivity reads from its layout, after the base injector has
 * bound its own, and sets them back to null on reset.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class BrowsePicActivity$$ViewInjector<T extends BrowsePicActivity> extends BaseActivity$$ViewInjector<T>  {
  /**
   * The superclass runs first so base-activity fields are bound. Each findRequiredView fails,
   * quoting the field name, when the id is missing from the source. castView then converts the
   * view to the declared type of the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.rlyt_down, "field 'rlytDown'");
    target.rlytDown = finder.castView(view, R.id.rlyt_down, "field 'rlytDown'");
    view = finder.findRequiredView(source, R.id.current_size_tv, "field 'currentSizeTv'");
    target.currentSizeTv = finder.castView(view, R.id.current_size_tv, "field 'currentSizeTv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.total_tv, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Mirrors inject. The base reset runs first, then the same five bound fields are nulled so the
   * activity no longer refers to them.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mViewpager = null;
    target.rlytDown = null;
    target.currentSizeTv = null;
    target.totalTv = null;
    target.checkBox = null;
  }
}
