/*
 * Binds the five header views of CircleDetailActivity.ViewHolder from the inflated header view
 * passed as source, and nulls them on reset. Unlike the activity's injector, it has no parent
 * bindings to call first.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CircleDetailActivity$ViewHolder$$ViewInjector<T extends CircleDetailActivity.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Runs from the ViewHolder constructor, so every id must exist in the header layout; otherwise
   * construction fails with the field named in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.present_name_tv, "field 'presentNameTv'");
    target.presentNameTv = finder.castView(view, R.id.present_name_tv, "field 'presentNameTv'");
    view = finder.findRequiredView(source, R.id.circle_name_tv, "field 'circleNameTv'");
    target.circleNameTv = finder.castView(view, R.id.circle_name_tv, "field 'circleNameTv'");
    view = finder.findRequiredView(source, R.id.counts_tv, "field 'countsTv'");
    target.countsTv = finder.castView(view, R.id.counts_tv, "field 'countsTv'");
    view = finder.findRequiredView(source, R.id.circle_desc_tv, "field 'circleDescTv'");
    target.circleDescTv = finder.castView(view, R.id.circle_desc_tv, "field 'circleDescTv'");
    view = finder.findRequiredView(source, R.id.add_circle_iv, "field 'addCircleIv'");
    target.addCircleIv = finder.castView(view, R.id.add_circle_iv, "field 'addCircleIv'");
  }

  /**
   * Clears only the holder's own fields; no other reference is released.
   */
  @Override public void reset(T target) {

    target.presentNameTv = null;
    target.circleNameTv = null;
    target.countsTv = null;
    target.circleDescTv = null;
    target.addCircleIv = null;
  }
}
