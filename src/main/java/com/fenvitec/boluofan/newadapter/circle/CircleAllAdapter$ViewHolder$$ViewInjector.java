/*
 * Binds the five views of a circle list row onto a CircleAllAdapter.ViewHolder and clears them
 * again. inject finds each view by id in the source through the ButterKnife finder and casts it to
 * the field's type; reset nulls the same five fields.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class CircleAllAdapter$ViewHolder$$ViewInjector<T extends CircleAllAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * If an id is absent from source, findRequiredView fails with the quoted field description, so
   * binding stops at that view; castView converts the found view to the holder field's declared
   * type.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleLayout'");
    target.rippleLayout = finder.castView(view, R.id.ripple_frame, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.civ_group_header, "field 'civGroupHeader'");
    target.civGroupHeader = finder.castView(view, R.id.civ_group_header,
        "field 'civGroupHeader'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_fans, "field 'tvGroupFans'");
    target.tvGroupFans = finder.castView(view, R.id.tv_group_fans, "field 'tvGroupFans'");
    view = finder.findRequiredView(source, R.id.iv_group_arrow, "field 'ivGroupArrow'");
    target.ivGroupArrow = finder.castView(view, R.id.iv_group_arrow,
        "field 'ivGroupArrow'");
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  @Override
  public void reset(T target) {
    target.rippleLayout = null;
    target.civGroupHeader = null;
    target.tvGroupName = null;
    target.tvGroupFans = null;
    target.ivGroupArrow = null;
  }
}
