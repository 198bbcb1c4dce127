/*
 * Binds the cover, name and author views of one novel search row onto its holder by resource id,
 * and reset nulls all three.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class SearchNovelAdapter$ViewHolder$$ViewInjector<T extends SearchNovelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required view that is absent from source, or one that cannot be cast to the field's
        // type, makes the lookup fail with an error naming the quoted field.
        view = finder.findRequiredView(source, R.id.novel_cover_iv, "field 'novelCoverIv'");
        target.novelCoverIv = finder.castView(view, R.id.novel_cover_iv, "field 'novelCoverIv'");
        view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
        target.novelNameTv = finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
        view = finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
        target.novelAuthorTv = finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
    }

    @Override
    public void reset(T target) {
        // Releases the view references set by inject.
        target.novelCoverIv = null;
        target.novelNameTv = null;
        target.novelAuthorTv = null;
    }
}
