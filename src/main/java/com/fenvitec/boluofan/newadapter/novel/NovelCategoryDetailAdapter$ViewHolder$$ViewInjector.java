/*
 * Binds the cover, name, author and recommendation views of NovelCategoryDetailAdapter.ViewHolder
 * by id. reset nulls those four fields.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;

public class NovelCategoryDetailAdapter$ViewHolder$$ViewInjector<T extends NovelCategoryDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The cover must be a BorderImageView in the inflated layout; castView rejects any other type
    // with an error naming 'novelCoverIv'.
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
    target.novelCoverIv = (BorderImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
    target.novelAuthorTv = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
    target.novelRecommendTv = (TextView) finder.castView(view, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
  }

  @Override public void reset(T target) {
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
    target.novelRecommendTv = null;
  }
}
