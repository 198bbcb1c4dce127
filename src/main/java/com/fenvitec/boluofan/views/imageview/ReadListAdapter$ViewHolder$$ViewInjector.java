/*
 * Binds ReadListAdapter.ViewHolder to the image row layout: inject finds the three required views
 * by id and casts them into iv, imgLarge and tv, failing if any is missing, and reset sets all
 * three back to null.
 */
package com.fenvitec.boluofan.views.imageview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class ReadListAdapter$ViewHolder$$ViewInjector<T extends ReadListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.touchImageView, "field 'iv'");
    target.iv = finder.castView(view, R.id.touchImageView, "field 'iv'");
    view = finder.findRequiredView(source, R.id.img_large, "field 'imgLarge'");
    // imgLarge is cast to the holder's declared subsampling view type.
    target.imgLarge = finder.castView(view, R.id.img_large, "field 'imgLarge'");
    view = finder.findRequiredView(source, R.id.tvIndex, "field 'tv'");
    target.tv = finder.castView(view, R.id.tvIndex, "field 'tv'");
  }

  @Override public void reset(T target) {
    target.iv = null;
    target.imgLarge = null;
    target.tv = null;
  }
}
