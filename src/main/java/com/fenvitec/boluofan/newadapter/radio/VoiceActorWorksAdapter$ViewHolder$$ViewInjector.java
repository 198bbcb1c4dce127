/*
 * Binds the five views of a works-list ViewHolder from its row layout by resource id: the cover,
 * the name, the author line, the chapter line and the play frame. ButterKnife.inject uses this
 * binding when BaseViewHolder builds the holder. Each field is found as a required view and then
 * cast to its declared type. reset sets all five fields to null again.
 */
package com.fenvitec.boluofan.newadapter.radio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class VoiceActorWorksAdapter$ViewHolder$$ViewInjector<T extends VoiceActorWorksAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.drama_cover_biv, "field 'dramaCoverBiv'");
    target.dramaCoverBiv = ((ImageView)finder.castView(view, R.id.drama_cover_biv, "field 'dramaCoverBiv'"));
    view = (View)finder.findRequiredView(source, R.id.drama_name_tv, "field 'dramaNameTv'");
    target.dramaNameTv = ((TextView)finder.castView(view, R.id.drama_name_tv, "field 'dramaNameTv'"));
    view = (View)finder.findRequiredView(source, R.id.drama_author_tv, "field 'dramaAuthorTv'");
    target.dramaAuthorTv = ((TextView)finder.castView(view, R.id.drama_author_tv, "field 'dramaAuthorTv'"));
    view = (View)finder.findRequiredView(source, R.id.drama_chapter_tv, "field 'dramaChapterTv'");
    target.dramaChapterTv = ((TextView)finder.castView(view, R.id.drama_chapter_tv, "field 'dramaChapterTv'"));
    view = (View)finder.findRequiredView(source, R.id.btn_play, "field 'dramaPlay'");
    // The play button is bound as a FrameLayout, so btn_play in the layout must be a FrameLayout
    // or a subclass.
    target.dramaPlay = ((FrameLayout)finder.castView(view, R.id.btn_play, "field 'dramaPlay'"));
  }

  @Override
  public void reset(T target)
  {
    // After reset the holder keeps no references to the row's views.
    target.dramaCoverBiv = null;
    target.dramaNameTv = null;
    target.dramaAuthorTv = null;
    target.dramaChapterTv = null;
    target.dramaPlay = null;
  }
}
