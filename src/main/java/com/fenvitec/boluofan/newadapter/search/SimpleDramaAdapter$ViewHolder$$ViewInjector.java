/*
 * Binds five child views of a drama row to SimpleDramaAdapter.ViewHolder: the cover image, the
 * name, author and chapter text, and the play button container. The cover field is named
 * dramaCoverIv while its id is drama_cover_biv, and the quoted name in any error follows the
 * field. Every lookup is required and castView enforces the declared type. A layout where btn_play
 * is not a FrameLayout therefore fails during inject.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SimpleDramaAdapter$ViewHolder$$ViewInjector<T extends SimpleDramaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.drama_cover_biv, "field 'dramaCoverIv'");
    target.dramaCoverIv = (ImageView) finder.castView(view, R.id.drama_cover_biv, "field 'dramaCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.drama_name_tv, "field 'dramaNameTv'");
    target.dramaNameTv = (TextView) finder.castView(view, R.id.drama_name_tv, "field 'dramaNameTv'");
    view = (View) finder.findRequiredView(source, R.id.drama_author_tv, "field 'dramaAuthorTv'");
    target.dramaAuthorTv = (TextView) finder.castView(view, R.id.drama_author_tv, "field 'dramaAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.drama_chapter_tv, "field 'dramaChapterTv'");
    target.dramaChapterTv = (TextView) finder.castView(view, R.id.drama_chapter_tv, "field 'dramaChapterTv'");
    // btn_play is stored as a FrameLayout, which is the view SimpleDramaAdapter gives its separate
    // play click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_play, "field 'dramaPlayBtn'");
    target.dramaPlayBtn = (FrameLayout) finder.castView(view, R.id.btn_play, "field 'dramaPlayBtn'");
  }

  /**
   * Clears all five references set by inject.
   */
  @Override public void reset(T target) {
    target.dramaCoverIv = null;
    target.dramaNameTv = null;
    target.dramaAuthorTv = null;
    target.dramaChapterTv = null;
    target.dramaPlayBtn = null;
  }
}
