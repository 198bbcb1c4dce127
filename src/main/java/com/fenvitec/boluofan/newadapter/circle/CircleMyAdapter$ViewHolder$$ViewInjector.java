/*
 * Binds the five child views of a circle list row to the fields of a CircleMyAdapter.ViewHolder.
 * inject finds each required view by id in the source and casts it to its field's type. reset sets
 * those same five fields back to null.
 */
package com.fenvitec.boluofan.newadapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class CircleMyAdapter$ViewHolder$$ViewInjector<T extends CircleMyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast passes a description naming the target field, so a missing id or a view
    // of the wrong type in the row layout is reported against that field.
    view = finder.findRequiredView(source, R.id.ripple_frame, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.civ_group_header, "field 'civGroupHeader'");
    target.civGroupHeader = (CircleImageView) finder.castView(view, R.id.civ_group_header, "field 'civGroupHeader'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = (TextView) finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_fans, "field 'tvGroupFans'");
    target.tvGroupFans = (TextView) finder.castView(view, R.id.tv_group_fans, "field 'tvGroupFans'");
    view = finder.findRequiredView(source, R.id.iv_group_arrow, "field 'ivGroupArrow'");
    target.ivGroupArrow = (ImageView) finder.castView(view, R.id.iv_group_arrow, "field 'ivGroupArrow'");
  }

    /**
     * Clears only the fields that inject assigned, so the holder no longer references the row's
     * views.
     */
    @Override public void reset(T target) {
    target.rippleLayout = null;
    target.civGroupHeader = null;
    target.tvGroupName = null;
    target.tvGroupFans = null;
    target.ivGroupArrow = null;
  }
}
