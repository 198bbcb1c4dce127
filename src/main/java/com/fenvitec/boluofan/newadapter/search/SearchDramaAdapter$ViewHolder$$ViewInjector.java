/*
 * Binds the five views of one drama search row onto its holder by resource id, and reset nulls
 * them all again.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SearchDramaAdapter$ViewHolder$$ViewInjector<T extends SearchDramaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name labels the error thrown when an id is missing or a view fails the
        // cast; note the drama_cover_biv id goes to the field dramaCoverIv.
        view = finder.findRequiredView(source, R.id.drama_cover_biv, "field 'dramaCoverIv'");
        target.dramaCoverIv = finder.castView(view, R.id.drama_cover_biv, "field 'dramaCoverIv'");
        view = finder.findRequiredView(source, R.id.drama_name_tv, "field 'dramaNameTv'");
        target.dramaNameTv = finder.castView(view, R.id.drama_name_tv, "field 'dramaNameTv'");
        view = finder.findRequiredView(source, R.id.drama_author_tv, "field 'dramaAuthorTv'");
        target.dramaAuthorTv = finder.castView(view, R.id.drama_author_tv, "field 'dramaAuthorTv'");
        view = finder.findRequiredView(source, R.id.drama_chapter_tv, "field 'dramaChapterTv'");
        target.dramaChapterTv = finder.castView(view, R.id.drama_chapter_tv, "field 'dramaChapterTv'");
        // The play control is cast to the holder's FrameLayout field, so the layout's btn_play
        // view must be a FrameLayout or a subclass.
        view = finder.findRequiredView(source, R.id.btn_play, "field 'dramaPlayBtn'");
        target.dramaPlayBtn = finder.castView(view, R.id.btn_play, "field 'dramaPlayBtn'");
    }

    /**
     * Clears every field that inject set, in the same order.
     */
    @Override
    public void reset(T target) {
        target.dramaCoverIv = null;
        target.dramaNameTv = null;
        target.dramaAuthorTv = null;
        target.dramaChapterTv = null;
        target.dramaPlayBtn = null;
    }
}
