/*
 * Binds the three child views of a special-topic list row to the fields of
 * SearchSpecialAdapter.ViewHolder by resource id, and clears them again on reset. Each lookup is
 * required, so a row layout that lacks any of these ids makes inject fail instead of leaving a
 * field null. The quoted field name is passed along so that failure can name the field.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SearchSpecialAdapter$ViewHolder$$ViewInjector<T extends SearchSpecialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view by id, then castView converts
    // it to the field's declared type, ImageView or TextView.
    view = (View) finder.findRequiredView(source, R.id.special_cover_biv, "field 'specialCoverBiv'");
    target.specialCoverBiv = (ImageView) finder.castView(view, R.id.special_cover_biv, "field 'specialCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
    target.specialTitleTv = (TextView) finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.special_desc_tv, "field 'specialDescTv'");
    target.specialDescTv = (TextView) finder.castView(view, R.id.special_desc_tv, "field 'specialDescTv'");
  }

  /**
   * Nulls every field that inject assigned, so the holder stops holding this row's views.
   */
  @Override public void reset(T target) {
    target.specialCoverBiv = null;
    target.specialTitleTv = null;
    target.specialDescTv = null;
  }
}
