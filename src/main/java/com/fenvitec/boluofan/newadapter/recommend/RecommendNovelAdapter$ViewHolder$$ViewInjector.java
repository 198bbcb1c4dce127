/*
 * Binds the cover image and title views of one recommended-novel row onto its holder by resource
 * id, and clears both fields again in reset.
 */
package com.fenvitec.boluofan.newadapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.RoundImageView;

/**
 * Writes the holder's fields directly, so those fields must stay non-private and in this package.
 */
public class RecommendNovelAdapter$ViewHolder$$ViewInjector<T extends RecommendNovelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with an error naming the quoted field when the id is missing from
        // source or the found view has another type.
        view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
        target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    }

    @Override
    public void reset(T target) {
        target.coverIv = null;
        target.titleTv = null;
    }
}
