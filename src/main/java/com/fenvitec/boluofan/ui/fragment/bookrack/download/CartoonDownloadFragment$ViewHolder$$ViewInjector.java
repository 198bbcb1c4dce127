/*
 * Fills one list row's holder with the cover image, name, state text, size text, progress bar and
 * selection checkbox found by id in the row view, and nulls those fields again in reset.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonDownloadFragment$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.bookrack.download.CartoonDownloadFragment.ViewHolder> implements ButterKnife.Injector<T> {


  /**
   * Runs from the holder's constructor with the inflated row as the source. Every view is
   * required, and castView converts the found View to the field's declared type, naming the field
   * if that fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cartoon_cover, "field 'cartoonCover'");
    target.cartoonCover = finder.castView(view, R.id.cartoon_cover, "field 'cartoonCover'");
    view = finder.findRequiredView(source, R.id.cartoon_name, "field 'cartoonName'");
    target.cartoonName = finder.castView(view, R.id.cartoon_name, "field 'cartoonName'");
    view = finder.findRequiredView(source, R.id.cartoon_state, "field 'cartoonState'");
    target.cartoonState = finder.castView(view, R.id.cartoon_state, "field 'cartoonState'");
    view = finder.findRequiredView(source, R.id.cartoon_size, "field 'cartoonSize'");
    target.cartoonSize = finder.castView(view, R.id.cartoon_size, "field 'cartoonSize'");
    view = finder.findRequiredView(source, R.id.download_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.download_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.download_checkbox, "field 'downloadCheckBox'");
    target.downloadCheckBox = finder.castView(view, R.id.download_checkbox, "field 'downloadCheckBox'");
  }

  /**
   * Dropping these references means the holder no longer keeps the row's views once it is reset.
   */
  @Override public void reset(T target) {
    target.cartoonCover = null;
    target.cartoonName = null;
    target.cartoonState = null;
    target.cartoonSize = null;
    target.progressBar = null;
    target.downloadCheckBox = null;
  }
}
