/*
 * Binds the reading-history screen's layout views into the activity's fields and clears them
 * again. inject lets the parent injector bind the base-activity views, then looks up each of eight
 * ids in source and casts the result to the field's type. reset runs the parent reset, then nulls
 * the same eight fields. The text passed with each lookup names the field, so a failed lookup or
 * cast can say which binding broke.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ReadHistoryActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.my.ReadHistoryActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  /**
   * The parent call comes first, so base-activity views are bound before these activity-specific
   * ones.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is not present in source, so each of these views must
    // exist in the inflated layout. castView fails if the found view is not of the field's class.
    view = finder.findRequiredView(source, R.id.history_swipeListView, "field 'historySwipeListView'");
    target.historySwipeListView = (SwipeMenuListView) finder.castView(view, R.id.history_swipeListView, "field 'historySwipeListView'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.all_tv, "field 'allTv'");
    target.allTv = (TextView) finder.castView(view, R.id.all_tv, "field 'allTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = (TextView) finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.all_rl, "field 'allRl'");
    target.allRl = (RelativeLayout) finder.castView(view, R.id.all_rl, "field 'allRl'");
    view = finder.findRequiredView(source, R.id.delete_rl, "field 'deleteRl'");
    target.deleteRl = (RelativeLayout) finder.castView(view, R.id.delete_rl, "field 'deleteRl'");
    view = finder.findRequiredView(source, R.id.option_linearLayout, "field 'optionLinearLayout'");
    target.optionLinearLayout = (LinearLayout) finder.castView(view, R.id.option_linearLayout, "field 'optionLinearLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Nulls the same eight fields that inject sets. A field added to or removed from inject must be
   * matched here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.historySwipeListView = null;
    target.joyProgressLayout = null;
    target.allTv = null;
    target.deleteTv = null;
    target.allRl = null;
    target.deleteRl = null;
    target.optionLinearLayout = null;
    target.noDataHintTv = null;
  }
}
