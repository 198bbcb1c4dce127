/*
 * Binds the five widget fields of DoujinAreaActivity to views looked up by id in the inflated
 * layout, and clears them again on reset. For each field, inject finds the required view and casts
 * it to the field's declared type. The quoted field name is the label ButterKnife uses in its
 * error if the view is missing or has the wrong type.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class DoujinAreaActivity$$ViewInjector<T extends DoujinAreaActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own fields first, and this class then adds the subclass's fields on
    // top.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.doujin_tag_group, "field 'doujinTagGroup'");
    target.doujinTagGroup = finder.castView(view, R.id.doujin_tag_group, "field 'doujinTagGroup'");
    view = finder.findRequiredView(source, R.id.doujin_special_grid, "field 'doujinSpecialGrid'");
    target.doujinSpecialGrid = finder.castView(view, R.id.doujin_special_grid, "field 'doujinSpecialGrid'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.more_tag_textView, "field 'moreTagTextView'");
    target.moreTagTextView = finder.castView(view, R.id.more_tag_textView, "field 'moreTagTextView'");
  }

  @Override public void reset(T target) {
    // Clears the base class's fields, then nulls the same five fields bound in inject, so the
    // activity no longer holds the views.
    super.reset(target);

    target.doujinTagGroup = null;
    target.doujinSpecialGrid = null;
    target.joyProgressLayout = null;
    target.bannerView = null;
    target.moreTagTextView = null;
  }
}
