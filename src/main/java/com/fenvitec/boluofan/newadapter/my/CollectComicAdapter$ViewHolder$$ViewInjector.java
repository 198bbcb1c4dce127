/*
 * Fills the seven view fields of CollectComicAdapter.ViewHolder from an item view: inject looks up
 * each id through the ButterKnife Finder and casts it to the field's type, and reset sets every
 * field back to null.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CollectComicAdapter$ViewHolder$$ViewInjector<T extends CollectComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout missing any of these ids, including the selection layout
    // and the red dot, makes inject fail with an error naming the quoted field, so a collect item
    // layout must provide all seven.
    view = finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    target.comicCoverBiv = finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
    target.comicNameTv = finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = finder.findRequiredView(source, R.id.tv_update_to, "field 'tvUpdateTo'");
    target.tvUpdateTo = finder.castView(view, R.id.tv_update_to, "field 'tvUpdateTo'");
    view = finder.findRequiredView(source, R.id.comic_red_dot_iv, "field 'comicRedDotIv'");
    target.comicRedDotIv = finder.castView(view, R.id.comic_red_dot_iv, "field 'comicRedDotIv'");
    view = finder.findRequiredView(source, R.id.selector_iv, "field 'selectorIv'");
    target.selectorIv = finder.castView(view, R.id.selector_iv, "field 'selectorIv'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
  }

  /**
   * Undoes inject field by field, leaving the holder with no view references.
   */
  @Override public void reset(T target) {
    target.comicCoverBiv = null;
    target.comicNameTv = null;
    target.tvUpdateTo = null;
    target.comicRedDotIv = null;
    target.selectorIv = null;
    target.layoutSelect = null;
    target.layoutImage = null;
  }
}
