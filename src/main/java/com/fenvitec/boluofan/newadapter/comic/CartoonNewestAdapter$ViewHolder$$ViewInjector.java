/*
 * Binds the five row views of a CartoonNewestAdapter.ViewHolder to their ids, and clears them
 * again. inject looks up each id in the source through the finder, casts the view to the field's
 * type and stores it on the target. reset nulls the same five fields.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonNewestAdapter$ViewHolder$$ViewInjector<T extends CartoonNewestAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a wrong view type stops binding at that field, with the quoted field text in
    // the failure.
    view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    target.comicCoverBiv = finder.<ImageView>castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
    target.comicNameTv = finder.<TextView>castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
    target.comicAuthorTv = finder.<TextView>castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    target.comicChapterTv = finder.<TextView>castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    // Unlike the other comic rows, this layout has no rank badge or tag list. Its fifth view is
    // the recommendation text.
    view = (View) finder.findRequiredView(source, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
    target.comicRecommendTv = finder.<TextView>castView(view, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
  }

  /**
   * After reset the holder refers to none of the row's views.
   */
  public void reset(T target) {
    target.comicCoverBiv = null;
    target.comicNameTv = null;
    target.comicAuthorTv = null;
    target.comicChapterTv = null;
    target.comicRecommendTv = null;
  }
}
