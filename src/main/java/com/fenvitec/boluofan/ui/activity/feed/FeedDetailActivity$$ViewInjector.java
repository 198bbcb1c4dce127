/*
 * Binds the views of FeedDetailActivity's layout to its fields and clears them again. The
 * superclass injector runs first in both directions, so the inherited bindings are handled before
 * this activity's own views.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

public class FeedDetailActivity$$ViewInjector<T extends FeedDetailActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each view is looked up by id in source and must exist. findRequiredView fails with the quoted
   * field description when a view is missing. castView converts the found view to the field's
   * declared type, for example FaceEditText for etComment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_prise, "field 'tvPrise'");
    target.tvPrise = finder.castView(view, R.id.tv_prise, "field 'tvPrise'");
    view = finder.findRequiredView(source, R.id.rl_prise, "field 'rlPrise'");
    target.rlPrise = finder.castView(view, R.id.rl_prise, "field 'rlPrise'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Sets every field that inject filled back to null, so the activity no longer holds its views.
   * The superclass call clears the inherited bindings first.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.etComment = null;
    target.btnSend = null;
    target.listView = null;
    target.root = null;
    target.tvPrise = null;
    target.rlPrise = null;
    target.mJoyProgressLayout = null;
    target.ivComment = null;
    target.noDataHintTv = null;
  }
}
