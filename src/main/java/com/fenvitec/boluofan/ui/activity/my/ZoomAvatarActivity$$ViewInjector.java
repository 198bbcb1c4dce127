/*
 * Binds the avatar view with ID avatar to ZoomAvatarActivity's squareImageView through ButterKnife
 * after the base injector runs, and nulls it in reset. findRequiredView fails, naming the field,
 * if the layout lacks that ID.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.SquareImageView;

public class ZoomAvatarActivity$$ViewInjector<T extends ZoomAvatarActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'squareImageView'");
    target.squareImageView = (SquareImageView) finder.castView(view, R.id.avatar, "field 'squareImageView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.squareImageView = null;
  }
}
