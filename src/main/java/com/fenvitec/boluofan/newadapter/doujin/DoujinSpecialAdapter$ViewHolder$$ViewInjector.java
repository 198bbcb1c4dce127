/*
 * Binds the three views of a DoujinSpecialAdapter.ViewHolder. inject looks up cover_iv, title_tv
 * and ripple_frame in the source through the ButterKnife finder, casts each one and stores it on
 * the holder's field, and reset sets those same fields back to null. Each lookup is required, so a
 * layout without one of these ids fails in inject.
 */
package com.fenvitec.boluofan.newadapter.doujin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class DoujinSpecialAdapter$ViewHolder$$ViewInjector<T extends DoujinSpecialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleFrame'");
    target.rippleFrame = finder.castView(view, R.id.ripple_frame, "field 'rippleFrame'");
  }

  @Override public void reset(T target) {
    target.coverIv = null;
    target.titleTv = null;
    target.rippleFrame = null;
  }
}
