/*
 * Binds the six views of a recommended-novel row to the matching ViewHolder fields by resource id,
 * and clears them again in reset.
 */
package com.fenvitec.boluofan.newadapter.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class NovelRecommendAdapter$ViewHolder$$ViewInjector<T extends NovelRecommendAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is missing from the row, and the description string names
     * the field in that error. castView then assigns the view to the field's declared type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ripple_frame, "field 'materialRippleLayout'");
        target.materialRippleLayout = finder.castView(view, R.id.ripple_frame, "field 'materialRippleLayout'");
        view = finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCover'");
        target.novelCover = finder.castView(view, R.id.novel_cover_iv, "field 'novelCover'");
        view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelName'");
        target.novelName = finder.castView(view, R.id.novel_name_tv, "field 'novelName'");
        view = finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthor'");
        target.novelAuthor = finder.castView(view, R.id.novel_author_tv, "field 'novelAuthor'");
        view = finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelDesc'");
        target.novelDesc = finder.castView(view, R.id.novel_recommend_tv, "field 'novelDesc'");
        view = finder.findRequiredView(source, R.id.novel_chapter_tv, "field 'novelChapter'");
        target.novelChapter = finder.castView(view, R.id.novel_chapter_tv, "field 'novelChapter'");
    }

    /**
     * Drops every view reference so the holder no longer keeps the row's views.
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
