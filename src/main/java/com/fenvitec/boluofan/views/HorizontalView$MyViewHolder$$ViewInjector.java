/*
 * Binds the three views of a horizontal list item to the matching MyViewHolder fields by resource
 * ID, and clears them again on reset. findRequiredView throws when an ID is missing from the item
 * layout, and its message names the field.
 */
package com.fenvitec.boluofan.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class HorizontalView$MyViewHolder$$ViewInjector<T extends HorizontalView.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleFrame'");
    target.rippleFrame = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleFrame'");
    view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = (ForegroundImageView) finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  /**
   * Nulls the fields so the holder no longer references the item views.
   */
  @Override public void reset(T target) {
    target.rippleFrame = null;
    target.coverIv = null;
    target.titleTv = null;
  }
}
