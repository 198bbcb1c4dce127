/*
 * Binds the cover image and title views of a SpecialNovelAdapter.ViewHolder. inject finds each
 * required view by id in the source and casts it into its holder field, and reset sets both fields
 * back to null.
 */
package com.fenvitec.boluofan.newadapter.special;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.RoundImageView;

public class SpecialNovelAdapter$ViewHolder$$ViewInjector<T extends SpecialNovelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  @Override public void reset(T target) {
    target.coverIv = null;
    target.titleTv = null;
  }
}
