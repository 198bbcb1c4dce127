/*
 * Binds the views of one favourites item into an OthersHomeActivity.ViewHolder, and nulls them
 * again in reset. The holder's constructor reaches inject through ButterKnife.inject, with the
 * inflated item view as the source.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

/**
 * ViewHolder extends nothing but Object, so there is no base injector to delegate to and neither
 * method calls super.
 */
public class OthersHomeActivity$ViewHolder$$ViewInjector<T extends OthersHomeActivity.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so each id must be present in the item_his_collect view that
   * addViewToLinear inflates and passes in.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout'");
    target.rippleLayout = finder.castView(view, R.id.ripple_layout, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.his_collect_novel_desc_tv, "field 'novelDescTv'");
    target.novelDescTv = finder.castView(view, R.id.his_collect_novel_desc_tv, "field 'novelDescTv'");
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutCover = finder.castView(view, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override public void reset(T target) {

    target.coverIv = null;
    target.titleTv = null;
    target.rippleLayout = null;
    target.parentLayout = null;
    target.novelDescTv = null;
    target.layoutCover = null;
  }
}
