/*
 * Binds the four views that CircleDetailActivity marks with @InjectView to the activity's fields,
 * after the base activity's own bindings, and clears them again on reset.
 */
package com.fenvitec.boluofan.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CircleDetailActivity$$ViewInjector<T extends CircleDetailActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each lookup uses ButterKnife's required-view path. A layout that lacks one of these ids, or
   * holds a view of another type there, fails here with an exception naming the quoted field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.circle_detail_ptrlv, "field 'circleDetailPtrlv'");
    target.circleDetailPtrlv = finder.castView(view, R.id.circle_detail_ptrlv, "field 'circleDetailPtrlv'");
    view = finder.findRequiredView(source, R.id.cover_key_iv, "field 'coverKeyIv'");
    target.coverKeyIv = finder.castView(view, R.id.cover_key_iv, "field 'coverKeyIv'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'ivFeedSetFirst'");
    target.ivFeedSetFirst = finder.castView(view, R.id.feed_set_first, "field 'ivFeedSetFirst'");
  }

  /**
   * Nulls the same four fields after the base reset, so the activity keeps no references to the
   * views of a torn-down layout.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.circleDetailPtrlv = null;
    target.coverKeyIv = null;
    target.mJoyProgressLayout = null;
    target.ivFeedSetFirst = null;
  }
}
