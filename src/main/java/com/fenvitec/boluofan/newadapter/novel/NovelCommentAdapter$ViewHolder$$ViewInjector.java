/*
 * Binds the eleven view fields of NovelCommentAdapter.ViewHolder to the views of one comment row,
 * and clears them again. inject looks up each view by id in source, casts it to the field's type
 * and stores it on target. reset sets every one of those fields back to null. A holder needs
 * inject before getProxyView reads any of its fields.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class NovelCommentAdapter$ViewHolder$$ViewInjector<T extends NovelCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view goes through two steps: findRequiredView finds it by id, then castView converts it
   * to the field's type. In ButterKnife a missing id or a wrong view type throws an exception, and
   * the "field '…'" description names the field in that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Nulls every field that inject set, so that the holder no longer refers to the row's views.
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
