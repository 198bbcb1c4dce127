/*
 * Binds each view field of UserHomeActivity to the view with the matching resource id, looked up
 * through a ButterKnife Finder against the given source, after the base activity's own bindings.
 * reset undoes the same fields one for one, so inject must run before the activity touches any of
 * them, and a field added to one method needs the same entry in the other.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.view.View;

import com.fenvitec.boluofan.R;

/**
 * The type parameter lets a subclass of UserHomeActivity reuse this binder, and extending the base
 * binder lets the super calls handle fields that BaseActivity declares.
 */
public class UserHomeActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.my.UserHomeActivity> extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first, so a failure in the inherited lookups stops binding before
    // any field of this class is set.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source. A layout missing any one of these ids stops injection at that point rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    // castView converts the found View to the field's declared type, such as
    // JoyProgressFramelayout or CircleImageView, using the id and description to report a type
    // mismatch.
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.zoom_listview, "field 'zoomListview'");
    target.zoomListview = finder.castView(view, R.id.zoom_listview, "field 'zoomListview'");
    view = finder.findRequiredView(source, R.id.feed_set_first, "field 'feedSetFirst'");
    target.feedSetFirst = finder.castView(view, R.id.feed_set_first, "field 'feedSetFirst'");
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = finder.castView(view, R.id.user_head_iv, "field 'userHeadIv'");
    view = finder.findRequiredView(source, R.id.fans_num_tv, "field 'fansNumTv'");
    target.fansNumTv = finder.castView(view, R.id.fans_num_tv, "field 'fansNumTv'");
    view = finder.findRequiredView(source, R.id.fans_rl, "field 'fansRl'");
    target.fansRl = finder.castView(view, R.id.fans_rl, "field 'fansRl'");
    view = finder.findRequiredView(source, R.id.focus_num_tv, "field 'focusNumTv'");
    target.focusNumTv = finder.castView(view, R.id.focus_num_tv, "field 'focusNumTv'");
    view = finder.findRequiredView(source, R.id.focus_rl, "field 'focusRl'");
    target.focusRl = finder.castView(view, R.id.focus_rl, "field 'focusRl'");
    view = finder.findRequiredView(source, R.id.feeds_num_tv, "field 'feedsNumTv'");
    target.feedsNumTv = finder.castView(view, R.id.feeds_num_tv, "field 'feedsNumTv'");
    view = finder.findRequiredView(source, R.id.action_button_llyt, "field 'actionButtonLlyt'");
    target.actionButtonLlyt = finder.castView(view, R.id.action_button_llyt, "field 'actionButtonLlyt'");
    view = finder.findRequiredView(source, R.id.focus_iv, "field 'focusIv'");
    target.focusIv = finder.castView(view, R.id.focus_iv, "field 'focusIv'");
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is a plain View, so the found view is assigned with no cast; zoomEmptyView below
    // works the same way.
    target.view = view;
    view = finder.findRequiredView(source, R.id.sex_iv, "field 'sexIv'");
    target.sexIv = finder.castView(view, R.id.sex_iv, "field 'sexIv'");
    view = finder.findRequiredView(source, R.id.feed_empty_ll, "field 'feedEmptyLl'");
    target.feedEmptyLl = finder.castView(view, R.id.feed_empty_ll, "field 'feedEmptyLl'");
    view = finder.findRequiredView(source, R.id.zoom_iv, "field 'zoomIv'");
    target.zoomIv = finder.castView(view, R.id.zoom_iv, "field 'zoomIv'");
    view = finder.findRequiredView(source, R.id.zoom_empty_view, "field 'zoomEmptyView'");
    target.zoomEmptyView = view;
  }

  @Override public void reset(T target) {
    // The base fields are cleared first, mirroring the order in inject.
    super.reset(target);

    // Once these are null the activity's toMain, toError and toNoData guards skip the progress
    // layout; most other methods here use the fields without a null check.
    target.mJoyProgressLayout = null;
    target.zoomListview = null;
    target.feedSetFirst = null;
    target.userHeadIv = null;
    target.fansNumTv = null;
    target.fansRl = null;
    target.focusNumTv = null;
    target.focusRl = null;
    target.feedsNumTv = null;
    target.actionButtonLlyt = null;
    target.focusIv = null;
    target.signatureTv = null;
    target.nickNameTv = null;
    target.view = null;
    target.sexIv = null;
    target.feedEmptyLl = null;
    target.zoomIv = null;
    target.zoomEmptyView = null;
  }
}
