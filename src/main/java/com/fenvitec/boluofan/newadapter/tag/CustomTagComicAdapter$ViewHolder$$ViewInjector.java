/*
 * Binds the five row views of a comic list item to the CustomTagComicAdapter.ViewHolder fields.
 * inject looks each view up by id within the source and casts it to its field's type, and reset
 * clears the fields again. ButterKnife finds this injector by the holder's class name, so renaming
 * the holder or its fields means this class must change with it.
 */
package com.fenvitec.boluofan.newadapter.tag;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CustomTagComicAdapter$ViewHolder$$ViewInjector<T extends CustomTagComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required. If the item layout lacks any of these ids, injection
        // fails with a message naming the quoted field, so the layout must contain all five.
        view = finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        target.comicCoverBiv = finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        view = finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
        target.comicNameTv = finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
        view = finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
        target.comicAuthorTv = finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
        view = finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        target.comicChapterTv = finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        view = finder.findRequiredView(source, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
        target.comicRecommendTv = finder.castView(view, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
    }

    @Override public void reset(T target) {
        target.comicCoverBiv = null;
        target.comicNameTv = null;
        target.comicAuthorTv = null;
        target.comicChapterTv = null;
        target.comicRecommendTv = null;
    }
}
