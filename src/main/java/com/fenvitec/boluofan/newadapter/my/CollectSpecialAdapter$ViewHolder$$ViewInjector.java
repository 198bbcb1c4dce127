/*
 * Binds the six views of a special-collection row to the fields of
 * CollectSpecialAdapter.ViewHolder through ButterKnife's Finder, and clears them again. inject
 * finds each view by id in source and casts it to the field's declared type, and reset sets those
 * six fields back to null.
 */
package com.fenvitec.boluofan.newadapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CollectSpecialAdapter$ViewHolder$$ViewInjector<T extends CollectSpecialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when the id is missing from source, so every id here must be in the
     * row layout. The quoted string names the field in that error and in castView's type-mismatch
     * error.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.special_cover, "field 'specialCover'");
        target.specialCover = finder.castView(view, R.id.special_cover, "field 'specialCover'");
        view = finder.findRequiredView(source, R.id.special_title_tv, "field 'specialTitleTv'");
        target.specialTitleTv = finder.castView(view, R.id.special_title_tv, "field 'specialTitleTv'");
        view = finder.findRequiredView(source, R.id.special_desc_tv, "field 'specialDescTv'");
        target.specialDescTv = finder.castView(view, R.id.special_desc_tv, "field 'specialDescTv'");
        view = finder.findRequiredView(source, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
        target.specialNickNameTv = finder.castView(view, R.id.special_nick_name_tv, "field 'specialNickNameTv'");
        view = finder.findRequiredView(source, R.id.special_time_tv, "field 'specialTimeTv'");
        target.specialTimeTv = finder.castView(view, R.id.special_time_tv, "field 'specialTimeTv'");
        view = finder.findRequiredView(source, R.id.selector_iv, "field 'selectorIv'");
        target.selectorIv = finder.castView(view, R.id.selector_iv, "field 'selectorIv'");
    }

    /**
     * Drops all six view references; the fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.specialCover = null;
        target.specialTitleTv = null;
        target.specialDescTv = null;
        target.specialNickNameTv = null;
        target.specialTimeTv = null;
        target.selectorIv = null;
    }
}
