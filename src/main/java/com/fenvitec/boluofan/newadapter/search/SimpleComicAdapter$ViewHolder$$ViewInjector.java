/*
 * Finds the four child views of a comic row and assigns them to SimpleComicAdapter.ViewHolder: the
 * cover image plus the name, author and chapter text. ButterKnife.inject in that holder's
 * constructor is what runs this code. Every lookup is required, so a layout missing one of these
 * ids fails during inject, and the error carries the quoted field name.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SimpleComicAdapter$ViewHolder$$ViewInjector<T extends SimpleComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    // castView turns each found view into the field's type, so a view of another class under this
    // id fails here rather than later.
    target.comicCoverBiv = (ImageView) finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
    view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
    target.comicNameTv = (TextView) finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
    target.comicAuthorTv = (TextView) finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    target.comicChapterTv = (TextView) finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
  }

  /**
   * Drops each reference that inject took, one per field.
   */
  @Override public void reset(T target) {
    target.comicCoverBiv = null;
    target.comicNameTv = null;
    target.comicAuthorTv = null;
    target.comicChapterTv = null;
  }
}
