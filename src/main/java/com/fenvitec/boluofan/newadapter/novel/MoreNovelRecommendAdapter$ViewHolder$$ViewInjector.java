/*
 * Binds the six row views of MoreNovelRecommendAdapter.ViewHolder, which adds a chapter/status
 * text view to the five used by the information list. inject resolves each id from the source view
 * and casts it to its field type. reset clears all six fields. Any id here must exist in the
 * itemLayout the adapter inflates, and each field's type must match the view in that layout.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class MoreNovelRecommendAdapter$ViewHolder$$ViewInjector<T extends MoreNovelRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ripple_frame, "field 'materialRippleLayout'");
    target.materialRippleLayout = (MaterialRippleLayout) finder.castView(view, R.id.ripple_frame, "field 'materialRippleLayout'");
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCover'");
    target.novelCover = (ImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCover'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelName'");
    target.novelName = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelName'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthor'");
    target.novelAuthor = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthor'");
    view = (View) finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelDesc'");
    target.novelDesc = (TextView) finder.castView(view, R.id.novel_recommend_tv, "field 'novelDesc'");
    // This is the sixth binding, for the status line that getUpdateTimeStr fills. Layouts lacking
    // novel_chapter_tv fail here with an error naming 'novelChapter'.
    view = (View) finder.findRequiredView(source, R.id.novel_chapter_tv, "field 'novelChapter'");
    target.novelChapter = (TextView) finder.castView(view, R.id.novel_chapter_tv, "field 'novelChapter'");
  }

  /**
   * Clears all six fields, including novelChapter, so none keeps a reference to the row views.
   */
  @Override public void reset(T target) {
    target.materialRippleLayout = null;
    target.novelCover = null;
    target.novelName = null;
    target.novelAuthor = null;
    target.novelDesc = null;
    target.novelChapter = null;
  }
}
