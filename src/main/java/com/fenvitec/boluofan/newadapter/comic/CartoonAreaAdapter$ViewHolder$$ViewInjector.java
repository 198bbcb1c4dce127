/*
 * Binds the five views of a CartoonAreaAdapter.ViewHolder from a source by resource id through
 * ButterKnife's finder, and reset clears them again. Every lookup uses findRequiredView, so a
 * layout lacking any of these ids fails at injection, and the quoted field text names the field in
 * that failure.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonAreaAdapter$ViewHolder$$ViewInjector<T extends CartoonAreaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched first and then cast to the field's declared type, with the same id and
    // field text passed for error reporting.
    view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        target.comicCoverBiv = (ImageView) finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
        target.comicNameTv = (TextView) finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
        target.comicAuthorTv = (TextView) finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        target.comicChapterTv = (TextView) finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
        target.comicRecommendTv = (TextView) finder.castView(view, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
  }

  /**
   * Nulls every injected field so the holder stops referencing the views.
   */
  @Override public void reset(T target) {
    target.comicCoverBiv = null;
    target.comicNameTv = null;
    target.comicAuthorTv = null;
    target.comicChapterTv = null;
    target.comicRecommendTv = null;
  }
}
