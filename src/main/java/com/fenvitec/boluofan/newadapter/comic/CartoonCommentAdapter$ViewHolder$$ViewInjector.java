/*
 * Binds the views of one CartoonCommentAdapter row to the fields of its ViewHolder. inject looks
 * up each id in the source, casts the view to the field's type and stores it. reset clears the
 * same eleven fields so the holder no longer refers to those views.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * Injector for com.fenvitec.boluofan.newadapter.comic.CartoonCommentAdapter$ViewHolder. From
 * com.fenvitec.boluofan.newadapter.comic.CartoonCommentAdapter$ViewHolder
 */
public class CartoonCommentAdapter$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.newadapter.comic.CartoonCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so each id must exist in the inflated row layout. The
   * quoted field name is the description ButterKnife uses when it fails the binding because a view
   * is absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the castView call
    // for the same id.
    View view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'ivUserface'");
    target.ivUserface = finder.castView(view, R.id.iv_userface, "field 'ivUserface'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_authorSex, "field 'ivAuthorSex'");
    target.ivAuthorSex = finder.castView(view, R.id.iv_authorSex, "field 'ivAuthorSex'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = finder.findRequiredView(source, R.id.ll_re, "field 'llRe'");
    target.llRe = finder.castView(view, R.id.ll_re, "field 'llRe'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_noblack, "field 'rlNoblack'");
    target.rlNoblack = finder.castView(view, R.id.rl_noblack, "field 'rlNoblack'");
    view = finder.findRequiredView(source, R.id.tv_black, "field 'tvBlack'");
    target.tvBlack = finder.castView(view, R.id.tv_black, "field 'tvBlack'");
    view = finder.findRequiredView(source, R.id.rl_black, "field 'rlBlack'");
    target.rlBlack = finder.castView(view, R.id.rl_black, "field 'rlBlack'");
  }

  /**
   * Pairs with inject: any field added there must also be cleared here.
   */
  @Override public void reset(T target) {
    target.ivUserface = null;
    target.tvName = null;
    target.ivAuthorSex = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvReplay = null;
    target.llRe = null;
    target.tvContent = null;
    target.rlNoblack = null;
    target.tvBlack = null;
    target.rlBlack = null;
  }
}
