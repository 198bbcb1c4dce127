/*
 * Binds the bordered cover image, title and description fields of SimpleSpecialAdapter.ViewHolder
 * by resource id, and nulls them in reset. The holder's constructor calls ButterKnife.inject,
 * which runs inject here with the row view as the source. Any id missing from item_special makes
 * the lookup fail, naming the field.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;

public class SimpleSpecialAdapter$ViewHolder$$ViewInjector<T extends SimpleSpecialAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.special_cover_biv, "field 'specialCoverBiv'");
    target.specialCoverBiv =
        (BorderImageView) finder.castView(view, R.id.special_cover_biv, "field 'specialCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
    target.specialTitleTv =
        (TextView) finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.special_desc_tv, "field 'specialDescTv'");
    target.specialDescTv =
        (TextView) finder.castView(view, R.id.special_desc_tv, "field 'specialDescTv'");
  }

  @Override public void reset(T target) {
    target.specialCoverBiv = null;
    target.specialTitleTv = null;
    target.specialDescTv = null;
  }
}
