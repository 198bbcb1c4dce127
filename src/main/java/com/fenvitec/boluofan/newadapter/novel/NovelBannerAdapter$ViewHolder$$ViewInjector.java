/*
 * Binds the ripple frame, cover and title views of NovelBannerAdapter.ViewHolder, and reset nulls
 * them again. The holder's constructor drives this through ButterKnife.inject.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.view.ForegroundImageView;

public class NovelBannerAdapter$ViewHolder$$ViewInjector<T extends NovelBannerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    // The cover must be a ForegroundImageView in ops_hot_item; any other view type makes castView
    // fail with an error naming 'ivCover'.
    target.ivCover = (ForegroundImageView) finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void reset(T target) {
    target.rippleLayout = null;
    target.ivCover = null;
    target.tvDesc = null;
  }
}
