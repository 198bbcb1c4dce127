/*
 * Binds the five row views of InformationNovelRecommendAdapter.ViewHolder. inject looks up each id
 * in the source and assigns it to the matching field, and reset clears those same fields. The id
 * and field pairs must match the holder's @InjectView annotations and the item_novel layout.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class InformationNovelRecommendAdapter$ViewHolder$$ViewInjector<T extends InformationNovelRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // inflated layout. castView fails the same way when the view is not the field's type, so a
    // layout mismatch shows up on first binding instead of as a later null.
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
  }

  /**
   * Nulls every bound field so the holder drops its references to the row views.
   */
  @Override public void reset(T target) {
    target.materialRippleLayout = null;
    target.novelCover = null;
    target.novelName = null;
    target.novelAuthor = null;
    target.novelDesc = null;
  }
}
