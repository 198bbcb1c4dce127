/*
 * Binds three views of CustomTagSearchActivity into its fields by resource id, after the
 * BaseActivity bindings, and nulls them again in reset. Every field set in inject must also be
 * cleared in reset.
 */
package com.fenvitec.boluofan.ui.activity.tag;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class CustomTagSearchActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.tag.CustomTagSearchActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the base views first, so this class only adds its own three fields.
    super.inject(finder, target, source);

    View view;
    // The string names the field in the error that findRequiredView raises if the id is absent
    // from the layout.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.tab_indicater, "field 'mTabIndicater'");
    target.mTabIndicater = finder.castView(view, R.id.tab_indicater, "field 'mTabIndicater'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void reset(T target) {
    // Base fields are cleared first, mirroring the order in inject.
    super.reset(target);

    target.viewpager = null;
    target.mTabIndicater = null;
    target.title = null;
  }
}
