/*
 * Copies view references from an inflated item layout into the fields of a
 * CollectNovelAdapter.ViewHolder. inject looks up each of seven ids in source through the
 * ButterKnife finder, which fails if a view is missing, and casts it to the field's type. reset
 * sets the same seven fields back to null. inject must run before the holder's fields are read,
 * and each id/field pair in inject has a matching null line in reset.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CollectNovelAdapter$ViewHolder$$ViewInjector<T extends CollectNovelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each id names the target field, so a failed lookup or cast
   * reports which binding broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.novel_cover_biv, "field 'novelCoverBiv'");
    target.novelCoverBiv = finder.castView(view, R.id.novel_cover_biv, "field 'novelCoverBiv'");
    view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = finder.findRequiredView(source, R.id.tv_update_to, "field 'tvUpdateTo'");
    target.tvUpdateTo = finder.castView(view, R.id.tv_update_to, "field 'tvUpdateTo'");
    view = finder.findRequiredView(source, R.id.novel_red_dot_iv, "field 'novelRedDotIv'");
    target.novelRedDotIv = finder.castView(view, R.id.novel_red_dot_iv, "field 'novelRedDotIv'");
    view = finder.findRequiredView(source, R.id.selector_iv, "field 'selectorIv'");
    target.selectorIv = finder.castView(view, R.id.selector_iv, "field 'selectorIv'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
  }

  @Override public void reset(T target) {
    target.novelCoverBiv = null;
    target.novelNameTv = null;
    target.tvUpdateTo = null;
    target.novelRedDotIv = null;
    target.selectorIv = null;
    target.layoutSelect = null;
    target.layoutImage = null;
  }
}
