/*
 * Binds three required views into CommentFragment by id through ButterKnife: the
 * JoyProgressFramelayout, the SwipeRefreshLayout and the comment ListView. inject fails if any of
 * them is missing from the layout. reset sets all three fields back to null, and the fragment's
 * null checks depend on that after teardown.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CommentFragment$$ViewInjector<T extends CommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.message_comment_list, "field 'commentListLv'");
    target.commentListLv = finder.castView(view, R.id.message_comment_list, "field 'commentListLv'");
  }

  /**
   * Clears every bound view so the fragment keeps no reference to the destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.mJoyProgressLayout = null;
    target.swipeRefreshLayout = null;
    target.commentListLv = null;
  }
}
