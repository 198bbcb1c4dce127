/*
 * Binds the fragment's list view, empty-state layout, content layout and empty-hint text view to
 * the views with matching ids in the given source, and clears those fields again in reset.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonDownloadFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.bookrack.download.CartoonDownloadFragment> implements ButterKnife.Injector<T> {


  /**
   * Every lookup is required, so a missing id makes the finder fail and name the quoted field;
   * nodataLayout is declared as a plain View, so it is assigned without a cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
    target.nodataLayout = view;
    view = finder.findRequiredView(source, R.id.cartoon_content, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.cartoon_content, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'onDataHintTv'");
    target.onDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'onDataHintTv'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.nodataLayout = null;
    target.contentLayout = null;
    target.onDataHintTv = null;
  }
}
