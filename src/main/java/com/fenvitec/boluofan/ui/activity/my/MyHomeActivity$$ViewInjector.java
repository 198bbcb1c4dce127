/*
 * Binds MyHomeActivity's view fields to the views in its layout, and clears them again. inject
 * first lets the BaseActivity binder fill the inherited fields. It then looks up each of its
 * seventeen ids through the Finder in source and casts the view to the field's type. The quoted
 * field name is passed with every lookup, so a failed lookup or cast can name the field it was
 * for. reset undoes the same bindings in the same order.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import com.fenvitec.boluofan.R;

public class MyHomeActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.my.MyHomeActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  /**
   * Every lookup here is required: findRequiredView fails rather than returning null. After a
   * normal return, all seventeen fields hold views.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the fields BaseActivity declares are bound before this
    // class's own fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.zoom_listview, "field 'zoomListView'");
    target.zoomListView = finder.castView(view, R.id.zoom_listview, "field 'zoomListView'");
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'feedSetFirst'");
    target.feedSetFirst = finder.castView(view, R.id.feed_set_first, "field 'feedSetFirst'");
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.user_head_iv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.fans_new_fans_red_dot, "field 'newFansRedDot'");
    // newFansRedDot is declared as a plain View, so the found view is stored without going through
    // castView.
    target.newFansRedDot = view;
    view = finder.findRequiredView(source, R.id.fans_rl, "field 'fansRl'");
    target.fansRl = finder.castView(view, R.id.fans_rl, "field 'fansRl'");
    view = finder.findRequiredView(source, R.id.fans_num_tv, "field 'fansNumTv'");
    target.fansNumTv = finder.castView(view, R.id.fans_num_tv, "field 'fansNumTv'");
    view = finder.findRequiredView(source, R.id.focus_num_tv, "field 'focusNumTv'");
    target.focusNumTv = finder.castView(view, R.id.focus_num_tv, "field 'focusNumTv'");
    view = finder.findRequiredView(source, R.id.fans_title, "field 'fansTitleTv'");
    target.fansTitleTv = finder.castView(view, R.id.fans_title, "field 'fansTitleTv'");
    view = finder.findRequiredView(source, R.id.focus_title, "field 'focusTitleTv'");
    target.focusTitleTv = finder.castView(view, R.id.focus_title, "field 'focusTitleTv'");
    view = finder.findRequiredView(source, R.id.focus_rl, "field 'focusRl'");
    target.focusRl = finder.castView(view, R.id.focus_rl, "field 'focusRl'");
    view = finder.findRequiredView(source, R.id.fans_and_focus, "field 'actionButtonRl'");
    target.actionButtonRl = finder.castView(view, R.id.fans_and_focus, "field 'actionButtonRl'");
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.user_mark_bottom_iv, "field 'userMarkBottomIv'");
    target.userMarkBottomIv = finder.castView(view, R.id.user_mark_bottom_iv, "field 'userMarkBottomIv'");
    view = finder.findRequiredView(source, R.id.user_mark_top_iv, "field 'userMarkTopIv'");
    target.userMarkTopIv = finder.castView(view, R.id.user_mark_top_iv, "field 'userMarkTopIv'");
    view = finder.findRequiredView(source, R.id.zoom_iv, "field 'zoomIv'");
    target.zoomIv = finder.castView(view, R.id.zoom_iv, "field 'zoomIv'");
  }

  /**
   * Nulls exactly the fields inject set, after the parent has cleared its own, so the activity
   * keeps no view references once reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mJoyProgressLayout = null;
    target.zoomListView = null;
    target.feedSetFirst = null;
    target.userHeadIv = null;
    target.newFansRedDot = null;
    target.fansRl = null;
    target.fansNumTv = null;
    target.focusNumTv = null;
    target.fansTitleTv = null;
    target.focusTitleTv = null;
    target.focusRl = null;
    target.actionButtonRl = null;
    target.signatureTv = null;
    target.nickNameTv = null;
    target.userMarkBottomIv = null;
    target.userMarkTopIv = null;
    target.zoomIv = null;
  }
}
