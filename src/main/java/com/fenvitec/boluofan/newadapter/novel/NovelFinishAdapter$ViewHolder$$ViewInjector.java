/*
 * Fills the six view fields of NovelFinishAdapter.ViewHolder from a novel row, among them a
 * GZRecyclerView for tags, and nulls them in reset. Each id is required and cast to the field's
 * declared type, so a missing view or one of another type fails with the field name.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.widget.GZRecyclerView;

public class NovelFinishAdapter$ViewHolder$$ViewInjector<T extends com.fenvitec.boluofan.newadapter.novel.NovelFinishAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
    target.novelCoverIv = (ImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
    target.novelAuthorTv = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.tvRanking = (TextView) finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view = (View) finder.findRequiredView(source, R.id.ry_tags, "field 'ryTags'");
    target.ryTags = (GZRecyclerView) finder.castView(view, R.id.ry_tags, "field 'ryTags'");
    view = (View) finder.findRequiredView(source, R.id.tv_update_to, "field 'tvUpdateTo'");
    target.tvUpdateTo = (TextView) finder.castView(view, R.id.tv_update_to, "field 'tvUpdateTo'");
  }

  /**
   * Clears the same six fields that inject set.
   */
  @Override public void reset(T target) {
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
    target.tvRanking = null;
    target.ryTags = null;
    target.tvUpdateTo = null;
  }
}
