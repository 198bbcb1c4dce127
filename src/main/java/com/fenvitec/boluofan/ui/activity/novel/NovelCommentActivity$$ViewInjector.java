/*
 * Binds the seven views that NovelCommentActivity marks with InjectView, after the BaseActivity
 * binder has run. These are the title, comment count, input box, post button, pull-to-refresh
 * list, empty hint and progress layout. Each id is looked up in source. A missing view fails with
 * the quoted field description; a found view is cast to the field's type. Ids and field names do
 * not always match: R.id.title fills tvTitle and R.id.comment_box fills etComment.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class  NovelCommentActivity$$ViewInjector<T extends  NovelCommentActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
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
   * Runs the base reset, then clears all seven fields, mirroring inject, so the activity keeps no
   * reference to views it no longer shows.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tvTitle = null;
    target.tvCommentCount = null;
    target.etComment = null;
    target.btnCommentPost = null;
    target.commentLv = null;
    target.llytCommentNullHint = null;
    target.mJoyProgressLayout = null;
  }
}
