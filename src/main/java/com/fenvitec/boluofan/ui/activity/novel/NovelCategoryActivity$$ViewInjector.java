/*
 * Binds NovelCategoryActivity's progress layout after the base activity's bindings, and clears it
 * again on reset. The lookup is required, so ButterKnife throws, naming the quoted field, if the
 * layout has no joy_progress_layout view.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class NovelCategoryActivity$$ViewInjector<T extends NovelCategoryActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  @Override public void reset(T target) {
    // The base fields are released first, then this class's own field.
    super.reset(target);
    target.mJoyProgressLayout = null;
  }
}
