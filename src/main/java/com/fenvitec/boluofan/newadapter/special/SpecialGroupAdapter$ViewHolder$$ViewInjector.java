/*
 * Binds the five views of a SpecialGroupAdapter.ViewHolder: cover, title, description, nickname
 * and time. Each view is found by its required id in the source and cast into the matching holder
 * field.
 */
package com.fenvitec.boluofan.newadapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SpecialGroupAdapter$ViewHolder$$ViewInjector<T extends SpecialGroupAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description passed with each lookup names the field in ButterKnife's error when a
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.special_cover, "field 'specialCover'");
    target.specialCover = finder.castView(view, R.id.special_cover, "field 'specialCover'");
    view = finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
    target.specialTitleTv = finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
    view = finder.findRequiredView(source, R.id.special_desc_tv, "field 'specialDescTv'");
    target.specialDescTv = finder.castView(view, R.id.special_desc_tv, "field 'specialDescTv'");
    view = finder.findRequiredView(source, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
    target.specialNickNameTv = finder.castView(view, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
    view = finder.findRequiredView(source, R.id.special_time_tv, "field 'specialTimeTv'");
    target.specialTimeTv = finder.castView(view, R.id.special_time_tv, "field 'specialTimeTv'");
  }

  /**
   * Sets every field to null, so the holder no longer refers to the views it was bound to.
   */
  @Override public void reset(T target) {
    target.specialCover = null;
    target.specialTitleTv = null;
    target.specialDescTv = null;
    target.specialNickNameTv = null;
    target.specialTimeTv = null;
  }
}
