/*
 * inject looks up R.id.label_tv in the source, which fails when it is absent, and stores it in
 * labelTv. reset nulls that field. There is no base injector to call first.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * Binds LabelViewHolder's label text view (label_item and label_va_item rows).
 */
public class LabelViewHolder$$ViewInjector<T extends LabelViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_tv, "field 'labelTv'");
    target.labelTv = finder.castView(view, R.id.label_tv, "field 'labelTv'");
  }

  @Override public void reset(T target) {
    target.labelTv = null;
  }
}
