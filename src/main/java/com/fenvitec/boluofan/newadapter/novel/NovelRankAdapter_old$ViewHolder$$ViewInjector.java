/*
 * Fills the four view fields of a NovelRankAdapter_old row holder, and clears them in reset. The
 * cover is cast to BorderImageView, so the layout's novel_cover_iv must be that view type, and the
 * three text ids must be TextViews. A missing id or a wrong type fails inside inject, with the
 * field name taken from the description.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;

public class NovelRankAdapter_old$ViewHolder$$ViewInjector<T extends NovelRankAdapter_old.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // reset undoes inject field by field, leaving the holder with no view references.
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
    target.novelRecommendTv = null;
  }
}
