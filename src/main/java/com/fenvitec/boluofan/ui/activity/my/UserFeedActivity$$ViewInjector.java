/*
 * Binds the four views that UserFeedActivity declares with @InjectView to its fields through
 * ButterKnife's finder, after the base injector has bound the BaseActivity views, and clears them
 * again in reset. findRequiredView fails with a message naming the field when a layout lacks one
 * of these IDs, so each ID must stay present in the activity's layout.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class UserFeedActivity$$ViewInjector<T extends UserFeedActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base binding runs first, so fields shared with BaseActivity are set before this class's
    // own views are looked up.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'feedSetFirstIv'");
    target.feedSetFirstIv = (ImageView) finder.castView(view, R.id.feed_set_first, "field 'feedSetFirstIv'");
    view = finder.findRequiredView(source, R.id.user_feed_lv, "field 'userFeedLv'");
    target.userFeedLv = (ListView) finder.castView(view, R.id.user_feed_lv, "field 'userFeedLv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  @Override public void reset(T target) {
    // The base fields are cleared as well, which leaves every injected reference null after reset.
    super.reset(target);

    target.feedSetFirstIv = null;
    target.userFeedLv = null;
    target.mJoyProgressLayout = null;
    target.noDataHintTv = null;
  }
}
