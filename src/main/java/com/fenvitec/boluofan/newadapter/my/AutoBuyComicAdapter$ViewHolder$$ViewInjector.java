/*
 * Fills the six view fields of AutoBuyComicAdapter.ViewHolder from an item view: inject looks up
 * each id through the ButterKnife Finder and casts the result to the field's type, and reset sets
 * every field back to null.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class AutoBuyComicAdapter$ViewHolder$$ViewInjector<T extends AutoBuyComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks this id,
    // so each item layout must contain all six ids; castView fails the same way when the view's
    // type does not match the field.
    view = finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    target.comicCoverBiv = finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
    target.comicNameTv = finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = finder.findRequiredView(source, R.id.btn_cancel_auto_buy, "field 'btnCancelAutoBuy'");
    target.btnCancelAutoBuy = finder.castView(view, R.id.btn_cancel_auto_buy, "field 'btnCancelAutoBuy'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.layout_image_root, "field 'layoutImageRoot'");
    target.layoutImageRoot = finder.castView(view, R.id.layout_image_root, "field 'layoutImageRoot'");
    view = finder.findRequiredView(source, R.id.layout_click, "field 'layoutClick'");
    target.layoutClick = finder.castView(view, R.id.layout_click, "field 'layoutClick'");
  }

  /**
   * Clears every field set by inject, so the holder keeps no reference to the item's views.
   */
  @Override public void reset(T target) {
    target.comicCoverBiv = null;
    target.comicNameTv = null;
    target.btnCancelAutoBuy = null;
    target.layoutImage = null;
    target.layoutImageRoot = null;
    target.layoutClick = null;
  }
}
