/*
 * Fills the six view fields of a NovelNewestAdapter row holder from the row view, and clears them
 * in reset. Each field gets a required lookup followed by a cast to its declared type. The
 * exception is dividingLineView, which is stored as a plain View without a cast. A missing id or a
 * view of the wrong type fails inside inject, with the field name taken from the description
 * string.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class NovelNewestAdapter$ViewHolder$$ViewInjector<T extends NovelNewestAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
    target.novelCoverIv = (ImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
    target.novelAuthorTv = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
    target.novelRecommendTv = (TextView) finder.castView(view, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
    view = (View) finder.findRequiredView(source, R.id.dividing_line_view, "field 'dividingLineView'");
    target.dividingLineView = view;
    view = (View) finder.findRequiredView(source, R.id.novel_chapter_tv, "field 'novelChapter'");
    target.novelChapter = (TextView) finder.castView(view, R.id.novel_chapter_tv, "field 'novelChapter'");
  }

  @Override public void reset(T target) {
    // reset nulls exactly the fields inject set, so the holder keeps no views after it.
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
    target.novelRecommendTv = null;
    target.dividingLineView = null;
    target.novelChapter = null;
  }
}
