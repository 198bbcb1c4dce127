/*
 * Binds the three views of a MyViewHolder from an inflated row by id. inject looks each one up as
 * required and casts it into the matching public field; reset sets those fields back to null.
 */
package com.fenvitec.boluofan.views.bannerMain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class BannerMainRecyclerAdapter$MyViewHolder$$ViewInjector<T extends BannerMainRecyclerAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id has to exist in the row layout, and each view has to be castable to its field's
    // type; the quoted field name labels the error ButterKnife raises when either fails.
    view = finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleFrame'");
    target.rippleFrame = finder.castView(view, R.id.ripple_frame, "field 'rippleFrame'");
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  /**
   * After reset the holder's view fields are null until inject runs again.
   */
  @Override public void reset(T target) {
    target.rippleFrame = null;
    target.coverIv = null;
    target.titleTv = null;
  }
}
