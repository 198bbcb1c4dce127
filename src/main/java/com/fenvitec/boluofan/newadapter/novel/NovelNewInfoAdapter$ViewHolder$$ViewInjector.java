/*
 * Fills the six view fields of a NovelNewInfoAdapter row holder from its inflated row, and clears
 * them again in reset. inject runs one find-then-cast pair per field. The layout must therefore
 * contain every listed id, each holding a view of the declared type. ButterKnife's Finder names
 * the field from the description string when a lookup or cast fails. reset is the inverse: it
 * nulls the same six fields, so the holder drops its view references.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.widget.GZRecyclerView;

public class NovelNewInfoAdapter$ViewHolder$$ViewInjector<T extends NovelNewInfoAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a missing id shows up here and not
    // later as a NullPointerException during binding.
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
    target.novelCoverIv = (ImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
    target.novelAuthorTv = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.tvRanking = (TextView) finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view = (View) finder.findRequiredView(source, R.id.ry_tags, "field 'ryTags'");
    target.ryTags = (GZRecyclerView) finder.castView(view, R.id.ry_tags, "field 'ryTags'");
    view = (View) finder.findRequiredView(source, R.id.tv_update_to, "field 'tvUpdateTo'");
    target.tvUpdateTo = (TextView) finder.castView(view, R.id.tv_update_to, "field 'tvUpdateTo'");
  }

  @Override public void reset(T target) {
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
    target.tvRanking = null;
    target.ryTags = null;
    target.tvUpdateTo = null;
  }
}
