/*
 * Binds the six views of a ranking row to the fields of CartoonRankAdapter.ViewHolder, and unbinds
 * them again. inject looks up each view by its resource id in the source through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on the target. reset sets the same
 * six fields back to null so the holder stops referencing those views. A field added to the holder
 * needs a matching step in both methods.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.widget.GZRecyclerView;

public class CartoonRankAdapter$ViewHolder$$ViewInjector<T extends CartoonRankAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view by id, then cast it to the field's type. Both
        // steps get the same id and a description naming the field, so a missing or wrongly typed
        // view can be reported against that field.
        view = (View) finder.findRequiredView(source, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        target.comicCoverBiv = (ImageView) finder.castView(view, R.id.comic_cover_biv, "field 'comicCoverBiv'");
        view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
        target.tvRanking = (TextView) finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
        view = (View) finder.findRequiredView(source, R.id.ry_tags, "field 'ryTags'");
        target.ryTags = (GZRecyclerView) finder.castView(view, R.id.ry_tags, "field 'ryTags'");
        view = (View) finder.findRequiredView(source, R.id.comic_name_tv, "field 'comicNameTv'");
        target.comicNameTv = (TextView) finder.castView(view, R.id.comic_name_tv, "field 'comicNameTv'");
        view = (View) finder.findRequiredView(source, R.id.comic_author_tv, "field 'comicAuthorTv'");
        target.comicAuthorTv = (TextView) finder.castView(view, R.id.comic_author_tv, "field 'comicAuthorTv'");
        view = (View) finder.findRequiredView(source, R.id.comic_chapter_tv, "field 'comicChapterTv'");
        target.comicChapterTv = (TextView) finder.castView(view, R.id.comic_chapter_tv, "field 'comicChapterTv'");
    }

    @Override public void reset(T target) {
        // Clears the fields in the same order that inject sets them.
        target.comicCoverBiv = null;
        target.tvRanking = null;
        target.ryTags = null;
        target.comicNameTv = null;
        target.comicAuthorTv = null;
        target.comicChapterTv = null;
    }
}
