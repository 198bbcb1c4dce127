/*
 * Binds the views of the doujin area screen onto the fields of a TongRenAreaActivity. inject lets
 * the base injector bind its own views first. It then looks up six required views by resource id
 * in source, casts each to its field's declared type and stores it on target. reset runs the base
 * reset and then sets the same six fields back to null, so the activity holds no view references
 * after unbinding.
 */
package com.fenvitec.boluofan.ui.activity.doujin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.banner.banner.BannerView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.boluofan.views.AutoMeasureGridView;
import com.fenvitec.boluofan.views.DoujinLabelGroup;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class TongRenAreaActivity$$ViewInjector<T extends TongRenAreaActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error carrying the quoted field description when the id is
    // absent from the layout, and castView reports a type mismatch the same way, so every id below
    // must exist in the inflated content view.
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.doujin_tag_group, "field 'doujinTagGroup'");
    target.doujinTagGroup = (DoujinLabelGroup) finder.castView(view, R.id.doujin_tag_group, "field 'doujinTagGroup'");
    view = (View) finder.findRequiredView(source, R.id.doujin_special_grid, "field 'doujinSpecialGrid'");
    target.doujinSpecialGrid = (AutoMeasureGridView) finder.castView(view, R.id.doujin_special_grid, "field 'doujinSpecialGrid'");
    view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = (View) finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = (BannerView) finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = (View) finder.findRequiredView(source, R.id.more_tag_textView, "field 'moreTagTextView'");
    target.moreTagTextView = (TextView) finder.castView(view, R.id.more_tag_textView, "field 'moreTagTextView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Each field set in inject is cleared here; a newly bound field needs a line in both methods.
    target.mRefreshLayout = null;
    target.doujinTagGroup = null;
    target.doujinSpecialGrid = null;
    target.joyProgressLayout = null;
    target.bannerView = null;
    target.moreTagTextView = null;
  }
}
