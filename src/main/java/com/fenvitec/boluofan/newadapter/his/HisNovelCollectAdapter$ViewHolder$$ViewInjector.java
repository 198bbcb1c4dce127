/*
 * Binds the four views of a collected-novel row to the matching ViewHolder fields by resource id,
 * and clears them on reset. findRequiredView puts the quoted field name into the error ButterKnife
 * raises if an id is absent from the row. castView then casts each view to the type its field
 * declares.
 */
package com.fenvitec.boluofan.newadapter.his;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.BorderImageView;

public class HisNovelCollectAdapter$ViewHolder$$ViewInjector<T extends HisNovelCollectAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.novel_cover_biv, "field 'novelCoverBiv'");
        target.novelCoverBiv = finder.castView(view, R.id.novel_cover_biv, "field 'novelCoverBiv'");
        view = finder.findRequiredView(source, R.id.novel_name_tv, "field 'novelNameTv'");
        target.novelNameTv = finder.castView(view, R.id.novel_name_tv, "field 'novelNameTv'");
        view = finder.findRequiredView(source, R.id.novel_author_tv, "field 'novelAuthorTv'");
        target.novelAuthorTv = finder.castView(view, R.id.novel_author_tv, "field 'novelAuthorTv'");
        view = finder.findRequiredView(source, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
        target.novelRecommendTv = finder.castView(view, R.id.novel_recommend_tv, "field 'novelRecommendTv'");
    }

    /**
     * Nulls each bound field so the holder drops its references to the row's views.
     */
    @Override
    public void reset(T target) {
        target.novelCoverBiv = null;
        target.novelNameTv = null;
        target.novelAuthorTv = null;
        target.novelRecommendTv = null;
    }
}
