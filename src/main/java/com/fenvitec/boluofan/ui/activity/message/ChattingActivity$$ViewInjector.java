/*
 * Binds the ten view fields of ChattingActivity after the superclass has bound its own fields, and
 * sets the same ten fields back to null on reset.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceEditText;
import com.fenvitec.boluofan.face.FaceView;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class ChattingActivity$$ViewInjector<T extends ChattingActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each field is found by resource id and then cast to its declared type. The quoted field name
   * goes into the finder's error message. ButterKnife's findRequiredView throws when the id is
   * missing from the source, so every one of these ids must exist in the activity's layout.
   * castView reports a view whose type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.chat_edit_message_et, "field 'mEditText'");
    target.mEditText = (FaceEditText) finder.castView(view, R.id.chat_edit_message_et, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.faceview, "field 'mFaceView'");
    target.mFaceView = (FaceView) finder.castView(view, R.id.faceview, "field 'mFaceView'");
    view = finder.findRequiredView(source, R.id.chat_send_message_btn, "field 'btnCommentPost'");
    target.btnCommentPost = (Button) finder.castView(view, R.id.chat_send_message_btn, "field 'btnCommentPost'");
    view = finder.findRequiredView(source, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    target.mJoyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'mJoyProgressLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.message_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.chatting_user_guide_rl, "field 'userGuideRl'");
    target.userGuideRl = (RelativeLayout) finder.castView(view, R.id.chatting_user_guide_rl, "field 'userGuideRl'");
    view = finder.findRequiredView(source, R.id.layout_lockView, "field 'mLockView'");
    target.mLockView = (RelativeLayout) finder.castView(view, R.id.layout_lockView, "field 'mLockView'");
    view = finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
  }

  /**
   * Clears exactly the fields that inject assigned, after the superclass clears its own, so the
   * activity no longer holds these views once it is reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mainLayout = null;
    target.mEditText = null;
    target.mFaceView = null;
    target.btnCommentPost = null;
    target.mJoyProgressLayout = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.userGuideRl = null;
    target.mLockView = null;
    target.noDataHintTv = null;
  }
}
