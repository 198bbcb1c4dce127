/*
 * Binds BaseActivity's optional toolbar and title views. inject looks up each id in the source and
 * casts the result into the target field, leaving the field null when the id is absent. reset
 * clears both fields.
 */
package com.fenvitec.boluofan.ui.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class BaseActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.base.BaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar_child, null);
    target.toolbar = finder.castView(view, R.id.toolbar_child, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.title = null;
  }
}
