/*
 * Binds the cover, name, author and chapter views of one search-result comic row onto its holder
 * by resource id, and reset nulls all four.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SearchComicAdapter$ViewHolder$$ViewInjector<T extends SearchComicAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required view is found in source by id and cast to the field's type; a missing id
        // or a mismatched type raises an error that names the quoted field.
        view = finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        target.comicCoverBiv = finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        view = finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
        target.comicNameTv = finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
        view = finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
        target.comicAuthorTv = finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
        view = finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        target.comicChapterTv = finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    }

    /**
     * Dropping the references lets the holder stop pointing at the views it was bound to.
     */
    @Override
    public void reset(T target) {
        target.comicCoverBiv = null;
        target.comicNameTv = null;
        target.comicAuthorTv = null;
        target.comicChapterTv = null;
    }
}
