/*
 * Binds the five views of a collected-comic row to the matching ViewHolder fields by resource id,
 * and clears them again on reset. Each view is fetched with findRequiredView, whose quoted field
 * name goes into the error ButterKnife raises when the id is missing from the row. castView then
 * casts it to the field's declared type, so a layout view of the wrong type also fails here
 * instead of later.
 */
package com.fenvitec.boluofan.newadapter.his;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;

public class HisComicCollectAdapter$ViewHolder$$ViewInjector<T extends HisComicCollectAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    /**
     * Nulls every bound field so the holder no longer references the row's views; the views
     * themselves are not touched.
     */
    @Override
    public void reset(T target) {
        target.comicCoverBiv = null;
        target.comicNameTv = null;
        target.comicAuthorTv = null;
        target.comicChapterTv = null;
        target.comicRecommendTv = null;
    }
}
