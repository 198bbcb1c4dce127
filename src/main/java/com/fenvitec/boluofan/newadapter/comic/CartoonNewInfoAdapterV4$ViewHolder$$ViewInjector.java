/*
 * Binds the six row views of a CartoonNewInfoAdapterV4.ViewHolder, and clears them again. inject
 * finds each id in the source through the finder, casts the view to its field type and assigns it
 * to the target, in the same order as the fields. reset sets those six fields back to null, after
 * which the holder holds no row views.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.widget.GZRecyclerView;

public class CartoonNewInfoAdapterV4$ViewHolder$$ViewInjector<T extends CartoonNewInfoAdapterV4.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * The target holder receives every view, and the source is the inflated row passed to the
   * holder.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes the finder fail with the quoted field text,
    // so binding stops before any later field is assigned.
    view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    target.comicCoverBiv = finder.<ImageView>castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.tvRanking = finder.<TextView>castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view = (View) finder.findRequiredView(source, R.id.ry_tags, "field 'ryTags'");
    target.ryTags = finder.<GZRecyclerView>castView(view, R.id.ry_tags, "field 'ryTags'");
    view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
    target.comicNameTv = finder.<TextView>castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
    target.comicAuthorTv = finder.<TextView>castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    target.comicChapterTv = finder.<TextView>castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
  }

  /**
   * Every field assigned in inject is cleared here, so no view is left referenced by the holder.
   */
  public void reset(T target) {
    target.comicCoverBiv = null;
    target.tvRanking = null;
    target.ryTags = null;
    target.comicNameTv = null;
    target.comicAuthorTv = null;
    target.comicChapterTv = null;
  }
}
