/*
 * Binds the five views of a recommendation row to the fields of
 * CartoonRecommendAdapter.ViewHolder, and unbinds them again. inject finds each view by resource
 * id through the ButterKnife Finder, casts it to the field's type and assigns it. reset sets all
 * five fields back to null.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CartoonRecommendAdapter$ViewHolder$$ViewInjector<T extends CartoonRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id and field description passed to both calls let the Finder name the field if its
        // view is missing or of the wrong type.
        view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        target.comicCoverBiv = (ImageView) finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
        target.comicNameTv = (TextView) finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
        view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
        target.comicAuthorTv = (TextView) finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
        view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        target.comicChapterTv = (TextView) finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        view = (View) finder.findRequiredView(source, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
        target.comicRecommendTv = (TextView) finder.castView(view, R.id.comic_recommend_tv, "field 'comicRecommendTv'");
    }

    @Override public void reset(T target) {
        // Clears the same fields that inject sets. Keep the two methods in step when the holder
        // changes.
        target.comicCoverBiv = null;
        target.comicNameTv = null;
        target.comicAuthorTv = null;
        target.comicChapterTv = null;
        target.comicRecommendTv = null;
    }
}
