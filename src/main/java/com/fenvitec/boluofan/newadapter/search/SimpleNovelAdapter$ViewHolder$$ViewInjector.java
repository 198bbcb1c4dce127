/*
 * Binds the cover, name and author fields of SimpleNovelAdapter.ViewHolder by resource id, and
 * nulls them in reset. ButterKnife.inject in the holder's constructor reaches inject here with the
 * row view as the source. Each id must exist in item_novel, or the lookup fails with the field
 * name in its message.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SimpleNovelAdapter$ViewHolder$$ViewInjector<T extends SimpleNovelAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
    target.novelCoverIv = (ImageView) finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
    view = (View) finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
    target.novelNameTv = (TextView) finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
    view = (View) finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
    target.novelAuthorTv = (TextView) finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
  }

  @Override public void reset(T target) {
    target.novelCoverIv = null;
    target.novelNameTv = null;
    target.novelAuthorTv = null;
  }
}
