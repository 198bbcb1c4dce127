/*
 * Binds the views of OthersHomeActivity's layout into the activity's fields, and clears them
 * again. inject finds each required view by its resource id in the source and casts it to the
 * field's type. The field description it passes lets the finder name the field when a view is
 * missing. reset nulls the same fields. Both methods first delegate to BaseActivity$$ViewInjector,
 * so the base class's bindings are handled before this subclass's.
 */
package com.fenvitec.boluofan.ui.activity.his;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;

/**
 * T is bounded by OthersHomeActivity, so subclasses of the activity can reuse these bindings. The
 * fields it writes are package-private in the activity, so this class has to live in the same
 * package.
 */
public class OthersHomeActivity$$ViewInjector<T extends OthersHomeActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in whatever view tree the
   * source carries.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.zoom_listview, "field 'zoomListview'");
    target.zoomListview = finder.castView(view, R.id.zoom_listview, "field 'zoomListview'");
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'feedSetFirst'");
    target.feedSetFirst = finder.castView(view, R.id.feed_set_first, "field 'feedSetFirst'");
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.user_head_iv, "field 'userHeadIv'");
    // The fansNumTv field takes the view with id fans_new_fans_red_dot, and the activity writes
    // the fan count into that view.
    view = finder.findRequiredView(source, R.id.fans_new_fans_red_dot, "field 'fansNumTv'");
    target.fansNumTv = finder.castView(view, R.id.fans_new_fans_red_dot, "field 'fansNumTv'");
    view = finder.findRequiredView(source, R.id.fans_rl, "field 'fansRl'");
    target.fansRl = finder.castView(view, R.id.fans_rl, "field 'fansRl'");
    view = finder.findRequiredView(source, R.id.fans_title, "field 'fansTitleTv'");
    target.fansTitleTv = finder.castView(view, R.id.fans_title, "field 'fansTitleTv'");
    view = finder.findRequiredView(source, R.id.focus_title, "field 'focusTitleTv'");
    target.focusTitleTv = finder.castView(view, R.id.focus_title, "field 'focusTitleTv'");
    view = finder.findRequiredView(source, R.id.focus_num_tv, "field 'focusNumTv'");
    target.focusNumTv = finder.castView(view, R.id.focus_num_tv, "field 'focusNumTv'");
    view = finder.findRequiredView(source, R.id.focus_rl, "field 'focusRl'");
    target.focusRl = finder.castView(view, R.id.focus_rl, "field 'focusRl'");
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.fans_and_focus, "field 'actionButtonRl'");
    target.actionButtonRl = finder.castView(view, R.id.fans_and_focus, "field 'actionButtonRl'");
    view = finder.findRequiredView(source, R.id.zoom_iv, "field 'zoomIv'");
    target.zoomIv = finder.castView(view, R.id.zoom_iv, "field 'zoomIv'");
    view = finder.findRequiredView(source, R.id.user_mark_top_iv, "field 'userMarkTopIv'");
    target.userMarkTopIv = finder.castView(view, R.id.user_mark_top_iv, "field 'userMarkTopIv'");
    view = finder.findRequiredView(source, R.id.user_mark_bottom_iv, "field 'userMarkBottomIv'");
    target.userMarkBottomIv = finder.castView(view, R.id.user_mark_bottom_iv, "field 'userMarkBottomIv'");
    // mImgFocus and mLayoutFocus are declared as plain View, so the found view is assigned
    // directly with no castView step.
    view = finder.findRequiredView(source, R.id.img_focus, "field 'mImgFocus'");
    target.mImgFocus = view;
    view = finder.findRequiredView(source, R.id.layout_focus, "field 'mLayoutFocus'");
    target.mLayoutFocus = view;
  }

  /**
   * reset must clear exactly the fields inject filled, so a binding added above needs a matching
   * null here. The super call clears the base class's fields first.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mJoyProgressLayout = null;
    target.zoomListview = null;
    target.feedSetFirst = null;
    target.userHeadIv = null;
    target.fansNumTv = null;
    target.fansRl = null;
    target.fansTitleTv = null;
    target.focusTitleTv = null;
    target.focusNumTv = null;
    target.focusRl = null;
    target.signatureTv = null;
    target.nickNameTv = null;
    target.actionButtonRl = null;
    target.zoomIv = null;
    target.userMarkTopIv = null;
    target.userMarkBottomIv = null;
    target.mImgFocus = null;
    target.mLayoutFocus = null;
  }
}
