/*
 * Binds the special-comment screen's views to the activity's fields with ButterKnife, and clears
 * them again. inject lets the BaseActivity injector bind its views first, then finds each required
 * view by id in source and casts it to the field's type. reset clears the same seven fields after
 * the superclass reset. The activity may touch these fields only between inject and reset.
 */
package com.fenvitec.boluofan.ui.activity.special;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class SpecialCommentActivity$$ViewInjector<T extends com.fenvitec.boluofan.ui.activity.special.SpecialCommentActivity>
    extends com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass call comes first so the fields the base activity declares are bound before
    // this screen's fields.
    super.inject(finder, target, source);

    View view;
    // The quoted field name only appears in the error ButterKnife raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.comment_count_tv, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.comment_box, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.comment_box, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.comment_post, "field 'btnCommentPost'");
    target.btnCommentPost = finder.castView(view, R.id.comment_post, "field 'btnCommentPost'");
    view = finder.findRequiredView(source, R.id.comment_lv, "field 'commentLv'");
    target.commentLv = finder.castView(view, R.id.comment_lv, "field 'commentLv'");
    view = finder.findRequiredView(source, R.id.comment_null_hint, "field 'llytCommentNullHint'");
    target.llytCommentNullHint = finder.castView(view, R.id.comment_null_hint, "field 'llytCommentNullHint'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
  }

  /**
   * Clears exactly the fields inject set, so the activity keeps no references to these views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    // After this, the activity's null checks on commentLv and mJoyProgressLayout are what keep
    // late network callbacks from failing.
    target.tvTitle = null;
    target.tvCommentCount = null;
    target.etComment = null;
    target.btnCommentPost = null;
    target.commentLv = null;
    target.llytCommentNullHint = null;
    target.mJoyProgressLayout = null;
  }
}
