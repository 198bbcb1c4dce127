/*
 * Binds each of the ten view fields of a FeedsFragment to the view with the matching id found in
 * source, and reset sets the same ten fields back to null. Between inject and reset the fragment
 * can use these fields directly; after reset any code that touches them must check for null first.
 */
package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class FeedsFragment$$ViewInjector<T extends com.fenvitec.boluofan.ui.fragment.home.FeedsFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs one find-then-cast pair per field, in field order. The description string names the
   * target field and appears in the error when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so a layout missing any of these
    // ids fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.feeds_ptrsgv, "field 'feedsPtrsgv'");
    target.feedsPtrsgv = finder.castView(view, R.id.feeds_ptrsgv, "field 'feedsPtrsgv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    target.joyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'ivFeedSetFirst'");
    target.ivFeedSetFirst = finder.castView(view, R.id.feed_set_first, "field 'ivFeedSetFirst'");
    view = finder.findRequiredView(source, R.id.iv_show_circle, "field 'ivShowCircle'");
    target.ivShowCircle = finder.castView(view, R.id.iv_show_circle, "field 'ivShowCircle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.search_imageview, "field 'searchImageview'");
    target.searchImageview = finder.castView(view, R.id.search_imageview, "field 'searchImageview'");
    view = finder.findRequiredView(source, R.id.edit_imageview, "field 'editImageview'");
    target.editImageview = finder.castView(view, R.id.edit_imageview, "field 'editImageview'");
    view = finder.findRequiredView(source, R.id.show_circle, "field 'showCircle'");
    target.showCircle = finder.castView(view, R.id.show_circle, "field 'showCircle'");
  }

  /**
   * Clears every field that inject set, so the fragment holds no views after its view is gone.
   */
  @Override public void reset(T target) {
    target.feedsPtrsgv = null;
    target.swipeRefreshLayout = null;
    target.joyProgressLayout = null;
    target.ivFeedSetFirst = null;
    target.ivShowCircle = null;
    target.toolbar = null;
    target.title = null;
    target.searchImageview = null;
    target.editImageview = null;
    target.showCircle = null;
  }
}
